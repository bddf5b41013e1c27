/*
 * Robolectric tests for the JniMethods calls the native game makes apart from ads and billing:
 * analytics, store and web links, toasts and dialogs, vibration, device ids, network state and
 * pixel conversion. Calls are made on the test thread. Results are read after idling the main
 * looper, from started Intents, Robolectric shadows and the ShadowFirebaseAnalytics record. This
 * class adds ShadowFirebaseAnalytics to the two shadows that every test uses.
 */
package com.evvolia.jking2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;

import com.evvolia.util.JniMethods;

import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Analytics, store links, and the device and UI helpers, as the native game calls them. */
@Config(shadows = { ShadowNativeMethods.class, ShadowPaymentManager.class, ShadowFirebaseAnalytics.class })
public class BridgeTest extends AppTestBase {
	// Idles first so that an Intent started from posted work is counted. Each call takes one
	// Intent off the queue and returns null when none was started.
	private static Intent next(AppActivity activity) {
		idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void analyticsTypesParamsByKey() {
		launch();
		// Cleared after launch so that only this test's calls are compared.
		ShadowFirebaseAnalytics.reset();

		// The string value 12 for stage_level must arrive as a long, and stage_name stays a
		// string. The entry without a key is dropped, which leaves two params.
		JniMethods.sendAnalytics("stage_end",
				"{\"params\":[{\"key\":\"stage_level\",\"value\":\"12\"},{\"key\":\"stage_name\",\"value\":\"forest\"},{\"value\":\"x\"}]}");
		// A null params string logs no event at all, so stage_end is the only event in the list.
		JniMethods.sendAnalytics("nothing", null);
		JniMethods.sendUserProperty("tier", "gold");
		JniMethods.sendScreenname("lobby");
		idle();

		assertEquals(Arrays.asList("logEvent stage_end", "setUserProperty tier=gold", "setCurrentScreen lobby"),
				ShadowFirebaseAnalytics.calls);
		Bundle bundle = ShadowFirebaseAnalytics.params.get(0);
		assertEquals(12L, bundle.get("stage_level"));
		assertEquals("forest", bundle.get("stage_name"));
		assertEquals(2, bundle.size());
	}

	@Test
	public void storeLinksOpenAndUpdateEndsTheGame() {
		AppActivity activity = launch().get();

		// Store number 5 gives the samsungapps ProductDetail address that shopProductSamsung
		// builds.
		JniMethods.goMarketApp(5, "com.example.game");
		assertEquals("samsungapps://ProductDetail/com.example.game", next(activity).getDataString());
		JniMethods.goEvvolia(0);
		assertEquals(Intent.ACTION_VIEW, next(activity).getAction());
		JniMethods.goGoogleEvvolia();
		assertEquals(Intent.ACTION_VIEW, next(activity).getAction());
		JniMethods.goEvvoliaYouTube();
		assertEquals("https://www.youtube.com/user/examplegames", next(activity).getDataString());
		JniMethods.openUrl("https://example.com/");
		assertEquals("https://example.com/", next(activity).getDataString());
		JniMethods.kkoCSMailTo("cs@example.com");
		assertEquals(Intent.ACTION_CHOOSER, next(activity).getAction());
		// goshare wraps a share Intent in a chooser, and its text must carry the link built for
		// store 8.
		JniMethods.goshare(8);
		Intent share = next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("amazon.com"));
		// None of these links ends the game; only goUpdate finishes the activity and calls
		// NativeGoEnd.
		assertFalse(activity.isFinishing());
		assertFalse(ShadowNativeMethods.calls.contains("NativeGoEnd"));

		JniMethods.goUpdate(0, "com.example.game");
		assertEquals(JniMethods.GPLUS_ONE_URL + "com.example.game", next(activity).getDataString());
		assertTrue(activity.isFinishing());
		assertTrue(ShadowNativeMethods.calls.contains("NativeGoEnd"));
	}

