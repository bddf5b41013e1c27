/*
 * Tests the JSON command channel AppActivity.mxPlayGameMessage, which takes commands such as
 * googlelogin, changeleaderboard_N and unlockachivement. It answers both by its return value and
 * by a message to native, which the tests read back through lastMessage(). Sign-in starts a screen
 * for a result, and the test feeds that result back. The tests read the "play_games" preferences,
 * keyed by account, kind and id, as the server's record of scores and steps. SaveData is also
 * checked on its own for its JSON round trip.
 */
package com.evvolia.jking2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.achievement.Achievement;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Sign-in, leaderboards, achievements and save data, through mxPlayGameMessage. */
public class PlayGamesTest extends AppTestBase {
	private static final String PLAYER = "player@example.com";

	/**
	 * Returns the call's direct answer and then idles the looper, so replies posted to the main
	 * thread have arrived before the caller checks them.
	 */
	private static String send(String json) {
		String ret = AppActivity.mxPlayGameMessage(json);
		idle();
		return ret;
	}

	/** googlelogin, then the sign-in screen's result: the account chosen, or none when cancelled. */
	private static void signIn(AppActivity activity, String account) {
		send("{\"cmd\":\"googlelogin\"}");
		// Pops the sign-in screen that googlelogin started; with none started this is null and the
		// next line fails.
		IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
		// A null account means a cancel: RESULT_CANCELED with no data. Otherwise the result is
		// RESULT_OK with the account under EXTRA_ACCOUNT.
		Intent data = account == null ? null : new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, account);
		shadowOf(activity).receiveResult(screen.intent, account == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
		idle();
	}

	/**
	 * Finds the achievement whose id matches the string resource and returns its current steps if
	 * it is incremental, or -1 if it is standard. Returns 0 when the forced reload has no such id.
	 * Example: after the server reaches 15 steps on achievement_2_50thclear_p, this returns 15.
	 */
	private static int steps(Activity activity, int id) {
		AchievementsClient client = Games.getAchievementsClient(activity, GoogleSignIn.getLastSignedInAccount(activity));
		for (Achievement achievement : client.load(true).getResult().get()) {
			if (achievement.getAchievementId().equals(activity.getString(id))) {
				return achievement.getType() == Achievement.TYPE_INCREMENTAL ? achievement.getCurrentSteps() : -1;
			}
		}
		return 0;
	}

	@Test
	public void signInAndSignOut() throws Exception {
		ActivityController<AppActivity> controller = launch();

		signIn(controller.get(), PLAYER);
		assertEquals("{\"cmd\":\"googlelogin\",\"ret_code\":\"0\"}", lastMessage().toString());

		send("{\"cmd\":\"googlelogout\"}");
		assertEquals("{\"cmd\":\"googlelogout\",\"ret_code\":\"0\"}", lastMessage().toString());

		// After sign-out, the resume's silent sign-in finds no account and reports ret_code 1.
		controller.pause().resume();
		idle();
		assertEquals("{\"cmd\":\"googlelogin\",\"ret_code\":\"1\"}", lastMessage().toString());
	}

	@Test
	public void signedInAccountSignsInSilentlyOnResume() throws Exception {
		ActivityController<AppActivity> controller = launch();
		signIn(controller.get(), PLAYER);
		// Drops the recorded calls of the explicit sign-in, so that what is checked next comes
		// from the resume.
		ShadowNativeMethods.reset();

		controller.pause().resume();
		idle();

		assertEquals("0", lastMessage().getString("ret_code"));
	}

	@Test
	public void cancelledSignInFailsAndBadInputIsAnError() throws Exception {
		AppActivity activity = launch().get();

		signIn(activity, null);
		assertEquals("{\"cmd\":\"googlelogin\",\"ret_code\":\"1\"}", lastMessage().toString());
		assertFalse(activity.mxPlayGameMultiListener.isSignedIn());

		// Text that is not JSON, or JSON without a cmd, answers ret_code 50001; an unknown cmd
		// answers an empty object.
		assertEquals("{\"ret_code\":\"50001\"}", send("not json"));
		assertEquals("{\"ret_code\":\"50001\"}", send("{\"value\":1}"));
		assertEquals("{}", send("{\"cmd\":\"unknown\"}"));
	}

	@Test
	public void leaderboardsTakeScoresAndOpen() {
		AppActivity activity = launch().get();
		signIn(activity, PLAYER);

		// Boards 1 to 4 map to stage clear, stars, arcade score and multiplayer wins. The later 5
		// on board 1 leaves 10 stored, so a lower score does not replace a higher one.
		send("{\"cmd\":\"changeleaderboard_1\",\"value\":10}");
		send("{\"cmd\":\"changeleaderboard_2\",\"value\":20}");
		send("{\"cmd\":\"changeleaderboard_3\",\"value\":30}");
		send("{\"cmd\":\"changeleaderboard_4\",\"value\":40}");
		send("{\"cmd\":\"changeleaderboard_1\",\"value\":5}");

		android.content.SharedPreferences server = activity.getSharedPreferences("play_games", 0);
		assertEquals(10, server.getLong(PLAYER + "/score/" + activity.getString(R.string.leaderboard_single_stage_clear), 0));
		assertEquals(20, server.getLong(PLAYER + "/score/" + activity.getString(R.string.leaderboard_single_stage_star), 0));
		assertEquals(30, server.getLong(PLAYER + "/score/" + activity.getString(R.string.leaderboard_single_arcade_score1), 0));
		assertEquals(40, server.getLong(PLAYER + "/score/" + activity.getString(R.string.leaderboard_multi_win), 0));

		send("{\"cmd\":\"googleleaderboard\"}");
		IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(LeaderboardsClient.ACTION_SHOW_LEADERBOARDS, screen.intent.getAction());
		// The leaderboard screen is expected under request code 5001.
		assertEquals(5001, screen.requestCode);
	}

