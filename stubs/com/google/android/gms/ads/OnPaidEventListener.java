package com.google.android.gms.ads;

/** Stand-in for the Mobile Ads SDK's listener of paid events. */
public interface OnPaidEventListener {
	void onPaidEvent(AdValue adValue);
}
