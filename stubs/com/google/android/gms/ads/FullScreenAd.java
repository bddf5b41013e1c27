package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Part of the Mobile Ads SDK stand-in: what its interstitial and rewarded ads share. Showing one
 * starts the ad's screen, which the player watches to its end and closes; the callbacks come in
 * the SDK's order: shown, impression, paid event, reward, dismissed.
 */
public abstract class FullScreenAd {
	public static final String ACTION_SHOW_AD = "com.google.android.gms.ads.SHOW_AD";

	private final String adUnitId;
	private FullScreenContentCallback callback = new FullScreenContentCallback() {
	};
	private OnPaidEventListener paidEventListener;

	protected FullScreenAd(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		this.callback = callback;
	}

	public void setOnPaidEventListener(OnPaidEventListener paidEventListener) {
		this.paidEventListener = paidEventListener;
	}

	protected void present(Activity activity, OnUserEarnedRewardListener rewardListener) {
		activity.startActivity(new Intent(ACTION_SHOW_AD).putExtra("adUnitId", adUnitId));
		// Runs every callback at once, whereas the SDK's arrive as the ad plays.
		callback.onAdShowedFullScreenContent();
		callback.onAdImpression();
		if (paidEventListener != null) {
			paidEventListener.onPaidEvent(new AdValue());
		}
		if (rewardListener != null) {
			rewardListener.onUserEarnedReward(new RewardItem());
		}
		callback.onAdDismissedFullScreenContent();
	}
}
