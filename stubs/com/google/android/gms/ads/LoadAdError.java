// Stand-in for Google Mobile Ads' LoadAdError: the ads stand-in never fails to load.
package com.google.android.gms.ads;

public abstract class LoadAdError extends AdError {
}
