/*
 * Drives AppActivity through Robolectric's ActivityController and checks what launch, pause,
 * resume, key presses and destroy leave in shared static state: JniMethods, PaymentManager, the
 * wake lock, and the native calls ShadowNativeMethods records. launch() returns the controller, so
 * a test can step the lifecycle itself. The main looper is idled after the user-present broadcast,
 * before the test looks for that broadcast's effect.
 */
package com.evvolia.jking2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.PowerManager;
import android.view.KeyEvent;

import com.evvolia.payment.PaymentManager;
import com.evvolia.util.JniMethods;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

/** Launch and lifecycle. */
public class LaunchTest extends AppTestBase {
	@Test
	public void launchStartsTheGameServicesAndSound() throws Exception {
		AppActivity activity = launch().get();

		// Launch is expected to put this activity and its ad helper into JniMethods' static
		// fields.
		assertSame(activity, JniMethods.activity);
		assertNotNull(JniMethods.mxAdmob);
		assertTrue(JniMethods.getAdmobRewardState());
		assertTrue(PaymentManager.bInitialized);
		assertNotNull(activity.moreManager);
		// getLatestWakeLock is the last lock created anywhere, so assertSame ties it to the
		// activity's own field.
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertSame(activity.lock, lock);
		assertTrue(lock.isHeld());
		// False with the default ringer; silentRingerStartsMuted sets RINGER_MODE_SILENT and
		// expects true.
		assertFalse(JniMethods.checkSoundMode());
		assertTrue(Cocos2dxGLSurfaceView.getInstance().isFocused());
		assertTrue(ShadowNativeMethods.calls.contains("NativeSetSoundResume"));
		// The silent sign-in of the resume finds no account.
		assertEquals("1", lastMessage().getString("ret_code"));
	}

	@Test
	public void silentRingerStartsMuted() {
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// Set before launch, so the activity reads the silent mode while it starts.
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);

		launch();

		assertTrue(JniMethods.checkSoundMode());
	}

	@Test
	public void lifecyclePausesResumesAndEnds() {
		ActivityController<AppActivity> controller = launch();
		AppActivity activity = controller.get();

		controller.pause();
		assertFalse(activity.lock.isHeld());

		// With the keyguard in restricted input mode, the resume must hold back the sound.
		// Clearing the recorded calls first means the absence check below sees only this resume.
		KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
		shadowOf(keyguard).setinRestrictedInputMode(true);
		ShadowNativeMethods.reset();
		controller.resume();
		assertTrue(activity.lock.isHeld());
		assertFalse(ShadowNativeMethods.calls.contains("NativeSetSoundResume"));
		// The user-present broadcast, once the looper has run it, is what brings the held-back
		// NativeSetSoundResume.
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		idle();
		assertTrue(ShadowNativeMethods.calls.contains("NativeSetSoundResume"));

		// The activity should consume the power key (return true) and tell native to pause.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_POWER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_POWER)));
		assertTrue(ShadowNativeMethods.calls.contains("NativeSetPause"));

		// The log is cleared so that only the teardown's AdView entries are left: exactly one
		// destroy, for the MidAdId banner.
		ShadowLog.clear();
		controller.pause().stop().destroy();
		assertFalse(PaymentManager.bInitialized);
		assertEquals(Arrays.asList("destroy " + JniMethods.MidAdId), logs("AdView", "destroy"));
	}

	@Test
	public void aSecondInstanceFinishesAndLeavesTheGameRunning() {
		AppActivity first = launch().get();
		ActivityController<AppActivity> second = Robolectric.buildActivity(AppActivity.class);
		// A second instance that is not its task's root is the case in which create is expected to
		// finish it at once.
		shadowOf(second.get()).setIsTaskRoot(false);

		second.create();
		assertTrue(second.get().isFinishing());
		ShadowLog.clear();
		// Destroying the finishing duplicate must leave the statics intact: the first activity
		// stays in AppActivity.activity, payment stays initialized and no ad view is destroyed.
		second.destroy();

		assertSame(first, AppActivity.activity);
		assertTrue(PaymentManager.bInitialized);
		assertTrue(logs("AdView", "destroy").isEmpty());
	}
}
