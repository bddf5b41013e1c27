package com.google.android.gms.ads;

/** Stand-in for the Mobile Ads SDK's callback of a full-screen ad's events. */
public abstract class FullScreenContentCallback {
	public void onAdShowedFullScreenContent() {
	}

	public void onAdImpression() {
	}

	public void onAdClicked() {
	}

	public void onAdDismissedFullScreenContent() {
	}
}
