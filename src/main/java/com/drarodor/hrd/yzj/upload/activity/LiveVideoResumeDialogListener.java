/*
 * Dialog click handler that dismisses the dialog and reopens the video unless it was already open
 * when the dialog was built. It then clears dialogBuilder, so a later network change can show a
 * new dialog.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.content.DialogInterface;

class LiveVideoResumeDialogListener implements
        DialogInterface.OnClickListener {
    final LiveVideoActivity activity;
    final boolean videoWasOpen;

    LiveVideoResumeDialogListener(LiveVideoActivity activity, boolean videoWasOpen) {
        this.activity = activity;
        this.videoWasOpen = videoWasOpen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (!videoWasOpen)
            this.activity.openVideo();
        this.activity.dialogBuilder = null;
    }
}
