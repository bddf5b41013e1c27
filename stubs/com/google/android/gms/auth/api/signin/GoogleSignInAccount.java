package com.google.android.gms.auth.api.signin;

/** Stand-in for Google Sign-In's account: the player's account name. */
public class GoogleSignInAccount {
	private final String email;

	GoogleSignInAccount(String email) {
		this.email = email;
	}

	public String getEmail() {
		return email;
	}
}
