/*
 * Touch listener whose onTouch always returns true, so every touch on its view is consumed and
 * nothing passes further down.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.view.MotionEvent;
import android.view.View;

class LiveVideoLandscapeBarTouchBlocker implements View.OnTouchListener {
	final LiveVideoActivity activity;

	LiveVideoLandscapeBarTouchBlocker(LiveVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		return true;
	}
}
