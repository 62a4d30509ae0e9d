package com.drarodor.hrd.yzj.upload.activity;

import android.content.DialogInterface;

class LiveVideoExitDialogListener implements
        DialogInterface.OnClickListener {
    final LiveVideoActivity activity;
    final boolean exitOnConfirm;

    LiveVideoExitDialogListener(LiveVideoActivity activity, boolean exitOnConfirm) {
        this.activity = activity;
        this.exitOnConfirm = exitOnConfirm;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (!exitOnConfirm)
            this.activity.openVideo();
        this.activity.dialogBuilder = null;
    }
}
