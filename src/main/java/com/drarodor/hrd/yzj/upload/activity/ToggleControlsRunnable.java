package com.drarodor.hrd.yzj.upload.activity;

class ToggleControlsRunnable implements Runnable {
    final PlayActivity activity;

    ToggleControlsRunnable(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs 300 ms after a first tap. If a second tap came in that time, tapCount is past 1
        // and nothing toggles, so a double tap does not also flip the controls.
        if (activity.tapCount == 1) {
            if (activity.controlsShown) {
                activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(PlayActivity.MSG_HIDE_CONTROLS, 0));
            } else {
                activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(11, 0));
            }
        }
    }
}
