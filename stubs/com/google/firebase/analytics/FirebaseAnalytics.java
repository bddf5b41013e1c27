package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/** Stand-in for Firebase Analytics, not the service: it logs what it is given. */
public class FirebaseAnalytics {
	private static final String TAG = "FirebaseAnalytics";

	public static FirebaseAnalytics getInstance(Context context) {
		// Gives a new object on each call, whereas Firebase returns one shared instance.
		return new FirebaseAnalytics();
	}

	public void logEvent(String name, Bundle params) {
		Log.d(TAG, "logEvent " + name + " " + params);
	}

	public void setUserProperty(String name, String value) {
		Log.d(TAG, "setUserProperty " + name + "=" + value);
	}

	public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
		Log.d(TAG, "setCurrentScreen " + screenName);
	}
}
