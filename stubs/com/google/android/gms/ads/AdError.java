// Stand-in for Google Mobile Ads' AdError: the ads stand-in never fails, so none is made.
package com.google.android.gms.ads;

public abstract class AdError {
	public abstract String getMessage();
}
