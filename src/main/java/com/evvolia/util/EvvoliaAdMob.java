/*
 * Puts a banner AdView and a middle AdView over the activity's content and keeps one interstitial
 * for the native game. Views and the interstitial's unit id may arrive before or after
 * setOpenBiddingComplete; bOpenBiddingComplete lets whichever comes second start the load. The
 * interstitial waits in fullAd until fullOnlyView takes it, and closing it loads the next.
 * Tracking and paid-event listeners are read when a view is created or an interstitial loads, so
 * they must be set first.
 */
package com.evvolia.util;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * The game's AdMob ads: a banner and a middle rectangle laid over the game at their gravity, hidden
 * until shown, and an interstitial. Ads load once setOpenBiddingComplete is called. The native game
 * calls from its own thread, so views change on the UI thread.
 */
public class EvvoliaAdMob {
	public interface MarketTrackingListener {
		void onAdClicked();

		void onAdImpression();
	}

	private Activity activity;
	/**
	 * Kept so that views and a unit id arriving after setOpenBiddingComplete still load at once.
	 */
	private boolean bOpenBiddingComplete = false;

	private AdView bannerView;
	private AdView middleView;
	private String fullAdId;
	private InterstitialAd fullAd;

	private MarketTrackingListener bannerTrackingListener;
	private MarketTrackingListener rectangleTrackingListener;
	private MarketTrackingListener fullTrackingListener;
	private OnPaidEventListener bannerPaidEventListener;
	private OnPaidEventListener rectanglePaidEventListener;
	private OnPaidEventListener fullPaidEventListener;

	public EvvoliaAdMob(Activity activity) {
		this.activity = activity;
	}

	public void setBannerTrackingListener(MarketTrackingListener listener) {
		bannerTrackingListener = listener;
	}

	public void setRectangleTrackingListener(MarketTrackingListener listener) {
		rectangleTrackingListener = listener;
	}

	public void setFullTrackingListener(MarketTrackingListener listener) {
		fullTrackingListener = listener;
	}

	public void setBanner_PaidEventListener(OnPaidEventListener listener) {
		bannerPaidEventListener = listener;
	}

	public void setRectangle_PaidEventListener(OnPaidEventListener listener) {
		rectanglePaidEventListener = listener;
	}

	public void setFull_PaidEventListener(OnPaidEventListener listener) {
		fullPaidEventListener = listener;
	}

	public void setOpenBiddingComplete() {
		bOpenBiddingComplete = true;
		// Only views that already exist are loaded here; views created later load inside
		// createAdView.
		if (bannerView != null) {
			bannerView.loadAd(new AdRequest.Builder().build());
		}
		if (middleView != null) {
			middleView.loadAd(new AdRequest.Builder().build());
		}
		// Nothing happens here if createFullAd has not yet set a unit id.
		loadFullAd();
	}

	/**
	 * No banner is made on a screen too short for it: see JniMethods.canBanner.
	 */
	public void createBannerAd(AdSize size, int gravity, String unitId, int minWindowHeight, int givenHeight) {
		if (!JniMethods.canBanner(activity, minWindowHeight, givenHeight)) {
			return;
		}
		// On a short screen bannerView stays null. Every later banner call checks for null, so the
		// banner calls simply do nothing.
		bannerView = createAdView(size, gravity, unitId, bannerTrackingListener, bannerPaidEventListener);
	}

	public void createMiddleAd(AdSize size, int gravity, String unitId) {
		middleView = createAdView(size, gravity, unitId, rectangleTrackingListener, rectanglePaidEventListener);
	}

	/**
	 * The listeners in use are the ones set before this call. Setting a listener later does not
	 * reach a view that already exists.
	 */
	private AdView createAdView(AdSize size, int gravity, String unitId, final MarketTrackingListener trackingListener,
			OnPaidEventListener paidEventListener) {
		AdView adView = new AdView(activity);
		adView.setAdSize(size);
		adView.setAdUnitId(unitId);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdClicked() {
				trackingListener.onAdClicked();
			}

			@Override
			public void onAdImpression() {
				trackingListener.onAdImpression();
			}
		});
		adView.setOnPaidEventListener(paidEventListener);
		// The view starts GONE and can load while hidden; bannerOnlyView or middleOnlyView makes
		// it visible.
		adView.setVisibility(View.GONE);
		// addContentView lays the view over the game in a FrameLayout, so gravity alone places it.
		// Each call adds one more view to the layout.
		activity.addContentView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
		if (bOpenBiddingComplete) {
			adView.loadAd(new AdRequest.Builder().build());
		}
		return adView;
	}

	public void createFullAd(String unitId) {
		// The id is kept so that setOpenBiddingComplete and each dismissal can load again with it.
		fullAdId = unitId;
		if (bOpenBiddingComplete) {
			loadFullAd();
		}
	}

	private void loadFullAd() {
		if (fullAdId == null) {
			return;
		}
		InterstitialAd.load(activity, fullAdId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd interstitialAd) {
				// Listeners are read at load time, so a listener set later reaches only the next
				// interstitial.
				interstitialAd.setOnPaidEventListener(fullPaidEventListener);
				interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
					@Override
					public void onAdImpression() {
						fullTrackingListener.onAdImpression();
					}

					@Override
					public void onAdClicked() {
						fullTrackingListener.onAdClicked();
					}

					@Override
					public void onAdDismissedFullScreenContent() {
						// Reloads with the same fullAdId after every close. If that load fails,
						// fullAd stays null and fullOnlyView does nothing.
						loadFullAd();
					}
				});
				fullAd = interstitialAd;
			}
		});
	}

	public void bannerOnlyView(boolean view) {
		setVisible(bannerView, view);
	}

	public void middleOnlyView(boolean view) {
		setVisible(middleView, view);
	}

	/**
	 * The null check runs inside the Runnable, which covers a banner that was never created on a
	 * short screen.
	 */
	private void setVisible(final AdView adView, final boolean view) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (adView != null) {
					adView.setVisibility(view ? View.VISIBLE : View.GONE);
				}
			}
		});
	}

	/**
	 * Shows the loaded interstitial, if one is loaded; the next one loads once it is closed.
	 */
	public void fullOnlyView() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// The ad is taken out before show, so a second call cannot show the same
				// interstitial twice.
				if (fullAd != null) {
					InterstitialAd ad = fullAd;
					fullAd = null;
					ad.show(activity);
				}
			}
		});
	}

	/**
	 * AdViews receive the activity's pause and resume through these calls; a view that was never
	 * created is skipped.
	 */
	public void pause() {
		if (bannerView != null) {
			bannerView.pause();
		}
		if (middleView != null) {
			middleView.pause();
		}
	}

	public void resume() {
		if (bannerView != null) {
			bannerView.resume();
		}
		if (middleView != null) {
			middleView.resume();
		}
	}

	/**
	 * The views are destroyed but stay in the layout and in their fields; the interstitial is left
	 * as it is.
	 */
	public void destroy() {
		if (bannerView != null) {
			bannerView.destroy();
		}
		if (middleView != null) {
			middleView.destroy();
		}
	}
}
