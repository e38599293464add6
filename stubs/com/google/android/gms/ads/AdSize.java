// Stand-in for Google Mobile Ads' AdSize: an anchored banner 50 dp high, in pixels from the screen's density.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
	private static final int ALTO_DP = 50;

	public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
		return new AdSize();
	}

	public int getHeightInPixels(Context context) {
		return (int) (ALTO_DP * context.getResources().getDisplayMetrics().density);
	}
}
