// Part of the Google Mobile Ads stand-in: a full-screen ad with no content; showing it reports shown, then dismissed.
package com.google.android.gms.ads;

public abstract class PantallaCompleta {
	private FullScreenContentCallback callback;

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		this.callback = callback;
	}

	protected void mostrar() {
		if (callback == null) return;
		callback.onAdShowedFullScreenContent();
		callback.onAdDismissedFullScreenContent();
	}
}
