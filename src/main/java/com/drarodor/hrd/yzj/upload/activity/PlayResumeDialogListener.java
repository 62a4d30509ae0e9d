/*
 * Dialog button handler used with a flag. Each instance dismisses the dialog and clears
 * mobileDialogBuilder, and one built with resumePlayback true also resumes vodPlayer in between.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.content.DialogInterface;

class PlayResumeDialogListener implements DialogInterface.OnClickListener {
    final PlayActivity activity;
    final boolean resumePlayback;

    PlayResumeDialogListener(PlayActivity activity, boolean resumePlayback) {
        this.activity = activity;
        this.resumePlayback = resumePlayback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if (resumePlayback) {
            activity.vodPlayer.resume();
        }
        activity.mobileDialogBuilder = null;
    }
}
