/*
 * Dialog button handler that dismisses the dialog and then finishes the live video activity, so
 * confirming the dialog leaves the screen.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.content.DialogInterface;

class LiveVideoFinishListener implements DialogInterface.OnClickListener {

    final LiveVideoActivity activity;

    LiveVideoFinishListener(LiveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.finish();
    }
}
