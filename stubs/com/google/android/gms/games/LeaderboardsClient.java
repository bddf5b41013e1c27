package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

/** Stand-in for Play Games' leaderboards of one player: the server keeps the best score of each. */
public class LeaderboardsClient {
	public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";

	private final SharedPreferences server;
	private final String scores;

	LeaderboardsClient(Context context, String player) {
		server = context.getSharedPreferences("play_games", Context.MODE_PRIVATE);
		scores = player + "/score/";
	}

	public void submitScore(String leaderboardId, long score) {
		// Keeps only higher scores, though real Play Games leaderboards may instead rank smaller
		// scores first.
		if (score > server.getLong(scores + leaderboardId, Long.MIN_VALUE)) {
			server.edit().putLong(scores + leaderboardId, score).commit();
		}
	}

	public Task<Intent> getAllLeaderboardsIntent() {
		return new Task<>(new Intent(ACTION_SHOW_LEADERBOARDS), null);
	}
}
