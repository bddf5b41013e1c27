package com.google.android.gms.games;

import android.view.View;

/** Stand-in for Play Games' client of its pop-ups; the stand-in shows no pop-ups. */
public class GamesClient {
	public void setViewForPopups(View view) {
	}

	public void setGravityForPopups(int gravity) {
	}
}
