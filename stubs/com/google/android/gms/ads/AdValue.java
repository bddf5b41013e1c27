package com.google.android.gms.ads;

/** Stand-in for the Mobile Ads SDK's paid value of an ad; the stand-in's ads earn nothing. */
public final class AdValue {
}
