package com.google.firebase;

import android.content.Context;
import android.util.Log;

/** Stand-in for Firebase's app, not Firebase: it only logs that it was started. */
public class FirebaseApp {
	public static FirebaseApp initializeApp(Context context) {
		Log.d("FirebaseApp", "initializeApp " + context.getPackageName());
		return new FirebaseApp();
	}
}
