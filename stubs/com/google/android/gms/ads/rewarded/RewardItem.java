package com.google.android.gms.ads.rewarded;

/** Stand-in for the Mobile Ads SDK's reward; the game reads nothing of it. */
public final class RewardItem {
}
