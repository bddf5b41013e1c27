package com.google.android.gms.ads.interstitial;

/** Stand-in for the Mobile Ads SDK's callback of a loaded interstitial. */
public abstract class InterstitialAdLoadCallback {
	public abstract void onAdLoaded(InterstitialAd interstitialAd);
}
