/*
 * Connects a native game layer to Google Play Games sign-in, achievements and leaderboards, and to
 * a product-price lookup. Native code calls mxPlayGameMessage with a JSON command string, which is
 * turned into a Message and posted to a handler, so handleMessage does the work later on the
 * handler's thread. Replies go back to native code as JSON through
 * NativeMethods.NativeMxPlayGameMessageEnd, either wrapped by setData or sent directly by the
 * sign-in, sign-out and error callbacks. The hosting Activity must forward onResume, onStop and
 * onActivityResult: silent sign-in runs on resume, and interactive sign-in and the achievements
 * and leaderboards screens report back through onActivityResult. The Games clients are created in
 * onConnected and cleared in onDisconnected, and handleMessage uses them in between.
 */
package com.evvolia.jking2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.WindowManager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.evvolia.payment.PaymentManager;
import com.evvolia.util.JniMethods;
import com.evvolia.util.NativeMethods;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the shared sign-in state. onConnected replaces mSignedInAccount, both Games clients and
 * m_progressData together, and m_bDisconnected records the latest sign-in outcome.
 */
public class MxPlayGameMultiListener {
	public static final String TAG = "MxPlayGameMultiListener";
	public static final boolean DEBUG_ON = false;

	public Activity activity;
	public static final int VAR_GAMEID = 1277;

	private String currentSaveName = "mxsaveSnap";
	// Client used to sign in with Google APIs
	public GoogleSignInClient mGoogleSignInClient;

	// Client used to interact with the Achievement API.
	public AchievementsClient mAchievementsClient;

	// Client used to present the standard leaderboard UI.
	public LeaderboardsClient mLeaderboardsClient;

	// Dispatches queued commands to handleMessage.
	private final MyHandler handler;
	// Account currently signed in.
	GoogleSignInAccount mSignedInAccount = null;

	boolean mAlreadyLoadedState = false;
	/**
	 * Reported to native code by checkSaveData. onSignInSucceeded sets it to "local" if it is
	 * still null at that point.
	 */
	public String loginname = null;
	/**
	 * Starts as "" and is replaced by changeSaveData when a changejavadata command arrives.
	 * checkSaveData echoes it back to native code.
	 */
	public String m_saveString = null;

	/**
	 * Cache of the server's step counts for the five incremental achievements.
	 * MSG_ACHIEVEMENT_UNLOCK sends only the gap between a reported total and this cache.
	 * onConnected replaces the cache with a fresh, unloaded one.
	 */
	public AchiveProgressServerData m_progressData = null;

	/**
	 * Set to true at construction, on sign-in failure, on sign-out and when a reconnect is
	 * required. It is set to false only in onSignInSucceeded.
	 */
	private boolean m_bDisconnected;

	public boolean b_cloudReset = false;

	/**
	 * The "what" codes of handler messages. mxPlayGameMessage posts them and handleMessage
	 * switches on them, so each value must stay distinct. A code with no matching case reaches the
	 * default branch and is ignored.
	 */
	public final int MSG_GOOLOGIN = 1101;
	public final int MSG_GOOLOGOUT = 1102;
	public final int MSG_GOOLOGOUT_BACK = 1103;
	public final int MSG_GAMESTART = 1301;
	public final int MSG_SENDTOMESSAGE = 1401;
	public final int MSG_SENDBROADMESSAGE = 1402;
	public final int MSG_SENDBROADMESSAGE_UNREACH = 1403;
	public final int MSG_GAMESCENESTART = 1410;
	public final int MSG_REQ_ITEMPRICE = 1420;
	public final int MSG_SET_ITEMPRICE = 1421;
	public final int MSG_PING = 1499;
	public final int MSG_GAMEEND = 1501;
	public final int MSG_CHANGEJAVADATA = 1580;
	public final int MSG_LEADERBOARD = 1610;
	public final int MSG_LEADERBOARD_1 = 1611;
	public final int MSG_LEADERBOARD_2 = 1612;
	public final int MSG_LEADERBOARD_3 = 1613;
	public final int MSG_LEADERBOARD_4 = 1614;
	public final int MSG_ACHIEVEMENT = 1710;
	public final int MSG_ACHIEVEMENT_UNLOCK = 1711;
	public final int MSG_INVITE = 1810;
	public final int MSG_INVITE_VIEW = 1820;
	public final int MSG_LOGININVITEOK = 1910;
	public final int MSG_GAMEINVITEOK = 1920;

	// Google Play Game WanBi Value
	public static final String PLAYGAME_VALUE_COMMAND_GOO_LOGIN = "googlelogin";
	public static final String PLAYGAME_VALUE_COMMAND_GOO_LOGOUT = "googlelogout";
	public static final String PLAYGAME_VALUE_COMMAND_GOO_LEADERBOARD = "googleleaderboard";
	public static final String PLAYGAME_VALUE_COMMAND_GOO_CHANGELEADERBOARD_1 = "changeleaderboard_1";
	public static final String PLAYGAME_VALUE_COMMAND_GOO_CHANGELEADERBOARD_2 = "changeleaderboard_2";
	public static final String PLAYGAME_VALUE_COMMAND_GOO_CHANGELEADERBOARD_3 = "changeleaderboard_3";
	public static final String PLAYGAME_VALUE_COMMAND_GOO_CHANGELEADERBOARD_4 = "changeleaderboard_4";
	public static final String PLAYGAME_VALUE_COMMAND_GOO_ACHIVEMENT = "googleachivement";
	public static final String PLAYGAME_VALUE_COMMAND_GOO_UNLOCKACHIVEMENT = "unlockachivement";

