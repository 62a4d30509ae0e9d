/*
 * Dialog button handler that dismisses the dialog and sets the activity's mobileDialogBuilder back
 * to null, the same field PlayResumeDialogListener clears.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.content.DialogInterface;

class PlayDialogDismissListener implements DialogInterface.OnClickListener {
    final PlayActivity activity;

    PlayDialogDismissListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        activity.mobileDialogBuilder = null;
    }
}
