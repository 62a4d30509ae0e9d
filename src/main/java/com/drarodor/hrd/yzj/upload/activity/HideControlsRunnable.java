/*
 * Sends MSG_HIDE_CONTROLS only while controlsShown is true, so a run after the controls are
 * already hidden does nothing.
 */
package com.drarodor.hrd.yzj.upload.activity;

class HideControlsRunnable implements Runnable {
    final PlayActivity activity;

    HideControlsRunnable(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.controlsShown) {
            activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(PlayActivity.MSG_HIDE_CONTROLS, 0));
        }
    }
}
