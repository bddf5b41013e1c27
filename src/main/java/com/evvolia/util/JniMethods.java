/*
 * A static bridge that the game's native code calls for platform services: banner, middle and
 * full-screen ads through an EvvoliaAdMob and an AdmobReward, Firebase analytics, store, share and
 * web intents, toasts and dialogs, device identifiers, network checks and vibration. Nearly every
 * method reads the static activity field, so it must be set before anything else is called.
 * init_admob and initFirebase fill mxAdmob, mxAdmobReward and mFirebaseAnalytics, so they must run
 * before the ad and analytics methods. Many methods wrap their work in a Runnable posted to the
 * shared handler, so they return at once and the UI work runs later on that handler's looper
 * thread.
 */
package com.evvolia.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Toast;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.evvolia.jking2.R;
import com.evvolia.payment.PaymentManager;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class JniMethods {
	private static final String TAG = "JniMethods";
	
	public static final boolean DEBUG = false;
	
	public static final String GPLUS_ONE_URL = "https://play.google.com/store/apps/details?id=";
	/**
	 * Request code that onActivityResult matches to route a result to click_plusBtn.
	 */
	private static final int PLUS_ONE_REQUEST_CODE = 19199;
	/**
	 * The hosting activity has to forward its results here. Only a result carrying
	 * PLUS_ONE_REQUEST_CODE has any effect, and its response code and intent are ignored.
	 */
	public static void onActivityResult(int requestCode, int responseCode, Intent intent) {
		if (requestCode == PLUS_ONE_REQUEST_CODE) {
			click_plusBtn();
		}
	}
	public static void init_plusBtn() {};
	public static void refresh_plusBtn() {};
	public static void plusBtn_pos(float x, float y, float width, float height, float opacity, float alpha) {};
	public static void plusBtn_visible(boolean view, boolean click) {};
	public static void click_plusBtn() {};
	
	/*
	 * Admob
	 */
	public static final boolean BANNER_TEST_DEVICE = false ;
	public static final boolean FULLADON = true;
	public static final boolean AD_MID_ON = true;
	public static final boolean AD_BANNER_ON = true;
	
	private static final String APP_ID = "YOUR_ADMOB_APP_ID";
	

	public static final String MidAdId = "YOUR_MIDDLE_AD_UNIT_ID";
	public static final String AdId = "YOUR_BANNER_AD_UNIT_ID";
	public static final String FullAdID = "YOUR_INTERSTITIAL_AD_UNIT_ID";

	private static final String AD_UNIT_REWARD_ID = "YOUR_REWARD_AD_UNIT_ID"; // 보상형광고

	public static final String ADX_AD_UNIT_ID = "YOUR_ADX_BANNER_AD_UNIT_ID";
	public static final String ADX_INTERAD_UNIT_ID = "YOUR_ADX_INTERSTITIAL_AD_UNIT_ID";
	public static final String ADX_MIDAD_UNIT_ID = "YOUR_ADX_MIDDLE_AD_UNIT_ID";
	private static final String ADX_UNIT_REWARD_ID = "YOUR_ADX_REWARD_AD_UNIT_ID"; //구글보상형애드

    /**
     * Shared by nearly every method below as context, intent launcher and preference source. It
     * must be assigned before the first call, or those methods fail on a null activity.
     */
    public static Activity activity ;	
	public static EvvoliaAdMob mxAdmob	;
	public static AdmobReward mxAdmobReward;

	/**
	 * checkSoundMode returns this flag. No method in this class changes it.
	 */
	public static boolean bMute = false;
	/**
	 * Loaded from preferences in init_admob. Only createFullAD, requestFullAd and showFullAd check
	 * it; banner, middle and reward ads ignore it.
	 */
	public static boolean bNoAd = false;

	/**
	 * Asks the VM to collect garbage first, then logs Java and native heap figures in KiB by
	 * dividing byte counts by 1024.0. For example, a native heap of 2097152 bytes logs as 2048.0.
	 * JVM use is reported as total minus free.
	 */
	public static void showHeap() {
		System.gc();
		double freeMemory = Runtime.getRuntime().freeMemory() / 1024.0;
		double totalMemory = Runtime.getRuntime().totalMemory() / 1024.0;
		double maxHeapSize = Runtime.getRuntime().maxMemory() / 1024.0;

		double nativeHeapSize = Debug.getNativeHeapSize() / 1024.0;
		double nativeHeapFreeSize = Debug.getNativeHeapFreeSize() / 1024.0;
		double nativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize() / 1024.0;

		Log.d("DEBUG", "nativeHeap: " + nativeHeapSize);
		Log.d("DEBUG", "nativeHeapFree: " + nativeHeapFreeSize);
		Log.d("DEBUG", "nativeHeapUsed : " + nativeHeapAllocatedSize);
		Log.d("DEBUG", "------------------------------");

		Log.d("DEBUG", "Memory used by JVM: " + (totalMemory - freeMemory));
		Log.d("DEBUG", "freeMemory in JVM: " + freeMemory);
		Log.d("DEBUG", "totalMemory in JVM : " + totalMemory);
		Log.d("DEBUG", "maxMemory in JVM: " + maxHeapSize);
	}

	/**
	 * The no-argument Handler binds to the looper of whichever thread loads this class. That
	 * thread must have a looper, and every posted Runnable in this class runs there.
	 */
	public static Handler handler = new Handler();

	/**
	 * Order matters. The no-ad flag is read first so that createFullAD sees it. Both ad wrappers
	 * and their listeners exist before the SDK starts, and the three ads are created straight
	 * after MobileAds.initialize returns, without waiting for its completion callback.
	 */
	public static void init_admob() {
		SharedPreferences pref = activity.getSharedPreferences("nad",
				Activity.MODE_PRIVATE);
		// A missing file or key yields false, so ads stay on until the "bnad" flag is stored as
		// true.
		bNoAd = pref.getBoolean("bnad", false);


		mxAdmob = new EvvoliaAdMob(activity);

		mxAdmob.setBannerTrackingListener(
				new EvvoliaAdMob.MarketTrackingListener() {
					@Override
					public void onAdClicked() {
					}

					@Override
					public void onAdImpression() {
					}
				});
		mxAdmob.setRectangleTrackingListener(
				new EvvoliaAdMob.MarketTrackingListener() {
					@Override
					public void onAdClicked() {
					}

					@Override
					public void onAdImpression() {
					}
				});
		mxAdmob.setFullTrackingListener(
				new EvvoliaAdMob.MarketTrackingListener() {
					@Override
					public void onAdClicked() {
					}

					@Override
					public void onAdImpression() {
					}
				});

		mxAdmob.setBanner_PaidEventListener(
				new OnPaidEventListener() {
					@Override
					public void onPaidEvent(final AdValue adValue) {
					}
				});
		mxAdmob.setRectangle_PaidEventListener(
				new OnPaidEventListener() {
					@Override
					public void onPaidEvent(final AdValue adValue) {
					}
				});
		mxAdmob.setFull_PaidEventListener(
				new OnPaidEventListener() {
					@Override
					public void onPaidEvent(final AdValue adValue) {
					}
				});

		// The reward wrapper gets its unit id here. Unlike the other formats, it is not created
		// again by any create method below.
		mxAdmobReward = new AdmobReward(activity, AD_UNIT_REWARD_ID);
		mxAdmobReward.setReward_PaidEventListener(
				new OnPaidEventListener() {
					@Override
					public void onPaidEvent(final AdValue adValue) {
					}
				});
		mxAdmobReward.setTrackingListener(
				new AdmobReward.MarketTrackingListener() {
					@Override
					public void onAdClicked() {
					}

					@Override
					public void onAdImpression() {
					}
				});

		// Initialize the Google Mobile Ads SDK.
		MobileAds.initialize(activity,
				new OnInitializationCompleteListener() {
					@Override
					public void onInitializationComplete(InitializationStatus status) {
						// Logs one line per mediation adapter with its description and latency,
						// for diagnosing SDK start-up only.
						Map<String, AdapterStatus> statusMap = status.getAdapterStatusMap();
						for (String adapterClass : statusMap.keySet()) {
							AdapterStatus adapterStatus = statusMap.get(adapterClass);
							Log.d(TAG, String.format(
									"Adapter name: %s, Description: %s, Latency: %d",
									adapterClass, adapterStatus.getDescription(),
									adapterStatus.getLatency()));
						}
						// Runs when SDK initialization completes, which may be after createAd and
						// the other create calls have already run. Both wrappers are told at this
						// point; how they react is decided in their own classes.
						mxAdmob.setOpenBiddingComplete();
						mxAdmobReward.setOpenBiddingComplete();
					}
				});

		createAd();
		createMidAd();
		createFullAD();
	}

	public static void createAd() {
		// The 130 and 1280 are passed to createBannerAd as they stand. Their meaning lives in
		// EvvoliaAdMob.
		mxAdmob.createBannerAd(AdSize.BANNER, Gravity.TOP | Gravity.CENTER_HORIZONTAL,
				AdId,
				130,
				1280
		);

	}

	/**
	 * pos is ignored. The banner made by createAd is only switched visible through bannerOnlyView.
	 */
	public static void showAd(int pos) {
		mxAdmob.bannerOnlyView(true);

	}

	public static void hideAd(){
		mxAdmob.bannerOnlyView(false);
	}
	public static void createMidAd() {
		// Uses the standard medium rectangle size, placed at the top centre like the banner.
		mxAdmob.createMiddleAd(AdSize.MEDIUM_RECTANGLE, Gravity.TOP | Gravity.CENTER_HORIZONTAL, MidAdId );
	}

	public static void requestMidAd() {
	}

	/**
	 * pos is ignored and the result is 0 whether or not a middle ad was ready to show.
	 */
	public static int showMidAd(int pos) {
		mxAdmob.middleOnlyView(true);
		return 0;

	}

	public static void hideMidAd(){
		mxAdmob.middleOnlyView(false);
	}

	public static void createFullAD() {
		// With the no-ad flag set, no full-screen ad is built, and showFullAd returns early too.
		if (bNoAd)		return;

		mxAdmob.createFullAd(FullAdID);
	}

	public static void requestFullAd() {
		if (bNoAd)		return;
	}

	public static void showFullAd() {
		if (bNoAd)		return;
		mxAdmob.fullOnlyView();

	}

	/**
	 * Not gated by bNoAd, so reward videos still play for users who bought ad removal.
	 */
	public static void showVideoAd() {
		mxAdmobReward.showVideoAd();
	}
	
	public static boolean getAdmobRewardState(){
		return mxAdmobReward.getAdmobRewardState();
	}

	private static FirebaseAnalytics mFirebaseAnalytics;
	/**
	 * Must run before sendAnalytics, sendUserProperty or sendScreenname. Their posted Runnables
	 * call mFirebaseAnalytics directly and fail on null otherwise.
	 */
	public static void initFirebase(){
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
	}

	public static void sendPaymentInfo(String transactionId, String productId, String productName, float price, String deviceId) {
	}

	public static void sendTrackerScreenInfo(String _name) {
	}

	public static void sendTrackerInfo(String _category, String _action,
			String _label, long i) {
	}

	public static void sendTrackerInfo(String _category, String _action,
			String _label, String _label2, long i) {
	}
	/**
	 * Expects param_json to be an object holding a "params" array of {"key","value"} string pairs.
	 * Parsing happens on the handler thread, not the caller's. For example,
	 * {"params":[{"key":"stage_level","value":"12"},{"key":"mode","value":"hard"}]} logs
	 * stage_level as long 12 and mode as the string "hard".
	 */
	public static void sendAnalytics(final String event_name, final String param_json){
		handler.post(new Runnable() { public void run() {
			// A null payload drops the event entirely, even when event_name is set.
			if(param_json == null)	return;

			// If "params" is missing, get returns null and this line throws inside the Runnable,
			// so nothing is logged.
			JsonArray jsonArray = new JsonParser().parse(param_json).getAsJsonObject().get("params").getAsJsonArray();

			AnalyticsParm mParm;
			Gson mGson = new Gson();

			// json에 bundle 셋팅
			Bundle bundle = new Bundle();
			for(int i = 0 ; i < jsonArray.size() ; i++){
				// Gson fills AnalyticsParm by matching the JSON field names key and value.
				mParm = mGson.fromJson(jsonArray.get(i), AnalyticsParm.class);
				// Entries without a key are skipped while the rest of the array is still
				// processed.
				if(mParm.key == null)
					continue;
				// The suffix match is case-sensitive, so "Score" stays a string. Matching keys
				// must carry a decimal integer value: "3.5", "abc" or a null value makes
				// Long.valueOf throw NumberFormatException, and the whole event is lost.
				if( mParm.key.endsWith("value") || mParm.key.endsWith("level") || mParm.key.endsWith("score") || mParm.key.endsWith("count") ) {
					bundle.putLong(mParm.key, Long.valueOf(mParm.value));
				}else{
					bundle.putString(mParm.key, mParm.value);
				}
			}

			// A null name still builds the bundle, but nothing is sent.
			if( event_name != null )
				mFirebaseAnalytics.logEvent( event_name, bundle);
		}});
	}

	public static void sendUserProperty(final String property, final String value){
		handler.post(new Runnable() { public void run() {
			// Both the property name and its value must be non-null, or the call does nothing.
			if( property != null && value != null )
				mFirebaseAnalytics.setUserProperty(property, value);
		}});

	}

	public static void sendScreenname(final String _category) {
		handler.post(new Runnable() { public void run() {
			// Reports the screen against the shared activity, with no screen class override.
			if( _category != null )
				mFirebaseAnalytics.setCurrentScreen(activity, _category, null);
		}});
	}

	public static void setSubscribeTopic(final String topic) {
		handler.post(new Runnable() { public void run() {
		}});

	}
	public static void setUnsubscribeTopic(final String topic) {
		handler.post(new Runnable() { public void run() {
		}});
	}
	
	/**
	 * File and key under which getDeviceUuid caches its UUID, so the id survives restarts.
	 */
	protected static final String PREFS_FILE = "device_id.xml";
    protected static final String PREFS_DEVICE_ID = "device_id";
    
    public static void purchase(final String session_id, final String pid, final int type) {
        // Only pid reaches PaymentManager. session_id and type are not passed on.
        PaymentManager.getInstance(activity).purchase(pid);
    }
    
    public static String getPhoneNumber() {
        String phoneNumber = "";
        // Always yields an empty string, because the source is empty before the dash removal.
        return phoneNumber.replace("-", "");
    }
    
    public static String getPayment() {
        return "";
    }
    
    public static void confirmPayment(final int confirm) {
    }
    
    /**
     * Lists installed applications and reports true when any package name contains one of four
     * fixed substrings. indexOf matches substrings, so longer names that contain them also count.
     * The loop scans the whole list without stopping at the first match.
     */
    public static boolean noCheat() {
        List<ApplicationInfo> packages;
        PackageManager pm;
        pm = activity.getPackageManager();
        // get a list of installed apps.
        packages = pm.getInstalledApplications(0);
        boolean s = false;
        for (int i = 0; i < packages.size(); i++) {
            if (packages.get(i).packageName.indexOf("com.cih.gamecih2") != -1) {
            	s = true;
            }
            if (packages.get(i).packageName.indexOf("com.cih.game_cih") != -1) {
            	s = true;
            }
            if (packages.get(i).packageName.indexOf("cn.maocai.gamekiller") != -1) {
            	s = true;
            }
            if (packages.get(i).packageName.indexOf("idv.aqua.bulldog") != -1) {
            	s = true;
            }
        }
        
        return s;
    }

    
    public static void setContinueGame(boolean b) {
        // Copied into a final local so that the posted Runnable can pass it to the native side on
        // the handler thread. The second argument is always false.
        final boolean bPlay = b;
        handler.post(new Runnable() { public void run() {
           
            NativeMethods.NativeContinueGame(bPlay, false);
           
            return; }});
    }
    
    public static boolean checkSoundMode() {
        // Reports the bMute flag, which this class never changes.
        return bMute;
    }
    
    public static void checkAgree() {
		
		handler.post(new Runnable() { public void run() {
		}});
	}
    
	public static int getPixelToDp(Context context, int source) {

		// Stays 0 when the metrics lookup throws, so a failure reads as zero dp.
		float pixelToDp = 0;
		
		try {
			DisplayMetrics metrics = context.getResources()
					.getDisplayMetrics();
			// Pixels per dp is densityDpi over the 160 dpi baseline. At 480 dpi that gives 3.0, so
			// 300 px becomes 100 dp. The cast truncates, so 301 px also gives 100.
			float pixelsPerDp = ((float) metrics.densityDpi) / DisplayMetrics.DENSITY_DEFAULT;
			pixelToDp = source / pixelsPerDp;
		} catch (Exception e) {

		}
		

		return (int) pixelToDp;
	}

	public static int getDpToPixel(Context context, int source) {

		float dpToPixel = 0;
		
		try {
			DisplayMetrics metrics = context.getResources()
					.getDisplayMetrics();
			// applyDimension multiplies by the display density. At density 3.0, 50 dp gives 150
			// px. The cast truncates fractions, and a thrown exception leaves 0.
			dpToPixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, source
					,metrics);
		} catch (Exception e) {

		}
		

		return (int) dpToPixel;
	}

	// Scales the given window height to the device and checks it fits a standard banner.
	public static boolean canSmartBanner(Context context, int minWindowHeight, int givenHeight) {

		// Stays 0 if the metrics lookup throws. adHeight then becomes 0 and the check fails for
		// any positive banner height.
		int deviceHeight = 0;
		try {
			DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
			deviceHeight = displayMetrics.heightPixels;
		} catch (Exception e) {
		}

		// Scales a height given in a design of givenHeight pixels to the real screen. With
		// minWindowHeight 100, givenHeight 1280 and a 1920 px screen, the result is 100 × 1.5 =
		// 150 px, which fits a 50 dp banner at density 3 (150 px). A givenHeight of 0 makes the
		// ratio infinite, so a positive minWindowHeight casts to Integer.MAX_VALUE.
		int adHeight = (int) (minWindowHeight * (deviceHeight / (float) givenHeight));
		// The standard banner is 50 dp tall, so this is 50 times the device density, rounded to
		// pixels.
		int adBannerHeight = AdSize.BANNER.getHeightInPixels(context);

		return adHeight >= adBannerHeight;
	}

	// Scales the given window height to the device and checks it fits a standard banner.
	public static boolean canBanner(Context context, int minWindowHeight, int givenHeight) {
		// Same steps and inputs as canSmartBanner, so both return the same answer for the same
		// arguments.
		int deviceHeight = 0;
		try {
			DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
			deviceHeight = displayMetrics.heightPixels;
		} catch (Exception e) {
		}

		// Worked example: a 200 px window in a 1280 px design, shown on an 800 px screen, scales
		// to 125 px.
		int adHeight = (int) (minWindowHeight * (deviceHeight / (float) givenHeight));
		int adBannerHeight = AdSize.BANNER.getHeightInPixels(context);

		return adHeight >= adBannerHeight;
	}

	/**
	 * telkind picks the store: 0 and 4 use the same Google listing, and 1, 2, 3, 5 and 8 use other
	 * callShop builders. For 7 or any value outside 0–8, no intent is launched. Whenever the
	 * chosen branch finishes without throwing, the activity is finished and the native side is
	 * told to end, so the update path always closes the game. If startActivity throws in branches
	 * 0–5 or 8, the exception leaves the Runnable before those two calls.
	 */
	public static void goUpdate(final int telkind, final String appid) {
		
		handler.post(new Runnable() { public void run() {
			if( telkind == 0 ) {
				Intent intent = callShop.shopProductGoogle(appid);
				// CLEAR_TOP with SINGLE_TOP reuses an existing store activity instead of stacking
				// a new one.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startActivity(intent);
			}
			else if( telkind == 1 ) {
				Intent intent = callShop.shopProductSK(activity, appid);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startActivity(intent);
			}
			else if( telkind == 2 ) {
				Intent intent = callShop.shopProductKT(appid);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startActivity(intent);
			}
			else if( telkind == 3 ) {
				Intent intent = callShop.shopProductLG(activity, appid);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startActivity(intent);
			}
			else if( telkind == 4 ) {
				Intent intent = callShop.shopProductGoogle(appid);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startActivity(intent);
			}
			else if( telkind == 5 ) {
				//samsung
				Intent intent = callShop.shopProductSamsung(activity,appid	);

				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startActivity(intent);
			}
			else if( telkind == 6 ) {
				if(appid.startsWith("http://")){
					JniMethods.openUrl(appid);
				}
				else {
					try {
						// If no app handles this store scheme, startActivity throws. The catch
						// then opens the store's web page for the same product id.
						Uri uri = Uri.parse("appstore://store?packageName=" + appid);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						activity.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
						JniMethods.openUrl("http://m.nstore.naver.com/appstore/web/detail.nhn?originalProductId=" + appid);
					}
				}
			}
			else if( telkind == 7 ) {
			
			}
			else if( telkind == 8 ) {
				//amazon
				Intent intent = callShop.shopProductAmazone(activity,appid	);

				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startActivity(intent);
			}
			// openUrl only posts another Runnable, so for telkind 6 the finish and the native end
			// call run before the URL is actually opened.
			activity.finish();
			NativeMethods.NativeGoEnd(); 
		}});
	}
	
	/**
	 * Uses the same telkind mapping as goUpdate but leaves the game running afterwards. Only
	 * branches 0 and 4 swallow launch failures, and branch 6 keeps its own fallback. Failures in
	 * the other branches escape the Runnable.
	 */
	public static void goMarketApp(final int telkind, final String appid) {
			
			handler.post(new Runnable() { public void run() {
				if( telkind == 0 ) {
					try{
						activity.startActivity(callShop.shopProductGoogle(appid));
					}catch( Exception e ) {
						
					}
				}
				else if( telkind == 1 ) {
					activity.startActivity(callShop.shopProductSK(activity, appid));
				}
				else if( telkind == 2 ) {
					activity.startActivity(callShop.shopProductKT(appid));
				}
				else if( telkind == 3 ) {
					activity.startActivity(callShop.shopProductLG(activity, appid));
				}
				else if( telkind == 4 ) {
					try{
						activity.startActivity(callShop.shopProductGoogle(appid));
					}catch( Exception e ) {
						
					}
				}
				else if( telkind == 5 ) {
					//samsung
					activity.startActivity(callShop.shopProductSamsung(activity,appid	));
				}
				else if( telkind == 6 ) {
					if(appid.startsWith("http://")){
						JniMethods.openUrl(appid);
					}
					else {
						try {
							Uri uri = Uri.parse("appstore://store?packageName=" + appid);
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							activity.startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
							JniMethods.openUrl("http://m.nstore.naver.com/appstore/web/detail.nhn?originalProductId=" + appid);
						}
					}
				}
				else if( telkind == 7 ) {
						
				}
				else if( telkind == 8 ) {
					activity.startActivity(callShop.shopProductAmazone(activity,appid	));
				}
				}});
		}
	
	/**
	 * Posts a plain-text share sheet with the app name as subject. Every type except 8 puts the
	 * same Play store link to this package in the text; type 8 uses another store's link. Any
	 * failure, such as a missing string resource or no share target, is printed and then dropped.
	 */
	public static void goshare(int telkind) {

		final int type = telkind;
		handler.post(new Runnable() {
			public void run() {
				try {
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");

					intent.putExtra(Intent.EXTRA_SUBJECT,
							JniMethods.activity.getString(R.string.app_name));
					if( type == 0 )
					intent.putExtra(
							Intent.EXTRA_TEXT,
							"\n\nhttps://play.google.com/store/apps/details?id="
									+ JniMethods.activity.getPackageName()
									+ "\n");
					else if( type == 1 )
						intent.putExtra(
								Intent.EXTRA_TEXT,
								"\n\nhttps://play.google.com/store/apps/details?id="
										+ JniMethods.activity.getPackageName()
										+ "\n");
					else if( type == 2 )
						intent.putExtra(
								Intent.EXTRA_TEXT,
								"\n\nhttps://play.google.com/store/apps/details?id="
										+ JniMethods.activity.getPackageName()
										+ "\n");		
					else if( type == 3 )
						intent.putExtra(
								Intent.EXTRA_TEXT,
								"\n\nhttps://play.google.com/store/apps/details?id="
										+ JniMethods.activity.getPackageName()
										+ "\n");
					else if( type == 4 )
						intent.putExtra(
								Intent.EXTRA_TEXT,
								"\n\nhttps://play.google.com/store/apps/details?id="
										+ JniMethods.activity.getPackageName()
										+ "\n");
					else if( type == 5 )
						intent.putExtra(
								Intent.EXTRA_TEXT,
								"\n\nhttps://play.google.com/store/apps/details?id="
										+ JniMethods.activity.getPackageName()
										+ "\n");
					else if( type == 6 )
						intent.putExtra(
								Intent.EXTRA_TEXT,
								"\n\nhttps://play.google.com/store/apps/details?id="
										+ JniMethods.activity.getPackageName()
										+ "\n");
					else if( type == 7 )
						intent.putExtra(
								Intent.EXTRA_TEXT,
								"\n\nhttps://play.google.com/store/apps/details?id="
										+ JniMethods.activity.getPackageName()
										+ "\n");
					else if( type == 8 )
						intent.putExtra(
								Intent.EXTRA_TEXT,
								"\n\nhttp://www.amazon.com/gp/mas/dl/android?p="
										+ JniMethods.activity.getPackageName()
										+ "\n");
					else
						intent.putExtra(
								Intent.EXTRA_TEXT,
								"\n\nhttps://play.google.com/store/apps/details?id="
										+ JniMethods.activity.getPackageName()
										+ "\n");
						
					// The chooser makes the system list every app that accepts text/plain, under
					// the title "Share via".
					JniMethods.activity.startActivity(Intent.createChooser(
							intent, "Share via"));
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * Go google evvolia.
	 */
	public static void goGoogleEvvolia() {
		// Opens the publisher's developer page. If the Play store package is installed, its own
		// launch intent is retargeted to the page URL, so the store app handles it. Otherwise, a
		// plain VIEW intent lets any browser take it.
		handler.post(new Runnable() {
			public void run() {
				Intent marketIntent = null;

				try {
					ApplicationInfo vending = JniMethods.activity.getPackageManager()
							.getApplicationInfo("com.android.vending", 0);

					// check if Google Play is enabled on this device
					if (vending.packageName.equals("com.android.vending")) {
						// getLaunchIntentForPackage can return null. setAction then throws, and
						// the generic catch below falls back to the plain VIEW intent.
						marketIntent = JniMethods.activity
								.getPackageManager()
								.getLaunchIntentForPackage(
										"com.android.vending");

						marketIntent.setAction(Intent.ACTION_VIEW);
						marketIntent
								.addCategory(Intent.CATEGORY_BROWSABLE);
						marketIntent
								.setData(Uri
										.parse("http://play.google.com/store/apps/dev?id=0000000000000000000"));

					} else {
						Uri uri = Uri
								.parse("http://play.google.com/store/apps/dev?id=0000000000000000000");
						marketIntent = new Intent(Intent.ACTION_VIEW, uri);
					}
				} catch (PackageManager.NameNotFoundException e) {
					// google play isn't installed on this device
					Uri uri = Uri
							.parse("http://play.google.com/store/apps/dev?id=0000000000000000000");
					marketIntent = new Intent(Intent.ACTION_VIEW, uri);
				} catch (Exception ex) {
					Uri uri = Uri
							.parse("http://play.google.com/store/apps/dev?id=0000000000000000000");
					marketIntent = new Intent(Intent.ACTION_VIEW, uri);
				}

				// Sits outside the try, so an ActivityNotFoundException here escapes the Runnable.
				JniMethods.activity.startActivity(marketIntent);
			}
		});
	}

	public static void goEvvoliaYouTube() {

		handler.post(new Runnable() {
			public void run() {
				// A launch intent for the video app package is used as the test that it is
				// installed. Without one, the channel URL goes to whatever handles the web link.
				PackageManager pm = JniMethods.activity.getPackageManager();
				if (pm.getLaunchIntentForPackage("com.google.android.youtube") != null) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setPackage ("com.google.android.youtube");
						intent.setData(Uri
								.parse("https://www.youtube.com/user/examplegames"));
						// Pinned to the app package. If that app refuses the VIEW action, the
						// catch retries with the same URL unpinned.
						JniMethods.activity.startActivity(intent);
					}
					catch(ActivityNotFoundException e) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri
								.parse("https://www.youtube.com/user/examplegames"));
						JniMethods.activity.startActivity(intent);
					}
					
				} else { // 유튜브 앱이 설치 안되어 있을경우 인터넷에서 유튜브를 보게 한다.

					Intent goToYotube = new Intent(Intent.ACTION_VIEW, Uri
							.parse("https://www.youtube.com/user/examplegames"));

					JniMethods.activity.startActivity(goToYotube);
				}
			}
		});
	}
	
	/**
	 * Searches the selected store for the publisher term, using the same telkind codes as
	 * goUpdate. 0 and 4 both use the Google search, 6 opens a web search page, and 7 or unknown
	 * codes do nothing. Launch failures in the store branches escape the Runnable.
	 */
	public static void goEvvolia(final int telkind) {
		
		handler.post(new Runnable() { public void run() {
			if( telkind == 0 ) {
				JniMethods.activity.startActivity(callShop.shopSearchGoogle("examplegames"));
			}
			else if( telkind == 1 ) {
				JniMethods.activity.startActivity(callShop.shopSearchSK("examplegames"));
			}
			else if( telkind == 2 ) {
				JniMethods.activity.startActivity(callShop.shopSearchKT("examplegames"));
			}
			else if( telkind == 3 ) {
				JniMethods.activity.startActivity(callShop.shopSearchLG(activity,"examplegames"));
			}
			else if( telkind == 4 ) {
				JniMethods.activity.startActivity(callShop.shopSearchGoogle("examplegames"));
			}
			else if( telkind == 5 ) {
				//samsung
				JniMethods.activity.startActivity(callShop.shopSearchSamsung(activity,"SELLER_ID","examplegames"));				
			}
			else if( telkind == 6 ) {
				try {
					JniMethods.openUrl("http://m.nstore.naver.com/appstore/s2/web/search/appSearch.nhn?t=apps&fs=apps&q=examplegames");
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(activity,
							"error", Toast.LENGTH_LONG).show();
				}
			}
			else if( telkind == 7 ) {
			
			}
			else if( telkind == 8 ) {
				//amazon
				JniMethods.activity.startActivity(callShop.shopSearchAmazone(activity,"Example Games Ltd."));
			}
			}});	
		}
	
	/**
	 * Posted even when the caller is already on the handler thread, so the launch runs after the
	 * current Runnable finishes. Any failure, including a malformed URL or no browser, is
	 * swallowed without notice.
	 */
	public static void openUrl(final String url) {
		handler.post(new Runnable() {
			public void run() {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(url));
					activity.startActivity(intent);
				} catch (Exception e) {

				}
			}
		});
	}

	/**
	 * Kko cs mail to.
	 * 
	 * @param email
	 *            the email
	 */
	public static void kkoCSMailTo(final String email) {
		handler.post(new Runnable() {
			public void run() {
				// The message/rfc822 type narrows the chooser to mail apps. Only the recipient is
				// filled in; subject and body are left to the user.
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("message/rfc822");
				i.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
				activity.startActivity(Intent.createChooser(i, "Send Email"));
			}
		});
	}

	/**
	 * Make toast.
	 * 
	 * @param msg
	 *            the msg
	 */
	public static void makeToast(String msg) {
		final String _msg = msg;
		// Null or empty messages return before anything is posted, so no blank toast appears.
		if (_msg == null || _msg.length() <= 0){return;}
		handler.post(new Runnable() {
			public void run() {
				Toast.makeText(activity, _msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

/**
 * Make toast.
 * 
 * @param msg
 *            the msg
 */
	public static void makeToastLong(String msg) {
		final String _msg = msg;
		// Same guard and posting as makeToast, with the long display duration.
		if (_msg == null || _msg.length() <= 0){return;}
		handler.post(new Runnable() {
			public void run() {
				Toast.makeText(activity, _msg, Toast.LENGTH_LONG).show();
			}
		});
	}

	


	/**
	 * Md5.
	 * 
	 * @param in
	 *            the in
	 * @return the string
	 */
	public static final String md5(final String in) {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII input hashes according to
			// that charset. A null input throws before any hashing.
			digest.update(in.getBytes());
			byte[] a = digest.digest();
			int len = a.length;
			StringBuilder sb = new StringBuilder(len << 1);
			for (int i = 0; i < len; i++) {
				// Masking with 0xFF turns a negative byte such as -1 into 255 ("ff") instead of a
				// sign-extended "ffffffff". A byte 0x0A gives "a", which the loop pads to "0a", so
				// the result is always 32 lowercase hex characters.
				String hex = Integer.toHexString(a[i] & 0xFF);
				while (hex.length() < 2)
					hex = "0" + hex;
				sb.append(hex);
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// If the MD5 algorithm is unavailable, the error is logged and callers receive an
			// empty string instead of an exception.
			Log.e("ADD TEST DEVICE", "ADD TEST DEVICE ERROR!!");
		}

		return "";
	}

	/**
	 * Gets the country.
	 * 
	 * @return the country
	 */
	public static String getCountry() {
		TelephonyManager tm = (TelephonyManager) JniMethods.activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Comes from the mobile network the device is registered on, not from the locale, and can
		// be empty when there is no network.
		return tm.getNetworkCountryIso();
	}

	/**
	 * Gets the language.
	 * 
	 * @return the language
	 */
	public static String getLanguage() {
		Locale locale = Locale.getDefault();

		// Locale.toString joins language and country with an underscore, as in "en_US", or gives
		// just "en" when no country is set.
		return locale.toString();
	}

	public static String getDeviceUuid() {
	    final SharedPreferences prefs = JniMethods.activity.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
	    // The first successful call stores the id, and later calls parse it back, so the value is
	    // stable until the app data is cleared.
	    final String id = prefs.getString(PREFS_DEVICE_ID, null);     
	    UUID uuid;

	    if (id != null) {
	        // Use the ids previously computed and stored in the prefs file
	        uuid = UUID.fromString(id);

	    } else {
	    	
	    	final String androidId = Settings.Secure.getString(JniMethods.activity.getContentResolver(), Settings.Secure.ANDROID_ID);

	        // Use the Android ID unless it's broken, in which case fall back on
	        // a random id which we store to a prefs file
	        try {
	            // One specific ANDROID_ID value is refused and replaced by a random UUID. Any
	            // other value gives a name-based UUID from its UTF-8 bytes, so the same ANDROID_ID
	            // always maps to the same UUID.
	            if (!"9774d56d682e549c".equals(androidId)) {
	                uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
	            } else {
	            	uuid = UUID.randomUUID();
	            }
	        } catch (UnsupportedEncodingException e) {
	            // The "utf8" charset name is supported by Java, so this wrap only turns a checked
	            // exception into an unchecked one.
	            throw new RuntimeException(e);
	        }

	        // Write the value out to the prefs file
	        prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
	    }

	    return uuid.toString();
	}
	
	public static String getDeviceId() {
		// Strips colons from the address. When getMacAddress fell back to the device UUID, its
		// dashes remain in the result.
		String mac = getMacAddress(activity);
		 mac = mac.replace(":", "");
		if (mac == null) {
			return "";
		}

		return mac;
	}

	/**
	 * Gets the mac address.
	 * 
	 * @param context
	 *            the context
	 * @return the mac address
	 */
	final public static String getMacAddress(Context context) {
		String rtnVal="";
		try {
			
			final WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
			final WifiInfo info = wifi.getConnectionInfo();
			// May be null. The check at the end turns null into an empty string.
			rtnVal = info.getMacAddress();
			// Since Android 6 every device reports this one placeholder; the device UUID stands in.
			if ("02:00:00:00:00:00".equals(rtnVal))
				rtnVal = getDeviceUuid();
			
		}catch(Exception e) {
			e.printStackTrace();
			// Any failure, such as a missing Wi-Fi service, falls back to the persisted device
			// UUID rather than an empty value.
			rtnVal = getDeviceUuid();
		}
		if( rtnVal == null )	return "";
		
		return rtnVal;
	}
	
	final public static String getMacAddressNoColon(Context context) {
		// The context argument is not used here; the shared activity is passed on instead.
		return getMacAddress(activity).replace(":", "");
	}

	/**
	 * Exit program.
	 */
	public static void exitProgram() {
		// Only finishes the current activity. No native shutdown call is made here, unlike
		// goUpdate.
		JniMethods.activity.finish();
	}
	
	/**
	 * Returns 1 for connected Wi-Fi, 0 for connected mobile data, ConnectivityManager.TYPE_WIMAX
	 * (6) for connected WiMAX, and -1 otherwise. The -1 case covers no active network, an
	 * unavailable one, one still connecting, or any other type such as Ethernet.
	 */
	public static int getConnectedType(){
		ConnectivityManager connectivityManager = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		if( connectivityManager != null ) {
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		    
			if( networkInfo == null )
				return -1;
			
			if( networkInfo.isAvailable() ) {
				if( networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.getState() == NetworkInfo.State.CONNECTED )
					return 1;//wi-fi
				else if( networkInfo.getType() == ConnectivityManager.TYPE_MOBILE && networkInfo.getState() == NetworkInfo.State.CONNECTED )
					return 0;//3G
				else if( networkInfo.getType() == ConnectivityManager.TYPE_WIMAX && networkInfo.getState() == NetworkInfo.State.CONNECTED )
					return ConnectivityManager.TYPE_WIMAX;
				
			}
		        
		}
		
		
		return -1;
	}

	/**
	 * Check net.
	 */
	public static boolean checkNet() {
		// Same test as checkNetSilent, plus a short toast asking the user to check the connection
		// when it fails.
		if (!checkNetSilent()) {
			
			makeToast("Please check your network connection and try again.");
			return false;
		}
		return true;
	}
	
	public static boolean checkNetSilent() {
		ConnectivityManager manager = (ConnectivityManager) JniMethods.activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Unlike getConnectedType, the manager is not checked for null before use.
		NetworkInfo info=manager.getActiveNetworkInfo();
		// Only an active network that reports connected counts.
		if( info != null && (info.isConnected()) ) {
			return true;
		}
		else {
			return false;
		}
	}






	public static void alert(final String message) {
        // Posted to the handler so that the dialog is built on the UI thread. The OK button has no
        // listener and simply dismisses the dialog.
        handler.post(new Runnable() {

            @Override
            public void run() {

                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(
                        JniMethods.activity);
                alertBuilder.setIcon(android.R.drawable.ic_dialog_alert);
                alertBuilder.setTitle(R.string.app_name);
                alertBuilder.setMessage(message);
                alertBuilder.setPositiveButton(android.R.string.ok, null);
                alertBuilder.create().show();
            }
        });
    }
	
	public static void vibrate(long milliseconds) {
		
		// Runs directly on the calling thread, not through the handler. The app needs the VIBRATE
		// permission for this call.
		Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		v.vibrate(milliseconds);
		
	}
	
	public static void vibrateWithPattern(long[] pattern, int repeat ) {
		
		Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		// pattern alternates off and on durations in milliseconds. repeat -1 plays the pattern
		// once; any other value is the index in pattern to loop from until cancelVibrate runs.
		v.vibrate(pattern, repeat);
	
	}
	
	public static void cancelVibrate() {
		
		Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		v.cancel();
	}

	public static void goWithMob() {}

	/**
	 * Target type for each "params" entry in sendAnalytics. Gson fills key and value by field
	 * name, and either can be null when the JSON leaves it out.
	 */
	private class AnalyticsParm {
		String key;
		String value;
	}


}
