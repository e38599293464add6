/*
 * Rewarded ad callbacks with empty defaults; GDPR20 reports loads, failed loads and earned rewards
 * through them.
 */
package com.seltaNor.Arkanoid.activities;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;

abstract class GDPRRewardedListener {
    void onRewardedVideoAdClosed() {};
    void onRewardtoUser(RewardItem item) {};
    void onRewardedNotReady() {};
    void onRewardedLoaded() {};
    void onRewardedFailedToLoad(LoadAdError e) {};
}
