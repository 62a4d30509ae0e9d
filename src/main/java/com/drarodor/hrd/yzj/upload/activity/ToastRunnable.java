/*
 * Shows text in a single Toast kept on the activity. The first run creates it from the application
 * context with short duration, and later runs reuse it with new text, so a new message replaces
 * the current one.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    final PlayActivity activity;
    final String text;

    ToastRunnable(PlayActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        if (activity.toast == null) {
            activity.toast = Toast.makeText(activity.getApplicationContext(), "", Toast.LENGTH_SHORT);
        }
        activity.toast.setText(text);
        activity.toast.show();
    }
}