	@Test
	public void updateToAWebPageOrAnUnknownStore() {
		AppActivity activity = launch().get();

		// Store 6 treats the second argument as a web address and opens it unchanged.
		JniMethods.goUpdate(6, "http://example.com/game");
		assertEquals("http://example.com/game", next(activity).getDataString());

		// Store 7 starts nothing, yet NativeGoEnd is still called, so the last two recorded calls
		// are both NativeGoEnd.
		JniMethods.goUpdate(7, "com.example.game");
		assertNull(next(activity));
		assertEquals(Collections.nCopies(2, "NativeGoEnd"), ShadowNativeMethods.calls.subList(
				ShadowNativeMethods.calls.size() - 2, ShadowNativeMethods.calls.size()));
	}

	@Test
	public void uiHelpers() {
		AppActivity activity = launch().get();

		// Empty or null text shows no toast.
		JniMethods.makeToast("");
		JniMethods.makeToastLong(null);
		idle();
		assertEquals(0, ShadowToast.shownToastCount());
		JniMethods.makeToast("hello");
		idle();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());

		JniMethods.alert("careful");
		idle();
		assertEquals("careful", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		JniMethods.setContinueGame(true);
		idle();
		// setContinueGame(true) reaches native code as NativeContinueGame with bSub false.
		assertTrue(ShadowNativeMethods.calls.contains("NativeContinueGame true false"));

		JniMethods.exitProgram();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void deviceHelpers() {
		AppActivity activity = launch().get();

		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		JniMethods.vibrate(300);
		assertEquals(300, shadowOf(vibrator).getMilliseconds());
		// A repeat of -1 makes the pattern play once.
		JniMethods.vibrateWithPattern(new long[] { 0, 100, 50 }, -1);
		assertEquals(-1, shadowOf(vibrator).getRepeat());
		JniMethods.cancelVibrate();
		assertFalse(shadowOf(vibrator).isVibrating());

		// md5 returns lowercase hex digests.
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", JniMethods.md5(""));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", JniMethods.md5("abc"));
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		String uuid = JniMethods.getDeviceUuid();
		// The value is a name-based UUID of ANDROID_ID. After ANDROID_ID changes, the first value
		// is still returned, and getDeviceId returns the same value.
		assertEquals(UUID.nameUUIDFromBytes("a1b2c3".getBytes()).toString(), uuid);
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "d4e5f6");
		assertEquals(uuid, JniMethods.getDeviceUuid());
		assertEquals(uuid, JniMethods.getDeviceId());
		assertNotNull(JniMethods.getLanguage());

		assertTrue(JniMethods.checkNet());
		assertTrue(JniMethods.getConnectedType() >= 0);
		// With no active network, getConnectedType returns -1 and checkNet returns false after
		// showing the network toast.
		shadowOf(activity.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertEquals(-1, JniMethods.getConnectedType());
		assertFalse(JniMethods.checkNet());
		idle();
		assertEquals("Please check your network connection and try again.", ShadowToast.getTextOfLatestToast());

		// noCheat returns false until the listed package is installed, and true after that.
		assertFalse(JniMethods.noCheat());
		PackageInfo cheat = new PackageInfo();
		cheat.packageName = "com.cih.gamecih2";
		shadowOf(activity.getPackageManager()).installPackage(cheat);
		assertTrue(JniMethods.noCheat());
	}

	@Test
	@Config(qualifiers = "xxhdpi")
	public void pixelConversionsFollowTheDensity() {
		AppActivity activity = launch().get();

		// xxhdpi has 3 pixels per dp, so 300 px is 100 dp and 50 dp is 150 px.
		assertEquals(100, JniMethods.getPixelToDp(activity, 300));
		assertEquals(150, JniMethods.getDpToPixel(activity, 50));
		// At this density, canBanner refuses the arguments 130 and 1280, while canSmartBanner
		// accepts 1280 and 1280.
		assertFalse(JniMethods.canBanner(activity, 130, 1280));
		assertTrue(JniMethods.canSmartBanner(activity, 1280, 1280));
	}
}
