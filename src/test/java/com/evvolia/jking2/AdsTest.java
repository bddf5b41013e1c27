/*
 * Robolectric tests that drive the ad calls through JniMethods, as the native game does, and check
 * the result in the activity's views, the Intents it starts, the ShadowNativeMethods record and
 * the AdView log. A screen 640dp tall gets both a banner and a rectangle, while the default test
 * screen gets only the rectangle. The interstitial appears as a started activity with
 * FullScreenAd.ACTION_SHOW_AD. The rewarded video reaches NativeContinueGame once the main looper
 * is idled.
 */
package com.evvolia.jking2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.evvolia.util.JniMethods;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** Banner, rectangle, interstitial and rewarded video. */
public class AdsTest extends AppTestBase {
	/**
	 * Collects the AdViews under android.R.id.content in child order. The tests rely on the banner
	 * coming before the rectangle when both exist.
	 */
	private static List<AdView> adViews(AppActivity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		List<AdView> list = new ArrayList<>();
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof AdView) {
				list.add((AdView) content.getChildAt(i));
			}
		}
		return list;
	}

	@Test
	@Config(qualifiers = "h640dp")
	public void adsShowHideAndFollowTheActivity() {
		ActivityController<AppActivity> controller = launch();
		AppActivity activity = controller.get();
		List<AdView> ads = adViews(activity);
		AdView banner = ads.get(0);
		AdView middle = ads.get(1);
		assertEquals(View.GONE, banner.getVisibility());

		JniMethods.showAd(0);
		assertEquals(View.VISIBLE, banner.getVisibility());
		JniMethods.hideAd();
		assertEquals(View.GONE, banner.getVisibility());
		// showMidAd must return 0 when it shows the rectangle.
		assertEquals(0, JniMethods.showMidAd(0));
		assertEquals(View.VISIBLE, middle.getVisibility());
		JniMethods.hideMidAd();
		assertEquals(View.GONE, middle.getVisibility());

		JniMethods.showFullAd();
		assertEquals(FullScreenAd.ACTION_SHOW_AD, shadowOf(activity).getNextStartedActivity().getAction());

		assertTrue(JniMethods.getAdmobRewardState());
		JniMethods.showVideoAd();
		// The ready flag drops as soon as showVideoAd is called, before the looper runs. After
		// idle it is true again, because closing the video starts the next load.
		assertFalse(JniMethods.getAdmobRewardState());
		idle();
		assertTrue(ShadowNativeMethods.calls.contains("NativeContinueGame true false"));
		assertTrue(JniMethods.getAdmobRewardState());

		ShadowLog.clear();
		// Each lifecycle step reaches the banner and then the rectangle. stop logs nothing for the
		// views, so the expected list is pause, resume, pause, then destroy, each twice.
		controller.pause().resume().pause().stop().destroy();
		assertEquals(Arrays.asList("pause " + JniMethods.AdId, "pause " + JniMethods.MidAdId, "resume " + JniMethods.AdId,
				"resume " + JniMethods.MidAdId, "pause " + JniMethods.AdId, "pause " + JniMethods.MidAdId,
				"destroy " + JniMethods.AdId, "destroy " + JniMethods.MidAdId), logs("AdView", ""));
	}

	@Test
	public void shortScreenHasNoBanner() {
		AppActivity activity = launch().get();

		// Without the h640dp qualifier the screen is too short for a banner, so only the rectangle
		// exists. showAd must then do nothing rather than fail.
		assertEquals(1, adViews(activity).size());
		JniMethods.showAd(0);
		JniMethods.showMidAd(0);
		assertEquals(View.VISIBLE, adViews(activity).get(0).getVisibility());
	}

	@Test
	public void noAdFlagStopsTheInterstitialOnly() {
		// Sets bnad in the nad preferences before launch. After that the interstitial never
		// starts, while the rewarded video still pays out.
		app.getSharedPreferences("nad", 0).edit().putBoolean("bnad", true).commit();
		AppActivity activity = launch().get();

		JniMethods.showFullAd();
		assertNull(shadowOf(activity).getNextStartedActivity());

		JniMethods.showVideoAd();
		idle();
		assertTrue(ShadowNativeMethods.calls.contains("NativeContinueGame true false"));
	}
}
