package com.drarodor.hrd.yzj.upload.activity;

import android.view.MotionEvent;
import android.view.View;

class LiveVideoTouchBlocker implements View.OnTouchListener {
	final LiveVideoActivity activity;

	LiveVideoTouchBlocker(LiveVideoActivity ctx) {
		activity = ctx;
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		return true;
	}
}
