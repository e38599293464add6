// Stand-in for Google Mobile Ads' AdMob adapter: only its class names the extras of an ad request.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