	public static final String PLAYGAME_VALUE_COMMAND_GOO_INVITE = "googleinvite";
	public static final String PLAYGAME_VALUE_COMMAND_GOO_INVITE_VIEW = "googleinviteview";
	public static final String PLAYGAME_VALUE_COMMAND_GOO_SETDATA = "onsetdata";

	/**
	 * Values of the cmd key. mxPlayGameMessage compares incoming commands against them.
	 * googlelogin, googlelogout, onsetdata and onerror also label the replies sent back to native
	 * code.
	 */
	public static final String PLAYGAME_VALUE_COMMAND_GOO_ONERROR = "onerror";
	public static final String PLAYGAME_VALUE_COMMAND_GOO_ONMESSAGE = "onmessage";
	public static final String PLAYGAME_VALUE_COMMAND_GOO_GAMESTART = "gamestart";
	public static final String PLAYGAME_VALUE_COMMAND_GOO_GCMINVITEED = "gcminviteed";
	public static final String PLAYGAME_VALUE_COMMAND_GOO_GCMINVITEED_PROCOK = "gcminviteedok";
	public static final String PLAYGAME_VALUE_COMMAND_GOO_INVITEED = "googleinviteed";
	public static final String PLAYGAME_VALUE_COMMAND_GOO_INVITEED_PROCOK = "googleinviteedok";
	public static final String PLAYGAME_VALUE_COMMAND_GOO_SENDMESSAGE = "sndmsg";
	public static final String PLAYGAME_VALUE_COMMAND_GOO_SENDMESSAGETO = "sndmsgto";
	public static final String PLAYGAME_VALUE_COMMAND_GOO_SENDMESSAGE_UNRELIABLE = "sndmsgun";
	public static final String PLAYGAME_VALUE_COMMAND_GOO_STARTMATCH = "startmatch";
	public static final String PLAYGAME_VALUE_COMMAND_GOO_LEAVEMATCH = "leavematch";
	public static final String PLAYGAME_VALUE_COMMAND_GOO_CHANGEJAVADATA = "changejavadata";
	public static final String PLAYGAME_VALUE_COMMAND_GOO_REQUEST_ITEMPRICE = "reqitemprice";

	// JSON Key Value
	public static final String PLAYGAME_KEY_COMMAND = "cmd";
	public static final String PLAYGAME_KEY_RETURN = "ret_code";
	public static final String PLAYGAME_KEY_MESSAGE = "rmsg";
	public static final String PLAYGAME_KEY_DATA = "value";
	public static final String PLAYGAME_KEY_SUB_DATA = "subvalue";
	public static final String PLAYGAME_GAMEMSG_KEY_MYDATA = "sendmydata";
	public static final String PLAYGAME_GAMEMSG_KEY_SAVEDATA = "sendsavedata";
	public static final String PLAYGAME_GAMEMSG_VALUE = "value";

	/**
	 * ret_code values are sent as strings. "0" means success and "1" means a failed login. "50001"
	 * is used for unparseable input in mxPlayGameMessage and for every onError reply.
	 */
	public static final String PLAYGAME_VALUE_RETURN_SUCCESS = "0";
	public static final String PLAYGAME_VALUE_RETURN_FAIL = "1";
	public static final String PLAYGAME_VALUE_RETURN_ERROR = "50001";

	// JSON Key Value
	public static final String PLAYGAME_SETDATA_COMMAND = "setdatacom";
	/**
	 * Values of the setdatacom key inside the payload that setData wraps. checkSaveData and
	 * setItemPriceData send checksavedata and setitemprice.
	 */
	public static final String PLAYGAME_SETDATA_COMMAND_VALUE_GAMESTART = "gamestart";
	public static final String PLAYGAME_SETDATA_COMMAND_VALUE_SETSAVEDATA = "setsavedata";
	public static final String PLAYGAME_SETDATA_COMMAND_VALUE_CHECKSAVEDATA = "checksavedata";
	public static final String PLAYGAME_SETDATA_COMMAND_VALUE_SETITEMPRICE = "setitemprice";	
	public static final String PLAYGAME_SETDATA_COMMAND_VALUE_SETMY = "setmy";
	public static final String PLAYGAME_SETDATA_COMMAND_VALUE_SETOPP = "setopp";
	public static final String PLAYGAME_SETDATA_COMMAND_VALUE_OPPOUT = "oppout";
	public static final String PLAYGAME_SETDATA_COMMAND_VALUE_MYOUTEND = "myoutend";
	public static final String PLAYGAME_SETDATA_COMMAND_VALUE_DISCONNECTROOM = "disconroom";

	public static final String PLAYGAME_SETDATA_SETOPP_KEY_ID = "id";
	public static final String PLAYGAME_SETDATA_SETOPP_KEY_NAME = "name";
	public static final String PLAYGAME_SETDATA_SETOPP_KEY_VALUE = "value";
	public static final String PLAYGAME_SETDATA_SETOPP_KEY_REALNAME = "realname";
	public static final String PLAYGAME_SETDATA_SETOPP_KEY_PARTI_ID = "parid";

	/**
	 * Key under which checkSaveData sends loginname.
	 */
	public static final String PLAYGAME_SETDATA_SETMYLOGINNAME_KEY_VALUE = "loginname";

	public static final String SNAPSHOT_METADATA = "snapshotmeta";
	public static final String SNAPSHOT_METADATA_LIST = "snapshotmetaList";
	public static final String CONFLICT_ID = "conflictId";
	public static final String RETRY_COUNT = "retrycount";
	static final int MAX_SNAPSHOT_RESOLVE_RETRIES = 3;

