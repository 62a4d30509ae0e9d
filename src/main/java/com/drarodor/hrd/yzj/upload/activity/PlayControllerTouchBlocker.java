package com.drarodor.hrd.yzj.upload.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for PlayActivity; attach it to a view that must absorb every touch.
 */
class PlayControllerTouchBlocker implements View.OnTouchListener {
    final PlayActivity activity;

    PlayControllerTouchBlocker(PlayActivity activity) {
        this.activity = activity;
    }

    // Consumes every touch so it does not reach the views underneath
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
