package com.google.android.gms.ads.rewarded;

/** Stand-in for the Mobile Ads SDK's callback of a loaded rewarded ad. */
public abstract class RewardedAdLoadCallback {
	public abstract void onAdLoaded(RewardedAd rewardedAd);
}
