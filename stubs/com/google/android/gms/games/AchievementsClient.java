package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Play Games' achievements of one player: the server keeps what is unlocked and the
 * steps of incremental achievements, so a later load returns what earlier calls did.
 */
public class AchievementsClient {
	public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

	private final SharedPreferences server;
	private final String unlocked;
	private final String steps;

	AchievementsClient(Context context, String player) {
		server = context.getSharedPreferences("play_games", Context.MODE_PRIVATE);
		unlocked = player + "/unlocked/";
		steps = player + "/steps/";
	}

	public void unlock(String id) {
		server.edit().putBoolean(unlocked + id, true).commit();
	}

	public void increment(String id, int numSteps) {
		// Steps grow without a cap and never unlock it; the SDK stops at the total and unlocks.
		server.edit().putInt(steps + id, server.getInt(steps + id, 0) + numSteps).commit();
	}

	/** The stand-in has no cache: every load reads the server. */
	public Task<AnnotatedData<AchievementBuffer>> load(boolean forceReload) {
		List<Achievement> list = new ArrayList<>();
		for (Map.Entry<String, ?> entry : server.getAll().entrySet()) {
			String key = entry.getKey();
			if (key.startsWith(unlocked)) {
				list.add(new Achievement(key.substring(unlocked.length()), Achievement.TYPE_STANDARD, 0));
			} else if (key.startsWith(steps)) {
				list.add(new Achievement(key.substring(steps.length()), Achievement.TYPE_INCREMENTAL,
						(Integer) entry.getValue()));
			}
		}
		return new Task<>(new AnnotatedData<>(new AchievementBuffer(list)), null);
	}

	public Task<Intent> getAchievementsIntent() {
		return new Task<>(new Intent(ACTION_SHOW_ACHIEVEMENTS), null);
	}
}
