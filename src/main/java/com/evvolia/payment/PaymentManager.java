/*
 * Handles in-app purchases for the native game through the Play Billing client. initialize must
 * run first, since it builds the client with this object as its update listener and every other
 * method uses that client. purchase looks up one product and opens the billing screen; the store's
 * answer comes back in onPurchasesUpdated, which queryPurchases also feeds with purchases already
 * owned. handlePurchase consumes each PURCHASED one, and onSuccess is reached only from a
 * successful consume. The instance and its listeners are shared by every caller of getInstance.
 */
package com.evvolia.payment;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClient.SkuType;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The game's in-app billing, one instance for the app. A purchase the store reports as paid is
 * consumed, then handed to the purchase listener; a cancelled or failed one goes to onFail.
 */
public class PaymentManager implements PurchasesUpdatedListener {
	/**
	 * Set by initialize and cleared by destroy. It turns true when startConnection is called, not
	 * when the connection is ready. Being static, it can be read without an instance.
	 */
	public static boolean bInitialized = false;
	private static PaymentManager instance;

	private Activity activity;
	private BillingClient billingClient;
	private SkuDetailsResponseListener skuDetailsListener;
	private PurchaseListener purchaseListener;
	/**
	 * Product ids asked for by getSkuDetailsAsync. The list is empty until resetmSkuIdList
	 * replaces it as a whole.
	 */
	private List<String> mSkuIdList = new ArrayList<String>();

	public static native void NativeonPurchasedEnd(String json);

	/**
	 * The instance serves the activity last given, since the activity can be created again.
	 */
	public static PaymentManager getInstance(Activity activity) {
		if (instance == null) {
			instance = new PaymentManager();
		}
		instance.activity = activity;
		return instance;
	}

	public void initialize(BillingClientStateListener stateListener, SkuDetailsResponseListener skuDetailsListener,
			PurchaseListener purchaseListener) {
		this.skuDetailsListener = skuDetailsListener;
		this.purchaseListener = purchaseListener;
		// Pending purchases are enabled, so they can reach onPurchasesUpdated; handlePurchase
		// skips them until their state is PURCHASED.
		billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
		// Setup finishes later and is reported to stateListener, so queries and purchases should
		// wait for that report.
		billingClient.startConnection(stateListener);
		bInitialized = true;
	}

	public void resetmSkuIdList(List<String> ids) {
		// The caller's list is copied, so later changes to it do not change what
		// getSkuDetailsAsync asks for.
		mSkuIdList = new ArrayList<String>(ids);
	}

	/**
	 * Asks the details of the ids set by resetmSkuIdList; the answer goes to the skuDetailsListener
	 * given to initialize.
	 */
	public void getSkuDetailsAsync() {
		billingClient.querySkuDetailsAsync(skuParams(mSkuIdList), skuDetailsListener);
	}

	private static SkuDetailsParams skuParams(List<String> ids) {
		return SkuDetailsParams.newBuilder().setSkusList(ids).setType(SkuType.INAPP).build();
	}

	public void purchase(String pid) {
		// Details are fetched for each purchase because launchBillingFlow takes a SkuDetails
		// object, not a bare id.
		billingClient.querySkuDetailsAsync(skuParams(Collections.singletonList(pid)), new SkuDetailsResponseListener() {
			public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
				// An error code, a null list or an empty list (no product with that id) all end
				// here with onFail, and no billing screen opens.
				if (billingResult.getResponseCode() != BillingResponseCode.OK || list == null || list.isEmpty()) {
					purchaseListener.onFail();
					return;
				}
				BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(list.get(0)).build();
				// The outcome of the flow is not handled here; it comes back through
				// onPurchasesUpdated.
				billingClient.launchBillingFlow(activity, params);
			}
		});
	}

	public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
		// A cancelled flow or a null list sends one onFail, however many purchases were involved.
		// A failed queryPurchases ends here too.
		if (billingResult.getResponseCode() != BillingResponseCode.OK || purchases == null) {
			purchaseListener.onFail();
			return;
		}
		// Each purchase is consumed separately, so a batch of two can produce two listener calls,
		// in whatever order the consumes finish.
		for (Purchase purchase : purchases) {
			handlePurchase(purchase);
		}
	}

	/**
	 * Owned purchases are handled like new ones, so one paid but not consumed is restored.
	 */
	public void queryPurchases() {
		// This call answers synchronously from the connected client, so it must run after setup
		// has finished.
		Purchase.PurchasesResult result = billingClient.queryPurchases(SkuType.INAPP);
		onPurchasesUpdated(result.getBillingResult(), result.getPurchasesList());
	}

	private void handlePurchase(final Purchase purchase) {
		// A pending or unspecified purchase is dropped without any listener call. A later
		// queryPurchases sees it again once it is PURCHASED.
		if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
			return;
		}
		// Consuming lets the product be bought again. A purchase that is never consumed stays
		// owned, and queryPurchases will return it.
		ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
		billingClient.consumeAsync(params, new ConsumeResponseListener() {
			public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
				if (billingResult.getResponseCode() == BillingResponseCode.OK) {
					// onSuccess gets the Purchase captured by handlePurchase; the token passed to
					// this callback is not used.
					purchaseListener.onSuccess(purchase);
				} else {
					purchaseListener.onFail();
				}
			}
		});
	}

	public void destroy() {
		// A client cannot be reconnected after endConnection, so initialize must build a new one
		// before billing is used again.
		billingClient.endConnection();
		bInitialized = false;
	}
}
