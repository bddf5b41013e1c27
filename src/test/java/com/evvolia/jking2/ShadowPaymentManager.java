/*
 * Intercepts PaymentManager's static NativeonPurchasedEnd so that each purchase result lands in
 * purchases as its JSON string, in order, instead of reaching native code.
 */
package com.evvolia.jking2;

import com.evvolia.payment.PaymentManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/** Records the purchases reported to the native game. */
@Implements(PaymentManager.class)
public class ShadowPaymentManager {
	public static final List<String> purchases = new ArrayList<>();

	@Resetter
	public static void reset() {
		purchases.clear();
	}

	@Implementation
	protected static void NativeonPurchasedEnd(String json) {
		purchases.add(json);
	}
}
