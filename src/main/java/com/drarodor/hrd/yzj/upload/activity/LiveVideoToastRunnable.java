/*
 * Runnable that shows text in one Toast cached on the activity: the first run creates it from the
 * application context, and later runs reuse it, replacing its text before each show.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.widget.Toast;

class LiveVideoToastRunnable implements Runnable {

    final LiveVideoActivity activity;
    final String text;

    LiveVideoToastRunnable(LiveVideoActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        if (activity.toast == null)
            activity.toast = Toast.makeText(activity.getApplicationContext(), "", Toast.LENGTH_SHORT);
        activity.toast.setText(text);
        activity.toast.show();
    }
}
