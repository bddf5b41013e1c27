package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

/**
 * Stand-in for the Mobile Ads SDK, not the ad service: its ads are placeholders that always load.
 * Initialization completes on the main thread, as the SDK's does, with one ready adapter.
 */
public class MobileAds {
	public static void initialize(Context context, OnInitializationCompleteListener listener) {
		InitializationStatus status = new InitializationStatus(
				Collections.singletonMap(MobileAds.class.getName(), new AdapterStatus("Ready", 0)));
		new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
	}
}
