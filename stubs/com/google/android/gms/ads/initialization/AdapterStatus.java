package com.google.android.gms.ads.initialization;

/** Stand-in for the Mobile Ads SDK's status of one ad network adapter. */
public class AdapterStatus {
	private final String description;
	private final int latency;

	public AdapterStatus(String description, int latency) {
		this.description = description;
		this.latency = latency;
	}

	public String getDescription() {
		return description;
	}

	public int getLatency() {
		return latency;
	}
}
