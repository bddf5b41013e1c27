/*
 * Hosts the game's native library in a Cocos2d-x activity and links Android lifecycle events to
 * the game, ads, billing and a screen wake lock. Only the task-root instance gets past the start
 * of onCreate. That instance publishes itself as the static activity, starts ads and Firebase, and
 * registers billing listeners that send prices and purchases back to the game as JSON strings. It
 * also takes a full wake lock and turns the ringer mode into the mute flag. onPause and onResume
 * pause and resume ads and release and reacquire the lock, and onDestroy tears down only what the
 * first instance built.
 */
package com.evvolia.jking2;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.KeyEvent;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.facebook.CallbackManager;
import com.evvolia.payment.PaymentManager;
import com.evvolia.payment.PurchaseListener;
import com.evvolia.util.CrossManager;
import com.evvolia.util.GdprManager;
import com.evvolia.util.JniMethods;
import com.evvolia.util.MoreManager;
import com.evvolia.util.NativeMethods;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity {
	public MxPlayGameMultiListener mxPlayGameMultiListener;
	public  static final boolean DEBUG_ON = false;
	private static final String TAG = "TowerKing";
	/**
	 * Set in onCreate. mxPlayGameMessage reads it, and onDestroy compares against it to tell the
	 * real instance from a duplicate that was finished early.
	 */
	public  static AppActivity activity;
	public static final int RESULT_SUCCESS = 1;
	public static final int RESULT_FAIL = 0;
	protected static Handler handler;
	public PowerManager pm;
	public PowerManager.WakeLock lock = null;
	public boolean bfirst = true;
	/**
	 * True while unlockdone is registered. Every unregisterReceiver call checks it first, because
	 * unregistering a receiver that is not registered throws IllegalArgumentException.
	 */
	public boolean bPauseContinue;
	public boolean bKor;
	public MoreManager moreManager;
	public CrossManager crossManager;
	public GdprManager gdprManager;
	CallbackManager callbackManager;
	static {
		try {
			System.loadLibrary("MyGame");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public AppActivity() {
		super();

	}

	@Override
	public void onStart() {
		super.onStart();
		mxPlayGameMultiListener.onStart();

	}

	@Override
	public void onStop() {
		super.onStop();
		mxPlayGameMultiListener.onStop();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	// Resumes sound once the user unlocks the screen
	BroadcastReceiver unlockdone = new BroadcastReceiver() {
		public static final String present = Intent.ACTION_USER_PRESENT;

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Other broadcast actions are ignored.
			if (!action.equals(present)) {
				return;
			}

			// The receiver unregisters itself on the first unlock, so it fires once. The flag
			// keeps it from resuming sound a second time after onResume has already cleared it.
			if (bPauseContinue) {
				unregisterReceiver(unlockdone);
				bPauseContinue = false;
				NativeMethods.NativeSetSoundResume();
			}

		}

	};

	@Override
	protected void onPause() {
		if (JniMethods.mxAdmob != null) {
			JniMethods.mxAdmob.pause();
		}
		if (JniMethods.mxAdmobReward != null) {
			JniMethods.mxAdmobReward.pause();
		}

		super.onPause();
		mxPlayGameMultiListener.onPause();
		// lock is only set after onCreate runs past the task-root check.
		if (lock != null)
			lock.release();

	}

	@Override
	protected void onResume() {
		super.onResume();

		if (JniMethods.mxAdmob != null) {
			JniMethods.mxAdmob.resume();
		}
		if (JniMethods.mxAdmobReward != null) {
			JniMethods.mxAdmobReward.resume();
		}

		// onCreate created the wake lock; an instance that is not the task root finished there and
		// never resumes.
		lock.acquire();
		mxPlayGameMultiListener.onResume();
		if (bfirst) {
			bfirst = false;
		}
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

		// While the keyguard is up, resuming sound is deferred to unlockdone, which fires on
		// ACTION_USER_PRESENT. Otherwise any receiver left from an earlier locked resume is
		// dropped and sound resumes at once.
		if (keyguardManager.inKeyguardRestrictedInputMode()) {
			IntentFilter filter = new IntentFilter(Intent.ACTION_USER_PRESENT);
			registerReceiver(unlockdone, filter);
			bPauseContinue = true;
		} else {
			if (bPauseContinue)
				unregisterReceiver(unlockdone);
			bPauseContinue = false;
			NativeMethods.NativeSetSoundResume();
		}

		JniMethods.refresh_plusBtn();

		// Returns input focus to the GL view if another view holds it, so key events reach the
		// game.
		if (getCurrentFocus() != Cocos2dxGLSurfaceView.getInstance()) {
			Cocos2dxGLSurfaceView.getInstance().requestFocus();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The power key pauses the game natively and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_POWER) {
			NativeMethods.NativeSetPause();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	static public void igaworksendsession() {
	}

	@Override
	protected void onDestroy() {
		// A second instance, finished in onCreate, set nothing up: billing and ads are the first's.
		if (activity != this) {
			super.onDestroy();
			return;
		}
		if (bPauseContinue)
			unregisterReceiver(unlockdone);
		// The billing client is destroyed only if PaymentManager reports that it was initialized.
		if (PaymentManager.bInitialized) {
			PaymentManager.getInstance(activity).destroy();
		}
		if (JniMethods.mxAdmob != null) {
			JniMethods.mxAdmob.destroy();
		}
		if (JniMethods.mxAdmobReward != null) {
			JniMethods.mxAdmobReward.destroy();
		}

		if (lock != null)
			lock.release();
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// A second instance that is not the task root finishes here, leaving activity, handler, the
		// listener and the lock unset; it goes on to onDestroy alone.
		if (!isTaskRoot()) {
			finish();
			return;
		}
		activity = this;
		JniMethods.activity = activity;

		JniMethods.init_admob();
		JniMethods.initFirebase();
		// bKor is true when the country code equals "kr", ignoring case.
		bKor = JniMethods.getCountry().equalsIgnoreCase("kr");
		bPauseContinue = false;
		handler = new Handler();

		mxPlayGameMultiListener = new MxPlayGameMultiListener(this);
		callbackManager = CallbackManager.Factory.create();
		PaymentManager paymentManager  = PaymentManager.getInstance(activity);
		paymentManager.initialize(
				// ready
				new BillingClientStateListener() {
					// Existing purchases are queried whatever result code the setup returned.
					public void onBillingSetupFinished(BillingResult billingResult) {
						PaymentManager.getInstance(AppActivity.activity).queryPurchases();
					}

					public void onBillingServiceDisconnected() {
					}
				},
				new SkuDetailsResponseListener() {
					public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
						// Only OK is handled; any other code sends nothing to the game. Each SKU
						// becomes a key with its price string as the value, so two SKUs give an
						// object with two entries. A repeated SKU keeps the last price.
						int responseCode = billingResult.getResponseCode();
						switch(responseCode)
						{
							case BillingResponseCode.OK:
								if (list == null) {
									return;
								}
								JSONObject jobj = new JSONObject();
								for (int i = 0; i< list.size(); i++) {
									SkuDetails item = list.get(i);
									// An entry that fails to be added is skipped, and the rest are
									// still sent.
									try {
										jobj.put(item.getSku(), item.getPrice());
									}
									catch (Exception e) {
									}
								}
								mxPlayGameMultiListener.setItemPriceData(jobj.toString());
								break;
						}
					}
				}, new PurchaseListener() {
					public void onSuccess(Purchase purchase) {
						// The game receives {"result":"success","pid":<sku>}. onFail sends
						// nothing, so a failed purchase produces no native callback.
						String sku = purchase.getSku();
						JSONObject obj = new JSONObject();
						try {
							obj.put("result", "success");
							obj.put("pid", sku);
						}
						catch (JSONException e) {
							e.printStackTrace();
						}

						PaymentManager.NativeonPurchasedEnd(obj.toString());
					}

					public void onFail() {

					}
				}
		);

        pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen on during play; it is released in onPause and onDestroy
        // and acquired again in onResume. Not reference counted, so one release undoes the
        // acquires of onCreate and onResume together.
        lock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "global");

		// The lock is set to not reference counted before it is acquired, so the single release in
		// onPause or onDestroy frees it however many times it was acquired.
		if (lock != null) {
			lock.setReferenceCounted(false);
			lock.acquire();
		}

		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int ringerMode = audioManager.getRingerMode();
		// Only RINGER_MODE_NORMAL leaves sound on; silent and vibrate both set bMute.
		if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
			JniMethods.bMute = false;
		} else {
			JniMethods.bMute = true;
		}
		gdprManager  = new GdprManager();
		gdprManager.init(this);
		crossManager = new CrossManager();
		// Init errors are swallowed, and crossManager stays assigned either way.
		try {
			crossManager.init(this, "AOS_PACKAGE", "webp", "720", 1);
		}
		catch (Exception e) {

		}

		// moreManager is created on the GL thread and only when a GL view exists, so it is null
		// until that runnable has run.
		if (getGLSurfaceView() != null) {
			this.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					moreManager = new MoreManager();
					try {
						moreManager.init(activity, "AOS_PACKAGE", "webp", 1, CrossManager.cross_getCountry());
					}
					catch (Exception e) {

					}
				}
			});
		}

	}

	/**
	 * Each request result goes to the game listener, then JniMethods, then the Facebook callback
	 * manager, in that order.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mxPlayGameMultiListener.onActivityResult(requestCode, resultCode, data);
		JniMethods.onActivityResult(requestCode, resultCode, data);
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * A static bridge that depends on the activity set in onCreate and returns the listener's
	 * reply string.
	 */
	public static String mxPlayGameMessage(String str) {
		return activity.mxPlayGameMultiListener.mxPlayGameMessage(str);
	}
}
