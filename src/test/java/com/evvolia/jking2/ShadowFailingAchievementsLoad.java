package com.evvolia.jking2;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.Task;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The Play Games server's achievement load fails, as with no network: the progress never loads. */
@Implements(AchievementsClient.class)
public class ShadowFailingAchievementsLoad {
	/**
	 * forceReload is ignored, so every load fails in the same way, cached or not.
	 */
	@Implementation
	protected Task<AnnotatedData<AchievementBuffer>> load(boolean forceReload) {
		return new Task<>(null, new ApiException(7));
	}
}
