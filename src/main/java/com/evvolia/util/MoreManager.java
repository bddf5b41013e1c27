package com.evvolia.util;

import android.app.Activity;

/**
 * Keeps the settings of the more-games list; the game shows no more-games screen.
 */
public class MoreManager {
	private Activity activity;
	private String packageKind;
	private String imageType;
	private int type;
	private String country;

	/**
	 * Only stores its arguments. Each call replaces all five, and the country is kept as given.
	 */
	public void init(Activity activity, String packageKind, String imageType, int type, String country) {
		this.activity = activity;
		this.packageKind = packageKind;
		this.imageType = imageType;
		this.type = type;
		this.country = country;
	}
}
