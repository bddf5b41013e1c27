/*
 * Unlike Play Games' achievement, this has no getState for unlocked, revealed or hidden.
 */
package com.google.android.gms.games.achievement;

/** Stand-in for Play Games' achievement: its id, kind and current steps. */
public class Achievement {
	public static final int TYPE_STANDARD = 0;
	public static final int TYPE_INCREMENTAL = 1;

	private final String achievementId;
	private final int type;
	private final int currentSteps;

	public Achievement(String achievementId, int type, int currentSteps) {
		this.achievementId = achievementId;
		this.type = type;
		this.currentSteps = currentSteps;
	}

	public String getAchievementId() {
		return achievementId;
	}

	public int getType() {
		return type;
	}

	public int getCurrentSteps() {
		return currentSteps;
	}
}
