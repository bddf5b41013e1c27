/*
 * Checks the billing path end to end: price requests sent through AppActivity.mxPlayGameMessage,
 * purchases through JniMethods.purchase, and the restore of an owned purchase at launch. Before
 * each test, products a and b are stocked, and setPaying decides whether a flow pays. Reported
 * purchases are read from ShadowPaymentManager.purchases, one JSON string for each. Consumption is
 * checked by a separate client that must find no owned purchases left.
 */
package com.evvolia.jking2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetailsParams;
import com.evvolia.util.JniMethods;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

/** Item prices, purchase and restore, against the stand-in store. */
public class BillingTest extends AppTestBase {
	/**
	 * The JSON expected when one purchase of product a is reported as paid.
	 */
	private static final String PAID_A = "{\"result\":\"success\",\"pid\":\"a\"}";

	@Before
	public void stockTheStore() {
		BillingClient.addProduct(app, "a", "$0.99");
		BillingClient.addProduct(app, "b", "$1.99");
	}

	private BillingClient storeClient() {
		// Its listener ignores updates, because this client only buys or queries outside the game.
		return BillingClient.newBuilder(app).setListener((result, purchases) -> {
		}).enablePendingPurchases().build();
	}

	/** Buys the product outside the game, so the purchase stays owned. */
	private void buyWithoutConsuming(String sku) {
		BillingClient client = storeClient();
		client.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(Collections.singletonList(sku))
				.setType(BillingClient.SkuType.INAPP).build(), (result, list) -> client.launchBillingFlow(null,
						BillingFlowParams.newBuilder().setSkuDetails(list.get(0)).build()));
		idle();
	}

	@Test
	public void itemPricesReachNative() throws Exception {
		launch();

		// c is not stocked, so the reply must leave it out, which leaves exactly two prices.
		AppActivity.mxPlayGameMessage("{\"cmd\":\"reqitemprice\",\"pids\":[{\"pid\":\"a\"},{\"pid\":\"b\"},{\"pid\":\"c\"}]}");
		idle();

		JSONObject rmsg = new JSONObject(lastMessage().getString("rmsg"));
		assertEquals("setitemprice", rmsg.getString("setdatacom"));
		JSONObject prices = new JSONObject(rmsg.getString("value"));
		assertEquals("$0.99", prices.getString("a"));
		assertEquals("$1.99", prices.getString("b"));
		assertEquals(2, prices.length());
	}

	@Test
	public void paidPurchaseIsConsumedAndReported() {
		BillingClient.setPaying(true);
		launch();

		JniMethods.purchase("s", "a", 0);
		idle();

		assertEquals(Arrays.asList(PAID_A), ShadowPaymentManager.purchases);
		// No owned purchase remains, which shows the purchase was consumed and not only reported.
		assertTrue(storeClient().queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList().isEmpty());
	}

	@Test
	public void unpaidOrUnknownPurchaseReportsNothing() {
		launch();
		// This purchase fails because paying is off. The next one fails because the id is not
		// stocked. Neither may report a purchase.
		JniMethods.purchase("s", "a", 0);
		idle();

		BillingClient.setPaying(true);
		JniMethods.purchase("s", "unknown", 0);
		idle();

		assertTrue(ShadowPaymentManager.purchases.isEmpty());
	}

	@Test
	public void ownedPurchaseIsRestoredAtLaunch() {
		BillingClient.setPaying(true);
		// The purchase is paid and still owned before the game starts, so launch must find it,
		// report it and consume it.
		buyWithoutConsuming("a");

		launch();

		assertEquals(Arrays.asList(PAID_A), ShadowPaymentManager.purchases);
		assertTrue(storeClient().queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList().isEmpty());
	}
}
