package com.drarodor.hrd.yzj.upload.activity;

import android.app.ProgressDialog;

class LiveVideoProgressRunnable implements Runnable {

    final LiveVideoActivity activity;
    final boolean showProgress;
    final String message;

    LiveVideoProgressRunnable(LiveVideoActivity activity, boolean showProgress, String message) {
        this.activity = activity;
        this.showProgress = showProgress;
        this.message = message;
    }

    @Override
    public void run() {
        // Each show closes the dialog before it and builds a new one, so a hide closes the only one
        // left.
        if (showProgress) {
            if (activity.progressDialog != null)
                activity.progressDialog.dismiss();
            activity.progressDialog = ProgressDialog.show(activity, "", message, false);
            // Cancelable, so the back key can close it while buffering or reconnecting.
            activity.progressDialog.setCancelable(true);
        } else if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            // Cleared so a repeated hide does nothing.
            activity.progressDialog = null;
        }
    }
}
