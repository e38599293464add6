// Stand-in for Google Mobile Ads' RewardItem: the ads stand-in grants none.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
	int getAmount();

	String getType();
}