	/* URI and State identifiers */
	static final int RC_SELECT_PLAYERS = 10000;
	static final int RC_INVITATION_INBOX = 10001;
	static final int RC_WAITING_ROOM = 10002;
	/**
	 * Request code for the achievements and leaderboards screens. onActivityResult inspects
	 * results under this code to detect that Play Games wants a reconnect.
	 */
	static final int RC_UNUSED = 5001;
	// Request code used to invoke sign in user interactions.
	private static final int RC_SIGN_IN = 9001;
	private static final int RC_LIST_SAVED_GAMES = 9002;
	private static final int RC_SELECT_SNAPSHOT = 9003;
	private static final int RC_SAVE_SNAPSHOT = 9004;
	private static final int RC_LOAD_SNAPSHOT = 9005;

	private static final int OUR_STATE_KEY = 0;

	private boolean mIntentInProgress;

	private AlertDialog mAlertDialog;
	/**
	 * Only one spinner exists at a time, because showSpinner dismisses the current dialog before
	 * it replaces this reference.
	 */
	private ProgressDialog mProgressDialog;

	public int msgsndTotalLen = 0;
	public int msgrcvTotalLen = 0;

	public int payid = 0;

	/**
	 * Must be constructed on a thread that has a Looper, normally the UI thread. MyHandler uses
	 * the no-argument Handler constructor, so it binds to the Looper of the constructing thread.
	 * The sign-in client asks only for the default games sign-in options. m_bDisconnected stays
	 * true until a sign-in succeeds.
	 */
	public MxPlayGameMultiListener(Activity activity) {
		handler = new MyHandler(this);
		this.activity = activity;
		FirebaseApp.initializeApp(activity);

		m_saveString = "";

		m_progressData = new AchiveProgressServerData();
		m_bDisconnected = true;
		mGoogleSignInClient = GoogleSignIn.getClient(this.activity,
				new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());
	}

