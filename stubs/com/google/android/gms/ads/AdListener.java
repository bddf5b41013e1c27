package com.google.android.gms.ads;

/** Stand-in for the Mobile Ads SDK's listener of a banner's events. */
public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdClicked() {
	}

	public void onAdImpression() {
	}
}
