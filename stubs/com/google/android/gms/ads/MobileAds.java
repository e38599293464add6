// Stand-in for Google Mobile Ads' MobileAds: nothing to start, configure or debug.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
	public static void initialize(Context context) {
	}

	public static String getVersion() {
		return "stand-in";
	}

	public static void setRequestConfiguration(RequestConfiguration configuration) {
	}

	public static void openDebugMenu(Context context, String adUnitId) {
	}
}
