package com.evvolia.util;

import android.app.Activity;

/**
 * Keeps the settings of the cross-promotion; the game shows no cross-promotion screen.
 */
public class CrossManager {
	private Activity activity;
	private String packageKind;
	private String imageType;
	private String imageSize;
	private int type;

	/**
	 * Only stores its arguments. Each call replaces all five, including the activity.
	 */
	public void init(Activity activity, String packageKind, String imageType, String imageSize, int type) {
		this.activity = activity;
		this.packageKind = packageKind;
		this.imageType = imageType;
		this.imageSize = imageSize;
		this.type = type;
	}

	/**
	 * The device's country code, as JniMethods.getCountry gives it.
	 */
	public static String cross_getCountry() {
		return JniMethods.getCountry();
	}
}
