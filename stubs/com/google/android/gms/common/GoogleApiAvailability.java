// Stand-in for Google Play services' GoogleApiAvailability: the services are always available.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class GoogleApiAvailability {
	private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

	public static GoogleApiAvailability getInstance() {
		return INSTANCE;
	}

	/**
	 * Always SUCCESS here, whatever the device.
	 */
	public int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}

	// No error is reported, so none is resolvable and no error dialog is ever asked for
	public boolean isUserResolvableError(int code) {
		return false;
	}

	public Dialog getErrorDialog(Activity activity, int code, int requestCode) {
		return null;
	}
}
