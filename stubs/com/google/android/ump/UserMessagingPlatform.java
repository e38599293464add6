// Stand-in for Google's User Messaging Platform: one ConsentInformation for the process, and a form
// that loads at once. Listeners run on the main thread, as the real platform calls them.
package com.google.android.ump;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UserMessagingPlatform {
	public interface OnConsentFormLoadSuccessListener {
		void onConsentFormLoadSuccess(ConsentForm form);
	}

	public interface OnConsentFormLoadFailureListener {
		void onConsentFormLoadFailure(FormError error);
	}

	private static final ConsentInformation INFORMATION = new ConsentInformation();

	public static ConsentInformation getConsentInformation(Context context) {
		return INFORMATION;
	}

	public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener success,
			OnConsentFormLoadFailureListener failure) {
		enPrincipal(() -> success.onConsentFormLoadSuccess(new ConsentForm(INFORMATION)));
	}

	static void enPrincipal(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) r.run();
		else new Handler(Looper.getMainLooper()).post(r);
	}
}
