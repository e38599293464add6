// Stand-in for Google Mobile Ads' OnUserEarnedRewardListener: the ads stand-in grants no reward.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
	void onUserEarnedReward(RewardItem item);
}
