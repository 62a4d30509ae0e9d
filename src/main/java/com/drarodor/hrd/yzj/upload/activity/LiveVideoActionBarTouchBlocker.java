/*
 * Touch listener that returns true for every event, so the view it is set on consumes all touches
 * and none reach views beneath.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.view.MotionEvent;
import android.view.View;

class LiveVideoActionBarTouchBlocker implements View.OnTouchListener {
	final LiveVideoActivity activity;

	LiveVideoActionBarTouchBlocker(LiveVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		return true;
	}
}
