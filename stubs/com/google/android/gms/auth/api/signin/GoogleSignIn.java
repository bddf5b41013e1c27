package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Google Sign-In, not the service. It keeps the signed-in account's name in the
 * app's preferences, as the device keeps the last account. The sign-in screen's result names the
 * account the player chose in EXTRA_ACCOUNT; a result without one was cancelled.
 */
public final class GoogleSignIn {
	public static final String EXTRA_ACCOUNT = "authAccount";
	static final int SIGN_IN_REQUIRED = 4;
	static final int SIGN_IN_CANCELLED = 12501;
	static final String ACCOUNT = "account";

	private static Context appContext;

	static SharedPreferences store(Context context) {
		return context.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE);
	}

	/**
	 * The options are ignored here; the SDK signs in as they request.
	 */
	public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
		appContext = activity.getApplicationContext();
		return new GoogleSignInClient(appContext);
	}

	public static GoogleSignInAccount getLastSignedInAccount(Context context) {
		String name = store(context).getString(ACCOUNT, null);
		return name == null ? null : new GoogleSignInAccount(name);
	}

	public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
		String name = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT);
		if (name == null) {
			return new Task<>(null, new ApiException(SIGN_IN_CANCELLED));
		}
		store(appContext).edit().putString(ACCOUNT, name).commit();
		return new Task<>(new GoogleSignInAccount(name), null);
	}
}