	@Test
	public void achievementsUnlockIncrementByTheGapAndOpen() {
		ActivityController<AppActivity> controller = launch();
		AppActivity activity = controller.get();
		signIn(activity, PLAYER);
		// The server gets 12 steps directly, outside the app, and the app only learns of them
		// through the next sign-in, which the resume brings.
		Games.getAchievementsClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
				.increment(activity.getString(R.string.achievement_2_50thclear_p), 12);
		// The next sign-in loads the server's 12 steps.
		controller.pause().resume();
		idle();

		send("{\"cmd\":\"unlockachivement\",\"value\":\"achievement_1_firstclear\",\"subvalue\":0}");
		// -1 comes only for a standard achievement that the load finds.
		assertEquals(-1, steps(activity, R.string.achievement_1_firstclear));

		// subvalue is a target total, not a delta: with 12 known, 15 increments by the gap of 3.
		// The later 10 is below 15, so the step count does not change.
		send("{\"cmd\":\"unlockachivement\",\"value\":\"achievement_2_50thclear_p\",\"subvalue\":15}");
		assertEquals(15, steps(activity, R.string.achievement_2_50thclear_p));
		send("{\"cmd\":\"unlockachivement\",\"value\":\"achievement_2_50thclear_p\",\"subvalue\":10}");
		assertEquals(15, steps(activity, R.string.achievement_2_50thclear_p));

		send("{\"cmd\":\"googleachivement\"}");
		assertEquals(AchievementsClient.ACTION_SHOW_ACHIEVEMENTS,
				shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	@Config(shadows = ShadowFailingAchievementsLoad.class)
	public void progressWaitsForTheServersSteps() {
		AppActivity activity = launch().get();
		android.content.SharedPreferences server = activity.getSharedPreferences("play_games", 0);
		String steps = PLAYER + "/steps/" + activity.getString(R.string.achievement_2_50thclear_p);
		server.edit().putInt(steps, 12).commit();
		signIn(activity, PLAYER);

		// Because the load fails, the app never learns of the server's 12, so it must not
		// increment. The server keeps 12 instead of reaching 27.
		send("{\"cmd\":\"unlockachivement\",\"value\":\"achievement_2_50thclear_p\",\"subvalue\":15}");

		assertEquals(12, server.getInt(steps, 0));
	}

	@Test
	public void achievementsNeedSignIn() {
		AppActivity activity = launch().get();
		signIn(activity, PLAYER);
		send("{\"cmd\":\"googlelogout\"}");

		// Sent while signed out, the unlock is dropped rather than kept for the next sign-in, so
		// the count is still 0 after signing back in.
		send("{\"cmd\":\"unlockachivement\",\"value\":\"achievement_4_100winmulti_p\",\"subvalue\":3}");

		signIn(activity, PLAYER);
		assertEquals(0, steps(activity, R.string.achievement_4_100winmulti_p));
	}

	@Test
	public void saveDataReachesNative() throws Exception {
		AppActivity activity = launch().get();
		signIn(activity, PLAYER);

		// The value is itself JSON text, escaped inside the command. checkSaveData then reports it
		// as an onsetdata message whose rmsg, again JSON text, carries checksavedata, the value
		// and the login name local.
		send("{\"cmd\":\"changejavadata\",\"value\":\"{\\\"m_win\\\":3}\"}");
		activity.mxPlayGameMultiListener.checkSaveData();

		JSONObject message = lastMessage();
		assertEquals("onsetdata", message.getString("cmd"));
		assertEquals("0", message.getString("ret_code"));
		JSONObject rmsg = new JSONObject(message.getString("rmsg"));
		assertEquals("checksavedata", rmsg.getString("setdatacom"));
		assertEquals("{\"m_win\":3}", rmsg.getString("value"));
		assertEquals("local", rmsg.getString("loginname"));
	}

	@Test
	public void saveDataRoundTripsAndKeepsCountsOnBadJson() {
		SaveData data = new SaveData();
		data.setData("{\"m_win\":3,\"m_draw\":2,\"m_lose\":1}");
		SaveData copy = new SaveData();
		copy.setData(data.toJsonString());
		assertEquals("{\"m_win\":3,\"m_draw\":2,\"m_lose\":1}", copy.toJsonString());

		// Bad JSON keeps the previous counts, so the 3 wins stay. Valid JSON that lacks a field
		// resets that field to 0, so {"m_lose":4} gives 0, 0, 4.
		copy.setData("{not json");
		assertEquals(3, copy.m_win);
		copy.setData("{\"m_lose\":4}");
		assertEquals("{\"m_win\":0,\"m_draw\":0,\"m_lose\":4}", copy.toJsonString());
		assertTrue(new String(copy.toBytes()).contains("\"m_lose\":4"));
	}
}
