// Stand-in for Google Mobile Ads' InterstitialAd: it loads at once with no content.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.PantallaCompleta;

public class InterstitialAd extends PantallaCompleta {
	public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
		callback.onAdLoaded(new InterstitialAd());
	}

	public void show(Activity activity) {
		mostrar();
	}
}
