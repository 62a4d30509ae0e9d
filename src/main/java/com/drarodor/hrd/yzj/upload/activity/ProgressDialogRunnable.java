/*
 * Shows or dismisses the activity's progress dialog when posted. Showing creates a cancelable
 * dialog with the message and stores it in progressDialog. Hiding dismisses it and clears the
 * field, and does nothing when the field is null.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.app.ProgressDialog;

class ProgressDialogRunnable implements Runnable {
    final PlayActivity activity;
    final boolean showing;
    final String message;

    ProgressDialogRunnable(PlayActivity activity, boolean showing, String message) {
        this.activity = activity;
        this.showing = showing;
        this.message = message;
    }


    @Override
    public void run() {
        if (showing) {
            activity.progressDialog = ProgressDialog.show(activity, "", message, false);
            activity.progressDialog.setCancelable(true);
        } else {
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
                activity.progressDialog = null;
            }
        }
    }
}
