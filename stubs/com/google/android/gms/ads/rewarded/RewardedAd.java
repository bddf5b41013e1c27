package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/** Stand-in for the Mobile Ads SDK's rewarded ad: it always loads, and is always watched through. */
public class RewardedAd extends FullScreenAd {
	private RewardedAd(String adUnitId) {
		super(adUnitId);
	}

	public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
		// Never fails here, unlike the SDK's load.
		new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new RewardedAd(adUnitId)));
	}

	public void show(Activity activity, OnUserEarnedRewardListener listener) {
		present(activity, listener);
	}
}