	/**
	 * Runs on the handler's thread once for each posted command. Most cases first call
	 * JniMethods.checkNetSilent and quietly drop the request when it returns false. Any exception
	 * thrown inside a case is caught at the end and discarded, so native code gets no reply for a
	 * command that throws.
	 */
	public void handleMessage(Message msg) {

		try {
			// / URL Scheme to Java
			switch (msg.what) {
			case MSG_LEADERBOARD: {
				if (JniMethods.checkNetSilent()) {
					onShowLeaderboardsRequested();
				}
				break;
			}
			// Each of the four leaderboard cases reads the score from the "data" int set by the
			// matching changeleaderboard_N command. They differ only in the leaderboard resource
			// they submit to.
			case MSG_LEADERBOARD_1: {
				if (JniMethods.checkNetSilent()) {
					int score = msg.getData().getInt("data");
					mLeaderboardsClient.submitScore(activity.getString(R.string.leaderboard_single_stage_clear), score);
				}
				break;
			}
			case MSG_LEADERBOARD_2: {
				if (JniMethods.checkNetSilent()) {
					int score = msg.getData().getInt("data");
					mLeaderboardsClient.submitScore(activity.getString(R.string.leaderboard_single_stage_star), score);
				}
				break;
			}
			case MSG_LEADERBOARD_3: {
				if (JniMethods.checkNetSilent()) {
					int score = msg.getData().getInt("data");
					mLeaderboardsClient.submitScore(activity.getString(R.string.leaderboard_single_arcade_score1), score);
				}
				break;
			}
			case MSG_LEADERBOARD_4: {
				if (JniMethods.checkNetSilent()) {
					int score = msg.getData().getInt("data");
					mLeaderboardsClient.submitScore(activity.getString(R.string.leaderboard_multi_win), score);
				}
				break;
			}
			case MSG_ACHIEVEMENT: {
				if (JniMethods.checkNetSilent()) {
					onShowAchievementsRequested();
				}
				break;
			}
			// Needs a signed-in account. A kind without the _p suffix unlocks its achievement
			// outright. A _p kind carries a running total in "step", and only the positive gap
			// over m_progressData is sent as an increment. A kind that matches no branch,
			// including an empty one, does nothing.
			case MSG_ACHIEVEMENT_UNLOCK: {
				if (JniMethods.checkNetSilent()) {
					if (isSignedIn()) {
						String kind = msg.getData().getString("kind");
						int subvalue = msg.getData().getInt("step");
						if (kind == null)
							kind = "";
						// Until the server's progress has loaded, a progress kind (_p) matches nothing
						// either: its gap would be counted from zero.
						if (kind.endsWith("_p") && !m_progressData.loaded)
							kind = "";

						if (kind.equals("achievement_1_firstclear")) // 최초 정복 성공하기
						{
							mAchievementsClient.unlock(activity.getString(R.string.achievement_1_firstclear));
						} else if (kind.equals("achievement_3_firstwinmulti")) // 최초 멀티 플레이 승리하기
						{
							mAchievementsClient.unlock(activity.getString(R.string.achievement_3_firstwinmulti));
						} else if (kind.equals("achievement_5_firststripestripe")) // 최초 가로줄 줄무늬조합
																					// 발동시키기
						{
							mAchievementsClient.unlock(activity.getString(R.string.achievement_5_firststripestripe));
						} else if (kind.equals("achievement_6_firststripebomb")) // 최초 줄무늬폭탄조합
																					// 발동시키기
						{
							mAchievementsClient.unlock(activity.getString(R.string.achievement_6_firststripebomb));
						} else if (kind.equals("achievement_7_firststripecopy")) // 최초 줄무늬복사조합
																					// 발동시키기
						{
							mAchievementsClient.unlock(activity.getString(R.string.achievement_7_firststripecopy));
						} else if (kind.equals("achievement_8_firstbombbomb")) // 최초 폭탄폭탄조합 발동시키기
						{
							mAchievementsClient.unlock(activity.getString(R.string.achievement_8_firstbombbomb));
						} else if (kind.equals("achievement_9_firstbombcopy")) // 최초 폭탄복사조합
																				// 발동시키기
						{
							mAchievementsClient.unlock(activity.getString(R.string.achievement_9_firstbombcopy));
						} else if (kind.equals("achievement_10_firstcopycopy")) // 최초 복사복사조합
																				// 발동시키기
						{
							mAchievementsClient.unlock(activity.getString(R.string.achievement_10_firstcopycopy));
						} else if (kind.equals("achievement_11_10comboover")) // 한번에 10연쇄
																				// 넘기기
						{
							mAchievementsClient.unlock(activity.getString(R.string.achievement_11_10comboover));
						} else if (kind.equals("achievement_12_first3starstage")) // 최초 별 3개
																					// 스테이지 획득
						{
							mAchievementsClient.unlock(activity.getString(R.string.achievement_12_first3starstage));
						} else if (kind.equals("achievement_2_50thclear_p")) // 50 스테이지 정복하기
																				
						{
							// Worked example: if the cache holds 12 and step is 15, value is 3,
							// the cache becomes 15 and increment(3) is sent. A later step of 15 or
							// 10 gives 0 or -2, so nothing is sent and the cache stays the same.
							int value = subvalue - m_progressData.achievement_2_50thclear_p;

							if (value > 0) {
								m_progressData.achievement_2_50thclear_p += value;
								mAchievementsClient.increment(activity.getString(R.string.achievement_2_50thclear_p),
										value);
							}
						} else if (kind.equals("achievement_4_100winmulti_p"))
																				
						{
							// Follows the same gap rule as the 50-clear branch above. The
							// remaining _p branches follow it too.
							int value = subvalue - m_progressData.achievement_4_100winmulti_p;
							if (value > 0) {
								m_progressData.achievement_4_100winmulti_p += value;
								mAchievementsClient.increment(activity.getString(R.string.achievement_4_100winmulti_p),
										value);
							}
						} else if (kind.equals("achievement_13_300starcollect_p")) // 300 개 별 모으기
																					
						{
							int value = subvalue - m_progressData.achievement_13_300starcollect_p;
							if (value > 0) {
								m_progressData.achievement_13_300starcollect_p += value;
								mAchievementsClient.increment(activity.getString(R.string.achievement_13_300starcollect_p), value);
							}
						} else if (kind.equals("achievement_14_600starcollect_p")) // 600 개 별 모으기
																					
						{
							int value = subvalue - m_progressData.achievement_14_600starcollect_p;
							if (value > 0) {
								m_progressData.achievement_14_600starcollect_p += value;
								mAchievementsClient.increment(activity.getString(R.string.achievement_14_600starcollect_p), value);
							}
						} else if (kind.equals("achievement_15_1200starcollect_p")) // 1200 개 별 모으기
																					
						{
							int value = subvalue - m_progressData.achievement_15_1200starcollect_p;
							if (value > 0) {
								m_progressData.achievement_15_1200starcollect_p += value;
								mAchievementsClient.increment(activity.getString(R.string.achievement_15_1200starcollect_p), value);
							}
						}
					}
				}
				break;
			}
			// Both acknowledgements are accepted and produce no action.
			case MSG_LOGININVITEOK: {
				break;
			}
			case MSG_GAMEINVITEOK: {
				break;
			}
			// Uses checkNet rather than the silent variant. When it returns false, onSignInFailed
			// marks the state disconnected, but that method's own silent network check then skips
			// the JSON reply.
			case MSG_GOOLOGIN: {
				if (JniMethods.checkNet())
					beginUserInitiatedSignIn();
				else
					onSignInFailed();
				break;
			}
			// Native code always receives a logout reply, whether or not it is online. The Google
			// sign-out call is made only when the network check passes.
			case MSG_GOOLOGOUT:
				if (JniMethods.checkNetSilent()) {
					signOut();
					onSignOut();
				} else
					onSignOut();
				break;
			// Posted by onActivityResult when a reconnect is required. It reports the logout to
			// native code before trying the sign-out, so the reply does not depend on the network.
			case MSG_GOOLOGOUT_BACK:
				onSignOut();
				if (JniMethods.checkNetSilent())
					signOut();
				break;
			// A null string is turned into "" before it is stored, because changeSaveData copies
			// its argument with new String, which cannot accept null.
			case MSG_CHANGEJAVADATA: {
				String strValue = msg.getData().getString("msg");
				if (strValue == null)
					strValue = "";

				changeSaveData(strValue);

				break;
			}
			// Hands the product ids to PaymentManager, which resets its id list and then starts an
			// asynchronous detail fetch. No result is returned from this case.
			case MSG_REQ_ITEMPRICE: {
				ArrayList<String> list = msg.getData().getStringArrayList("data");
				getItemPriceData(list);
				break;
			}
			// Forwards the string to native code as a setitemprice payload. If the string is null,
			// JSONObject.put removes the "value" key, so the payload carries only the command.
			case MSG_SET_ITEMPRICE: {
				String strValue = msg.getData().getString("data");

				setItemPriceData(strValue);
				break;
			}
			default:
				break;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Checks GoogleSignIn's cached last account, not mSignedInAccount or m_bDisconnected. It can
	 * therefore return true before onConnected has created the Games clients.
	 */
	public boolean isSignedIn() {
		return GoogleSignIn.getLastSignedInAccount(activity) != null;
	}

	/**
	 * Called on every onResume. Success goes through onConnected, and any failure goes through
	 * onDisconnected, which clears the clients and reports a login failure. The listener is tied
	 * to the activity, so the Tasks API drops it if the activity stops first.
	 */
	private void signInSilently() {
		mGoogleSignInClient.silentSignIn()
				.addOnCompleteListener(activity, new OnCompleteListener<GoogleSignInAccount>() {
					@Override
					public void onComplete(Task<GoogleSignInAccount> task) {
						if (task.isSuccessful()) {
							onConnected(task.getResult());
						} else {
							onDisconnected();
						}
					}
				});
	}

	/**
	 * The outcome arrives in onActivityResult under RC_SIGN_IN, so the host must forward that
	 * callback.
	 */
	public void startSignInIntent() {
		Intent intent = mGoogleSignInClient.getSignInIntent();
		activity.startActivityForResult(intent, RC_SIGN_IN);
	}

	/**
	 * Does nothing when no account is cached. Whether the sign-out task succeeds or fails, the
	 * completion calls onDisconnected, which also sends a login-failure reply when online.
	 */
	public void signOut() {
		if (!isSignedIn()) {
			return;
		}

		mGoogleSignInClient.signOut().addOnCompleteListener(activity, new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				onDisconnected();
			}
		});
	}

	/**
	 * The screen is launched under RC_UNUSED, so its result reaches the reconnect check in
	 * onActivityResult. If fetching the intent fails, an alert shows the details and status code.
	 */
	public void onShowAchievementsRequested() {
		mAchievementsClient.getAchievementsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
			@Override
			public void onSuccess(Intent intent) {
				try {
					activity.startActivityForResult(intent, RC_UNUSED);
				} catch (Exception e) {
				}
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				handleException(e, activity.getString(R.string.achievements_exception));
			}
		});
	}

	/**
	 * Works like onShowAchievementsRequested, but opens the list of all leaderboards and uses its
	 * own error text.
	 */
	public void onShowLeaderboardsRequested() {
		mLeaderboardsClient.getAllLeaderboardsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
			@Override
			public void onSuccess(Intent intent) {
				try {
					activity.startActivityForResult(intent, RC_UNUSED);
				} catch (Exception e) {
				}
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				handleException(e, activity.getString(R.string.leaderboards_exception));
			}
		});
	}

	/**
	 * The status stays 0 unless the exception is an ApiException. The format resource receives the
	 * details, the status and the exception itself, and the result is shown in a dialog with a
	 * single OK button.
	 */
	private void handleException(Exception e, String details) {
		int status = 0;

		if (e instanceof ApiException) {
			ApiException apiException = (ApiException) e;
			status = apiException.getStatusCode();
		}

		String message = activity.getString(R.string.status_exception_error, details, status, e);

		new AlertDialog.Builder(activity).setMessage(message).setNeutralButton(android.R.string.ok, null).show();
	}

	public void pushAccomplishments(String achievementName) {
		if (!isSignedIn()) {
			return;
		}

	}

	/**
	 * Acts only when the account is a different object from the stored one, so a repeat call with
	 * the same instance reloads nothing. The GamesClient for popups is built from the cached last
	 * account rather than the parameter. onSignInSucceeded runs right after the achievement load
	 * starts, not after it ends, so progress may still be unloaded when native code hears of the
	 * login.
	 */
	public void onConnected(GoogleSignInAccount googleSignInAccount) {
		if (mSignedInAccount != googleSignInAccount) {
			mSignedInAccount = googleSignInAccount;
			mAchievementsClient = Games.getAchievementsClient(activity, googleSignInAccount);
			mLeaderboardsClient = Games.getLeaderboardsClient(activity, googleSignInAccount);
			GamesClient gClient = Games.getGamesClient(activity,
					GoogleSignIn.getLastSignedInAccount(activity));
			gClient.setViewForPopups(activity.findViewById(android.R.id.content));
			gClient.setGravityForPopups(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
			// Passing true forces a fresh load instead of cached data, so the progress cache
			// reflects the server's current step counts; it counts as unloaded until then.
			m_progressData = new AchiveProgressServerData();
			Task<AnnotatedData<AchievementBuffer>> task = mAchievementsClient.load(true);
			task.addOnSuccessListener(new OnSuccessListener<AnnotatedData<AchievementBuffer>>() {
				@Override
				public void onSuccess(AnnotatedData<AchievementBuffer> achievementBufferAnnotatedData) {
					// Copies current steps only for incremental achievements whose id matches one
					// of the five progress resources, and ignores all others. The buffer is
					// released afterwards. loaded is set only on this success path, so if the load
					// fails, _p unlocks are ignored until the next connect.
					for (Achievement achievement : achievementBufferAnnotatedData.get()) {
						if (achievement.getType() == Achievement.TYPE_INCREMENTAL) {
							if (achievement.getAchievementId()
									.equals(activity.getString(R.string.achievement_2_50thclear_p))) {
								m_progressData.achievement_2_50thclear_p = achievement.getCurrentSteps();
							} else if (achievement.getAchievementId()
									.equals(activity.getString(R.string.achievement_4_100winmulti_p))) {
								m_progressData.achievement_4_100winmulti_p = achievement.getCurrentSteps();
							} else if (achievement.getAchievementId()
									.equals(activity.getString(R.string.achievement_13_300starcollect_p))) {
								m_progressData.achievement_13_300starcollect_p = achievement.getCurrentSteps();
							} else if (achievement.getAchievementId()
									.equals(activity.getString(R.string.achievement_14_600starcollect_p))) {
								m_progressData.achievement_14_600starcollect_p = achievement.getCurrentSteps();
							} else if (achievement.getAchievementId()
									.equals(activity.getString(R.string.achievement_15_1200starcollect_p))) {
								m_progressData.achievement_15_1200starcollect_p = achievement.getCurrentSteps();
							}
						}
					}
					achievementBufferAnnotatedData.get().release();
					m_progressData.loaded = true;
				}
			});
			onSignInSucceeded();
		}
	}

	private OnFailureListener createFailureListener(final String string) {
		return new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				handleException(e, string);
			}
		};
	}

	/**
	 * Clears both Games clients so that later commands cannot use a stale account. It then reports
	 * the failure through onSignInFailed.
	 */
	private void onDisconnected() {

		mAchievementsClient = null;
		mLeaderboardsClient = null;

		onSignInFailed();

	}

	public void beginUserInitiatedSignIn() {
		// Start the sign in flow
		startSignInIntent();
	}

	/**
	 * Parses the command, posts the matching message and returns at once, before the command has
	 * been handled. The return value is "{}" unless the input is not JSON or lacks cmd, in which
	 * case it is {"ret_code":"50001"}. Unknown commands, and branches missing a field they need,
	 * also return "{}" and post nothing. Example: {"cmd":"changeleaderboard_2","value":340} posts
	 * MSG_LEADERBOARD_2 with data 340.
	 */
	public String mxPlayGameMessage(String input) {
		JSONObject toJavaJsonObj = new JSONObject();
		try {
			JSONObject jsonObj = new JSONObject(input);

			String strObjName = jsonObj.getString(PLAYGAME_KEY_COMMAND);

			// / URL Scheme to Java
			if (strObjName.equals(PLAYGAME_VALUE_COMMAND_GOO_LOGIN)) {
				try {
					Message msg = Message.obtain(handler, MSG_GOOLOGIN);
					handler.sendMessage(msg);
				} catch (Exception e) {
				}
			} else if (strObjName.equals(PLAYGAME_VALUE_COMMAND_GOO_LOGOUT)) {
				try {
					Message msg = Message.obtain(handler, MSG_GOOLOGOUT);
					handler.sendMessage(msg);
				} catch (Exception e) {
				}
			} else if (strObjName.equals(PLAYGAME_VALUE_COMMAND_GOO_LEADERBOARD)) {
				try {
					Message msg = Message.obtain(handler, MSG_LEADERBOARD);
					handler.sendMessage(msg);
				} catch (Exception e) {
				}
			} else if (strObjName.equals(PLAYGAME_VALUE_COMMAND_GOO_CHANGELEADERBOARD_1)) {
				try {
					int subvalue = jsonObj.getInt("value");
					Message msg = Message.obtain(handler, MSG_LEADERBOARD_1);
					Bundle bundle = new Bundle();
					bundle.putInt("data", subvalue);
					msg.setData(bundle);
					handler.sendMessage(msg);
				} catch (Exception e) {
				}
			} else if (strObjName.equals(PLAYGAME_VALUE_COMMAND_GOO_CHANGELEADERBOARD_2)) {
				try {
					int subvalue = jsonObj.getInt("value");
					Message msg = Message.obtain(handler, MSG_LEADERBOARD_2);
					Bundle bundle = new Bundle();
					bundle.putInt("data", subvalue);
					msg.setData(bundle);
					handler.sendMessage(msg);
				} catch (Exception e) {
				}
			} else if (strObjName.equals(PLAYGAME_VALUE_COMMAND_GOO_CHANGELEADERBOARD_3)) {
				try {
					int subvalue = jsonObj.getInt("value");
					Message msg = Message.obtain(handler, MSG_LEADERBOARD_3);
					Bundle bundle = new Bundle();
					bundle.putInt("data", subvalue);
					msg.setData(bundle);
					handler.sendMessage(msg);
				} catch (Exception e) {
				}
			} else if (strObjName.equals(PLAYGAME_VALUE_COMMAND_GOO_CHANGELEADERBOARD_4)) {
				try {
					int subvalue = jsonObj.getInt("value");
					Message msg = Message.obtain(handler, MSG_LEADERBOARD_4);
					Bundle bundle = new Bundle();
					bundle.putInt("data", subvalue);
					msg.setData(bundle);
					handler.sendMessage(msg);
				} catch (Exception e) {
				}
			} else if (strObjName.equals(PLAYGAME_VALUE_COMMAND_GOO_ACHIVEMENT)) {
				try {
					Message msg = Message.obtain(handler, MSG_ACHIEVEMENT);
					handler.sendMessage(msg);
				} catch (Exception e) {
				}
			} else if (strObjName.equals(PLAYGAME_VALUE_COMMAND_GOO_UNLOCKACHIVEMENT)) {
				// The achievement kind is read from "value" and the running total from "subvalue".
				// If either is missing, the branch is abandoned without posting anything.
				try {
					String kind = jsonObj.getString(PLAYGAME_KEY_DATA);
					int subval = jsonObj.getInt(PLAYGAME_KEY_SUB_DATA);

					Message msg = Message.obtain(handler, MSG_ACHIEVEMENT_UNLOCK);
					Bundle bundle = new Bundle();
					bundle.putString("kind", kind);
					bundle.putInt("step", subval);
					msg.setData(bundle);
					handler.sendMessage(msg);
				} catch (Exception e) {
				}
			} else if (strObjName.equals(PLAYGAME_VALUE_COMMAND_GOO_INVITE)) {
				try {
					Message msg = Message.obtain(handler, MSG_INVITE);
					handler.sendMessage(msg);
				} catch (Exception e) {
				}
			} else if (strObjName.equals(PLAYGAME_VALUE_COMMAND_GOO_INVITE_VIEW)) {
				try {
					Message msg = Message.obtain(handler, MSG_INVITE_VIEW);
					handler.sendMessage(msg);
				} catch (Exception e) {
				}
			} else if (strObjName.equals(PLAYGAME_VALUE_COMMAND_GOO_GCMINVITEED_PROCOK)) {
				try {
					Message msg = Message.obtain(handler, MSG_LOGININVITEOK);
					handler.sendMessage(msg);
				} catch (Exception e) {
				}
			} else if (strObjName.equals(PLAYGAME_VALUE_COMMAND_GOO_INVITEED_PROCOK)) {
				try {
					Message msg = Message.obtain(handler, MSG_GAMEINVITEOK);
					handler.sendMessage(msg);
				} catch (Exception e) {
				}
			} else if (strObjName.equals(PLAYGAME_VALUE_COMMAND_GOO_STARTMATCH)) {
				try {
					Message msg = Message.obtain(handler, MSG_GAMESTART);
					handler.sendMessage(msg);
				} catch (Exception e) {
				}
			} else if (strObjName.equals(PLAYGAME_VALUE_COMMAND_GOO_LEAVEMATCH)) {
				try {
					Message msg = Message.obtain(handler, MSG_GAMEEND);
					handler.sendMessage(msg);
				} catch (Exception e) {
				}
			} else if (strObjName.equals(PLAYGAME_VALUE_COMMAND_GOO_GAMESTART)) {
				try {
					Message msg = Message.obtain(handler, MSG_GAMESCENESTART);
					handler.sendMessage(msg);
				} catch (Exception e) {
				}
			} else if (strObjName.equals(PLAYGAME_VALUE_COMMAND_GOO_CHANGEJAVADATA)) {
				try {
					String strValue = jsonObj.getString(PLAYGAME_KEY_DATA);
					Message msg = Message.obtain(handler, MSG_CHANGEJAVADATA);
					Bundle bundle = new Bundle();
					bundle.putString("msg", strValue);
					msg.setData(bundle);
					handler.sendMessage(msg);
				} catch (Exception e) {
				}
			} else if (strObjName.equals(PLAYGAME_VALUE_COMMAND_GOO_REQUEST_ITEMPRICE)) {
				// pids is read as a string and parsed as a JSON array of objects, each holding a
				// pid. For example, [{"pid":"a"},{"pid":"b"}] gives the list [a, b]. If any
				// element lacks pid, nothing is posted.
				try {
					String strValue = jsonObj.getString("pids");
					
					JSONArray jsonArray = new JSONArray(strValue);
					ArrayList<String> list = new ArrayList<String>();
					
					for (int i = 0; i < jsonArray.length(); i++) {                
						JSONObject tmpObj = jsonArray.getJSONObject(i);                
						list.add(tmpObj.getString("pid"));
					}
				
					Message msg = Message.obtain(handler, MSG_REQ_ITEMPRICE);
					Bundle bundle = new Bundle();
					bundle.putStringArrayList("data", list);
					msg.setData(bundle);
					handler.sendMessage(msg);
				} catch (Exception e) {
				}
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
			try {
				toJavaJsonObj.put(PLAYGAME_KEY_RETURN, PLAYGAME_VALUE_RETURN_ERROR);
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
			return toJavaJsonObj.toString();
		}
		return toJavaJsonObj.toString();
	}

	/*
	 * ----------------------------------------- [Scheme - Java End,
	 * Java-Scheme]-----------------------------------------
	 */
	public void setData(String strdata) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put(PLAYGAME_KEY_COMMAND, PLAYGAME_VALUE_COMMAND_GOO_SETDATA); // Scheme命令语
			jsonObj.put(PLAYGAME_KEY_RETURN, PLAYGAME_VALUE_RETURN_SUCCESS);
			jsonObj.put(PLAYGAME_KEY_MESSAGE, strdata);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		NativeMethods.NativeMxPlayGameMessageEnd(jsonObj.toString());
	}

	/**
	 * Clears the connected flag and the spinner before the network check, so those steps always
	 * run. The failure reply is sent only when JniMethods.checkNetSilent returns true.
	 */
	public void onSignInFailed() {

		m_bDisconnected = true;
		dismissSpinner();
		if (!JniMethods.checkNetSilent())
			return;

		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put(PLAYGAME_KEY_COMMAND, PLAYGAME_VALUE_COMMAND_GOO_LOGIN); // Scheme命令语
			jsonObj.put(PLAYGAME_KEY_RETURN, PLAYGAME_VALUE_RETURN_FAIL);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		NativeMethods.NativeMxPlayGameMessageEnd(jsonObj.toString());
	}

	/**
	 * The login name defaults to "local" before the network check, so it is set even when no reply
	 * is sent.
	 */
	public void onSignInSucceeded() {

		m_bDisconnected = false;
		dismissSpinner();

		if (loginname == null)
			loginname = "local";

		if (!JniMethods.checkNetSilent())
			return;
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put(PLAYGAME_KEY_COMMAND, PLAYGAME_VALUE_COMMAND_GOO_LOGIN); // Scheme命令语
			jsonObj.put(PLAYGAME_KEY_RETURN, PLAYGAME_VALUE_RETURN_SUCCESS);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		NativeMethods.NativeMxPlayGameMessageEnd(jsonObj.toString());
	}

	/**
	 * Unlike the sign-in callbacks, it sends its reply without any network check.
	 */
	public void onSignOut() {
		m_bDisconnected = true;
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put(PLAYGAME_KEY_COMMAND, PLAYGAME_VALUE_COMMAND_GOO_LOGOUT); // Scheme命令语
			jsonObj.put(PLAYGAME_KEY_RETURN, PLAYGAME_VALUE_RETURN_SUCCESS);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		NativeMethods.NativeMxPlayGameMessageEnd(jsonObj.toString());

	}

	/**
	 * The response argument is not placed in the reply. Every error is reported with ret_code
	 * 50001 and the given message.
	 */
	public void onError(int response, String message) {
		dismissSpinner();
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put(PLAYGAME_KEY_COMMAND, PLAYGAME_VALUE_COMMAND_GOO_ONERROR);
			jsonObj.put(PLAYGAME_KEY_RETURN, PLAYGAME_VALUE_RETURN_ERROR);
			jsonObj.put(PLAYGAME_KEY_MESSAGE, message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		NativeMethods.NativeMxPlayGameMessageEnd(jsonObj.toString());
	}

	/**
	 * Only RC_SIGN_IN and RC_UNUSED are handled, and any other request code is ignored. For a
	 * sign-in, getResult throws ApiException when the flow did not produce an account. The
	 * disconnect path then runs, followed by a dialog whose text falls back to a resource string
	 * when the exception has no message.
	 */
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		switch (requestCode) {
		case RC_SIGN_IN:
			Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
			try {
				onConnected(task.getResult(ApiException.class));
			} catch (ApiException apiException) {
				String message = apiException.getMessage();
				if (message == null || message.isEmpty()) {
					message = activity.getString(R.string.signin_other_error);
				}
				onDisconnected();

				new AlertDialog.Builder(activity).setMessage(message)
						.setNeutralButton(android.R.string.ok, null).show();
			}
			break;
		case RC_UNUSED:
			dismissSpinner();

			if (responseCode != Activity.RESULT_OK) {
				// Play Games reports that a reconnect is required
				if (responseCode == 10001) {
					try {
						Message msg = Message.obtain(handler, MSG_GOOLOGOUT_BACK);
						handler.sendMessage(msg);
					} catch (Exception e) {
					}

					m_bDisconnected = true;
				}
			}
			break;
		}
	}

	/**
	 * Each resume attempts a silent sign-in, which either reconnects through onConnected or
	 * reports a failure through onDisconnected.
	 */
	public void onResume() {
		signInSilently();
	}

	public void onPause() {
	}

	public void onStart() {

	}

	/**
	 * Clears the keep-screen-on flag that keepScreenOn may have set, so the flag does not outlast
	 * the visible activity.
	 */
	public void onStop() {

		stopKeepingScreenOn();
	}

	/**
	 * Holds the listener through a WeakReference, so queued messages do not keep it alive.
	 * Messages that arrive after the listener has been collected are dropped.
	 */
	private static class MyHandler extends Handler {
		private final WeakReference<MxPlayGameMultiListener> mListener;

		public MyHandler(MxPlayGameMultiListener listener) {
			mListener = new WeakReference<>(listener);
		}

		@Override
		public void handleMessage(Message msg) {
			MxPlayGameMultiListener listener = mListener.get();
			if (listener != null) {
				listener.handleMessage(msg);
			}
		}
	}

	/**
	 * The Timer gets its own thread, and the task cancels it after the single run. If a callback
	 * dismisses the dialog first, the later timed dismiss acts on a dialog that is already gone.
	 */
	public void showSpinner() {
		dismissSpinner();
		mProgressDialog = ProgressDialog.show(activity, "", "Please Wait", false);
		final Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				dismissSpinner();
				timer.cancel();
			}
		};
		// Auto-dismisses after 10 seconds in case no callback does. The timer thread is not the UI
		// thread, and it ends once the task has run.
		timer.schedule(task, 10000L);
	}

	/**
	 * The reference is not cleared after dismissing, so later calls dismiss the same dialog again.
	 */
	public void dismissSpinner() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

	public void keepScreenOn() {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public void stopKeepingScreenOn() {
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * Stores a copy of the string. handleMessage turns null into "" before calling, since new
	 * String(null) would throw.
	 */
	public void changeSaveData(String string) {
		m_saveString = new String(string);
	}

	/**
	 * Sends the current save string and login name as a checksavedata payload through setData. For
	 * example, with save "abc" and login "local", the payload is
	 * {"setdatacom":"checksavedata","value":"abc","loginname":"local"}.
	 */
	public void checkSaveData() {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put(PLAYGAME_SETDATA_COMMAND, PLAYGAME_SETDATA_COMMAND_VALUE_CHECKSAVEDATA);
			jsonObj.put(PLAYGAME_GAMEMSG_VALUE, new String(m_saveString));
			jsonObj.put(PLAYGAME_SETDATA_SETMYLOGINNAME_KEY_VALUE, loginname);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		setData(jsonObj.toString());	
	}
	
	
	/**
	 * Replaces PaymentManager's product id list and then starts an asynchronous detail fetch. The
	 * call order matters, because the fetch works from the list set just before it.
	 */
	public void getItemPriceData(ArrayList<String> pids) {
		PaymentManager.getInstance(activity).resetmSkuIdList(pids);
		PaymentManager.getInstance(activity).getSkuDetailsAsync();
	}
	
	/**
	 * Wraps the price data under the setitemprice command and sends it through setData.
	 */
	public void setItemPriceData(String data) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put(PLAYGAME_SETDATA_COMMAND, PLAYGAME_SETDATA_COMMAND_VALUE_SETITEMPRICE);
			jsonObj.put(PLAYGAME_GAMEMSG_VALUE, data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		setData(jsonObj.toString());
	}
}
