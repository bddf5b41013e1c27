package com.evvolia.payment;

import com.android.billingclient.api.Purchase;

/**
 * Told how a purchase ended: paid and consumed, or cancelled or failed.
 */
public interface PurchaseListener {
	void onSuccess(Purchase purchase);

	/**
	 * No purchase is passed, so the caller cannot tell which id failed.
	 */
	void onFail();
}
