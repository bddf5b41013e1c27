/*
 * Replaces FirebaseAnalytics methods under Robolectric so tests can assert on analytics: each call
 * appends a line naming the method and its values to calls. logEvent also stores its Bundle in
 * params, so an index in params counts logEvent lines only, not every line in calls.
 */
package com.evvolia.jking2;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/** Records what reaches analytics: each event's name and parameters, properties and screens. */
@Implements(FirebaseAnalytics.class)
public class ShadowFirebaseAnalytics {
	public static final List<String> calls = new ArrayList<>();
	public static final List<Bundle> params = new ArrayList<>();

	@Resetter
	public static void reset() {
		calls.clear();
		params.clear();
	}

	@Implementation
	protected void logEvent(String name, Bundle bundle) {
		calls.add("logEvent " + name);
		params.add(bundle);
	}

	@Implementation
	protected void setUserProperty(String name, String value) {
		calls.add("setUserProperty " + name + "=" + value);
	}

	@Implementation
	protected void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
		calls.add("setCurrentScreen " + screenName);
	}
}
