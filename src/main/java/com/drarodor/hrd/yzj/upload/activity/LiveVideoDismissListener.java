/*
 * Dialog button handler that dismisses the dialog and sets the activity's dialogBuilder back to
 * null, so the activity no longer holds that builder.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.content.DialogInterface;

class LiveVideoDismissListener implements DialogInterface.OnClickListener {
    final LiveVideoActivity activity;

    LiveVideoDismissListener(LiveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.dialogBuilder = null;
    }
}
