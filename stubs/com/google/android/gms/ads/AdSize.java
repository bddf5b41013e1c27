package com.google.android.gms.ads;

import android.content.Context;
import android.util.TypedValue;

/** Stand-in for the Mobile Ads SDK's ad size, in dp. */
public final class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);
	public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

	private final int width;
	private final int height;

	/**
	 * There is no equals here, so two sizes with the same dp are not equal, unlike the library's.
	 */
	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidthInPixels(Context context) {
		return toPixels(context, width);
	}

	public int getHeightInPixels(Context context) {
		return toPixels(context, height);
	}

	private static int toPixels(Context context, int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}
}
