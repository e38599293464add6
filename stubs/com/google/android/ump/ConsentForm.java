// Stand-in for Google's User Messaging Platform ConsentForm: a plain dialog; dismissing it obtains the consent.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;

public class ConsentForm {
	public interface OnConsentFormDismissedListener {
		void onConsentFormDismissed(FormError error);
	}

	private final ConsentInformation information;

	ConsentForm(ConsentInformation information) {
		this.information = information;
	}

	public void show(Activity activity, OnConsentFormDismissedListener listener) {
		new AlertDialog.Builder(activity)
				.setMessage("Consent to ads (stand-in form)")
				.setPositiveButton(android.R.string.ok, null)
				.setOnDismissListener(dialog -> {
					information.obtenido();
					listener.onConsentFormDismissed(null);
				})
				.show();
	}
}
