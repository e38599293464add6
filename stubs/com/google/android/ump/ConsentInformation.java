// Stand-in for Google's User Messaging Platform ConsentInformation, as for a user in the EEA:
// consent is REQUIRED, with a form, until the form has been shown and dismissed; then OBTAINED.
// Like the real one, the update fails when the device has no network.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConsentInformation {
	public static final class ConsentStatus {
		public static final int UNKNOWN = 0;
		public static final int NOT_REQUIRED = 1;
		public static final int REQUIRED = 2;
		public static final int OBTAINED = 3;
	}

	public interface OnConsentInfoUpdateSuccessListener {
		void onConsentInfoUpdateSuccess();
	}

	public interface OnConsentInfoUpdateFailureListener {
		void onConsentInfoUpdateFailure(FormError error);
	}

	/**
	 * REQUIRED before any update; the real one starts UNKNOWN.
	 */
	private volatile int status = ConsentStatus.REQUIRED;

	/**
	 * params is ignored here.
	 */
	public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
			OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
		NetworkInfo red = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (red == null || !red.isConnected())
			UserMessagingPlatform.enPrincipal(() -> failure.onConsentInfoUpdateFailure(new FormError("No network")));
		else
			UserMessagingPlatform.enPrincipal(success::onConsentInfoUpdateSuccess);
	}

	public boolean isConsentFormAvailable() {
		return status == ConsentStatus.REQUIRED;
	}

	public int getConsentStatus() {
		return status;
	}

	public void reset() {
		status = ConsentStatus.REQUIRED;
	}

	void obtenido() {
		status = ConsentStatus.OBTAINED;
	}
}
