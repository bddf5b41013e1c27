package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

/** Stand-in for the Mobile Ads SDK's interstitial: it always loads, on the main thread. */
public class InterstitialAd extends FullScreenAd {
	private InterstitialAd(String adUnitId) {
		super(adUnitId);
	}

	public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
		// Never fails here, unlike the SDK's load.
		new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialAd(adUnitId)));
	}

	public void show(Activity activity) {
		present(activity, null);
	}
}
