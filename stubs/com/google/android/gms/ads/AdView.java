package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the Mobile Ads SDK's banner view, not the ad service: once loaded it shows a solid
 * placeholder of its size (blue for a banner, green for any other size) and records an
 * impression. It logs pause, resume and destroy under the tag AdView.
 */
public class AdView extends View {
	private AdSize adSize;
	private String adUnitId;
	private AdListener adListener = new AdListener() {
	};
	private OnPaidEventListener paidEventListener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void setOnPaidEventListener(OnPaidEventListener paidEventListener) {
		this.paidEventListener = paidEventListener;
	}

	/**
	 * Unlike the SDK, which throws when the size or unit id is unset, this loads regardless.
	 */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(() -> {
			setBackgroundColor(adSize == AdSize.BANNER ? Color.rgb(0x30, 0x60, 0xc0) : Color.rgb(0x30, 0x90, 0x50));
			adListener.onAdLoaded();
			adListener.onAdImpression();
			if (paidEventListener != null) {
				paidEventListener.onPaidEvent(new AdValue());
			}
		});
	}

	@Override
	public boolean performClick() {
		adListener.onAdClicked();
		return super.performClick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(adSize.getWidthInPixels(getContext()), adSize.getHeightInPixels(getContext()));
	}

	public void pause() {
		Log.d("AdView", "pause " + adUnitId);
	}

	public void resume() {
		Log.d("AdView", "resume " + adUnitId);
	}

	public void destroy() {
		Log.d("AdView", "destroy " + adUnitId);
	}
}
