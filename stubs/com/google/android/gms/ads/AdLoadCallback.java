// Stand-in for Google Mobile Ads' AdLoadCallback: the load callbacks of full-screen ads.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<T> {
	public void onAdLoaded(T ad) {
	}

	public void onAdFailedToLoad(LoadAdError error) {
	}
}
