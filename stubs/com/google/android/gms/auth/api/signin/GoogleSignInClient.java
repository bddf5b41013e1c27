package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/** Stand-in for Google Sign-In's client, over the account GoogleSignIn keeps. */
public class GoogleSignInClient {
	private final Context context;

	GoogleSignInClient(Context context) {
		this.context = context;
	}

	/** Succeeds only while an account is signed in. */
	public Task<GoogleSignInAccount> silentSignIn() {
		GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
		return new Task<>(account, account == null ? new ApiException(GoogleSignIn.SIGN_IN_REQUIRED) : null);
	}

	/** The sign-in screen, where the player chooses an account. */
	public Intent getSignInIntent() {
		return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
	}

	public Task<Void> signOut() {
		// Clears the stored account at once; the SDK signs out asynchronously.
		GoogleSignIn.store(context).edit().remove(GoogleSignIn.ACCOUNT).commit();
		return new Task<>(null, null);
	}
}
