package com.evvolia.util;

import android.app.Activity;

/**
 * Holds the activity that a consent screen would be shown on; the game shows none.
 */
public class GdprManager {
	private Activity activity;

	/**
	 * Only keeps the activity; a later call replaces it.
	 */
	public void init(Activity activity) {
		this.activity = activity;
	}
}
