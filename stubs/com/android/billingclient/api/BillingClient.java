package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the store's billing library (the 3.x shape), not the library itself. It is the
 * store: it knows the products its caller gives it (none by default), answers every purchase
 * unpaid (USER_CANCELED) unless setPaying(true) was called, and keeps a paid purchase owned until
 * it is consumed. Products and owned purchases live in the app's preferences; answers come on the
 * main thread, as the library's do.
 */
public class BillingClient {
	public static final class BillingResponseCode {
		public static final int OK = 0;
		public static final int USER_CANCELED = 1;
		public static final int ITEM_NOT_OWNED = 8;
	}

	public static final class SkuType {
		public static final String INAPP = "inapp";
	}

	private static final String PRICE = "price/";
	private static final String OWNED = "owned/";

	private static boolean paying = false;

	private final SharedPreferences store;
	private final PurchasesUpdatedListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private BillingClient(Context context, PurchasesUpdatedListener listener) {
		this.store = store(context);
		this.listener = listener;
	}

	private static SharedPreferences store(Context context) {
		return context.getSharedPreferences("billing_store", Context.MODE_PRIVATE);
	}

	/** Makes the product known to the store, at that price. */
	public static void addProduct(Context context, String sku, String price) {
		store(context).edit().putString(PRICE + sku, price).commit();
	}

	/** Sets whether the store answers purchases as paid; it starts unpaid. */
	public static void setPaying(boolean paid) {
		paying = paid;
	}

	public static Builder newBuilder(Context context) {
		return new Builder(context);
	}

	public static final class Builder {
		private final Context context;
		private PurchasesUpdatedListener listener;

		private Builder(Context context) {
			this.context = context;
		}

		public Builder setListener(PurchasesUpdatedListener listener) {
			this.listener = listener;
			return this;
		}

		/**
		 * This is ignored here, whereas the library's 3.x build() throws unless pending purchases
		 * were enabled.
		 */
		public Builder enablePendingPurchases() {
			return this;
		}

		public BillingClient build() {
			return new BillingClient(context, listener);
		}
	}

	public void startConnection(BillingClientStateListener stateListener) {
		handler.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
	}

	/** Nothing is held open. */
	public void endConnection() {
	}

	public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
		List<SkuDetails> list = new ArrayList<>();
		for (String sku : params.getSkusList()) {
			String price = store.getString(PRICE + sku, null);
			if (price != null) {
				list.add(new SkuDetails(sku, price));
			}
		}
		handler.post(() -> detailsListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), list));
	}

	public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
		// No purchase screen opens here. The library's flow shows the store's UI and answers only
		// when the player finishes.
		if (!paying) {
			handler.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null));
		} else {
			Purchase purchase = new Purchase(params.getSkuDetails().getSku(), UUID.randomUUID().toString());
			store.edit().putString(OWNED + purchase.getPurchaseToken(), purchase.getSku()).commit();
			handler.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK),
					Collections.singletonList(purchase)));
		}
		return new BillingResult(BillingResponseCode.OK);
	}

	public Purchase.PurchasesResult queryPurchases(String skuType) {
		List<Purchase> owned = new ArrayList<>();
		for (Map.Entry<String, ?> entry : store.getAll().entrySet()) {
			if (entry.getKey().startsWith(OWNED)) {
				owned.add(new Purchase((String) entry.getValue(), entry.getKey().substring(OWNED.length())));
			}
		}
		return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK), owned);
	}

	public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
		String token = params.getPurchaseToken();
		int code = store.contains(OWNED + token) ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
		store.edit().remove(OWNED + token).commit();
		handler.post(() -> consumeListener.onConsumeResponse(new BillingResult(code), token));
	}
}
