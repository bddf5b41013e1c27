/*
 * Loads and shows one rewarded video at a time for the native game. A loaded ad waits in
 * rewardedAd until showVideoAd takes it. Closing the video reports bEarned to the game and starts
 * the next load, so getAdmobRewardState turns true again once that load finishes. The tracking and
 * paid-event listeners are attached to each ad as it loads, so they must be set before
 * setOpenBiddingComplete.
 */
package com.evvolia.util;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * The game's rewarded video. It loads once setOpenBiddingComplete is called; when a shown video
 * closes, the game is told through JniMethods.setContinueGame whether the reward was earned, and the
 * next video loads.
 */
public class AdmobReward {
	public interface MarketTrackingListener {
		void onAdClicked();

		void onAdImpression();
	}

	private Activity activity;
	private String unitId;
	private RewardedAd rewardedAd;
	/**
	 * Reset before each show and set by the reward callback, so a video closed before its reward
	 * reports false.
	 */
	private boolean bEarned = false;
	private MarketTrackingListener trackingListener;
	private OnPaidEventListener paidEventListener;

	public AdmobReward(Activity activity, String unitId) {
		this.activity = activity;
		this.unitId = unitId;
	}

	public void setTrackingListener(MarketTrackingListener listener) {
		trackingListener = listener;
	}

	public void setReward_PaidEventListener(OnPaidEventListener listener) {
		paidEventListener = listener;
	}

	public void setOpenBiddingComplete() {
		loadAd();
	}

	private void loadAd() {
		// If a load fails, rewardedAd stays null and getAdmobRewardState stays false until another
		// load succeeds.
		RewardedAd.load(activity, unitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
			@Override
			public void onAdLoaded(RewardedAd ad) {
				ad.setOnPaidEventListener(paidEventListener);
				ad.setFullScreenContentCallback(new FullScreenContentCallback() {
					@Override
					public void onAdImpression() {
						trackingListener.onAdImpression();
					}

					@Override
					public void onAdClicked() {
						trackingListener.onAdClicked();
					}

					@Override
					public void onAdDismissedFullScreenContent() {
						// Reports bEarned as the reward callback left it for this showing.
						JniMethods.setContinueGame(bEarned);
						loadAd();
					}
				});
				// The ad is stored only after its callbacks are attached, so any ad that
				// showVideoAd finds already has them.
				rewardedAd = ad;
			}
		});
	}

	public boolean getAdmobRewardState() {
		return rewardedAd != null;
	}

	public void showVideoAd() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (rewardedAd == null) {
					return;
				}
				// The field is cleared before show, so a second call during playback finds null
				// and returns, and getAdmobRewardState turns false at once.
				RewardedAd ad = rewardedAd;
				rewardedAd = null;
				bEarned = false;
				ad.show(activity, new OnUserEarnedRewardListener() {
					@Override
					public void onUserEarnedReward(RewardItem rewardItem) {
						bEarned = true;
					}
				});
			}
		});
	}

	/** A rewarded video has no view to pause. */
	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
		// This only drops the ready ad. A load already under way can still set rewardedAd
		// afterwards.
		rewardedAd = null;
	}
}
