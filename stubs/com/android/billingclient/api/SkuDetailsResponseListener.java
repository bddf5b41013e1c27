package com.android.billingclient.api;

import java.util.List;

/** Stand-in for the billing library's listener of product details. */
public interface SkuDetailsResponseListener {
	void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list);
}
