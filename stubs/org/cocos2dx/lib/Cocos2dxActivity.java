package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Stand-in for the cocos2d-x engine's activity, not the engine: it puts a Cocos2dxGLSurfaceView
 * into the content view. No GL thread runs here, so runOnGLThread runs on the UI thread.
 */
public class Cocos2dxActivity extends Activity {
	private Cocos2dxGLSurfaceView mGLSurfaceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout frameLayout = new FrameLayout(this);
		mGLSurfaceView = new Cocos2dxGLSurfaceView(this);
		frameLayout.addView(mGLSurfaceView);
		setContentView(frameLayout);
	}

	public Cocos2dxGLSurfaceView getGLSurfaceView() {
		return mGLSurfaceView;
	}

	public void runOnGLThread(Runnable runnable) {
		runOnUiThread(runnable);
	}
}
