/*
 * Click listener that reaches the activity through the given LiveVideoHandler and posts a message
 * to that activity's own handler instead of acting directly.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.view.View;

class LiveVideoToggleControlsListener implements View.OnClickListener {

    final LiveVideoHandler handler;

    LiveVideoToggleControlsListener(LiveVideoHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        // Sends 11, which toggles the controls shown or hidden.
        handler.activity.handler.sendMessage(handler.activity.handler.obtainMessage(11));
    }
}
