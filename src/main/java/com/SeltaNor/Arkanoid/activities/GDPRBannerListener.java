/*
 * Banner event callbacks for GDPR20; the empty defaults let subclasses override only what they
 * need.
 */
package com.seltaNor.Arkanoid.activities;

import com.google.android.gms.ads.LoadAdError;

abstract class GDPRBannerListener {
    void onBannerLoaded() {}
    void onBannerClosed() {}
    void onBannerFailedToLoad(LoadAdError e) {}
}
