/*
 * Consumes every touch on the view it is attached to by returning true, so the view's own touch
 * handling never runs.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 拦截所有触摸事件，不再向下传递
 *
 */
 class LiveVideoControllerTouchBlocker implements View.OnTouchListener {
    final LiveVideoActivity activity;
    LiveVideoControllerTouchBlocker(LiveVideoActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
