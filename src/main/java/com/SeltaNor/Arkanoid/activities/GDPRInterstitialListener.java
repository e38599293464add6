/*
 * Interstitial callbacks from GDPR20: load results, closing, nothing ready, and a show refused by
 * the minimum interval.
 */
package com.seltaNor.Arkanoid.activities;

import com.google.android.gms.ads.LoadAdError;

abstract class GDPRInterstitialListener {
    void onInterstitialClosed() {};
    void onInterstitialNotReady() {};
    void onInterstitialBloqueado() {};
    void onInterstitialLoaded() {};
    void onInterstitialFailedToLoad(LoadAdError e) {};
}
