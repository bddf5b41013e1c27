/*
 * Shared setup for the activity tests. Each test starts from empty ShadowNativeMethods and
 * ShadowPaymentManager records and from a BillingClient that does not pay. launch idles the main
 * looper after setup, so work the app posted at startup has finished before any assertion.
 * messages, lastMessage and logs read back what the app sent to native code and to the log.
 */
package com.evvolia.jking2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** Starts AppActivity as Android does, through the manifest's launcher intent. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ShadowNativeMethods.class, ShadowPaymentManager.class })
public abstract class AppTestBase {
	protected Application app;

	@Before
	public void clearRecords() {
		app = RuntimeEnvironment.getApplication();
		ShadowNativeMethods.reset();
		ShadowPaymentManager.reset();
		// setPaying decides whether a billing flow in these tests ends paid; each test starts with
		// it false.
		BillingClient.setPaying(false);
	}

	protected ActivityController<AppActivity> launch() {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup drives the activity through create, start, resume and visible before returning.
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class, intent).setup();
		idle();
		return controller;
	}

	protected static void idle() {
		// Runs the tasks queued on the main looper, so callbacks the app posted finish before the
		// test checks them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The JSON messages sent to native through NativeMxPlayGameMessageEnd, in order. */
	protected static List<JSONObject> messages() throws JSONException {
		List<JSONObject> list = new ArrayList<>();
		for (String call : ShadowNativeMethods.calls) {
			if (call.startsWith("NativeMxPlayGameMessageEnd ")) {
				// Removes the method name and the space after it, leaving only the JSON argument.
				list.add(new JSONObject(call.substring("NativeMxPlayGameMessageEnd ".length())));
			}
		}
		return list;
	}

	/** The messages logged under the tag that start with the prefix. */
	protected static List<String> logs(String tag, String prefix) {
		List<String> list = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.startsWith(prefix)) {
				list.add(item.msg);
			}
		}
		return list;
	}

	protected static JSONObject lastMessage() throws JSONException {
		List<JSONObject> list = messages();
		// Throws when no message was sent, because index -1 is out of range.
		return list.get(list.size() - 1);
	}
}
