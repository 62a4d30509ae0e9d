package com.drarodor.hrd.yzj.upload.activity;

import android.content.DialogInterface;

class PlayResumeDialogListener implements DialogInterface.OnClickListener {
    final PlayActivity activity;
    final boolean resumeOnDismiss;

    PlayResumeDialogListener(PlayActivity activity, boolean resumeOnDismiss) {
        this.activity = activity;
        this.resumeOnDismiss = resumeOnDismiss;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if (resumeOnDismiss) {
            activity.vodPlayer.resume();
        }
        activity.mobileDialogBuilder = null;
    }
}
