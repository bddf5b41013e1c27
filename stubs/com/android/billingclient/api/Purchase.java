package com.android.billingclient.api;

import java.util.List;

/** Stand-in for the billing library's purchase: a paid product and its token. */
public class Purchase {
	public static final class PurchaseState {
		public static final int PURCHASED = 1;
	}

	private final String sku;
	private final String purchaseToken;

	/**
	 * The library builds a purchase from its JSON and signature; this one holds only a product id
	 * and a token.
	 */
	Purchase(String sku, String purchaseToken) {
		this.sku = sku;
		this.purchaseToken = purchaseToken;
	}

	public String getSku() {
		return sku;
	}

	public String getPurchaseToken() {
		return purchaseToken;
	}

	/** The stand-in store has no pending purchases. */
	public int getPurchaseState() {
		return PurchaseState.PURCHASED;
	}

	public static class PurchasesResult {
		private final BillingResult billingResult;
		private final List<Purchase> purchasesList;

		PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
			this.billingResult = billingResult;
			this.purchasesList = purchasesList;
		}

		public BillingResult getBillingResult() {
			return billingResult;
		}

		public List<Purchase> getPurchasesList() {
			return purchasesList;
		}
	}
}
