/*
 * Click handler that shows the progress dialog, then starts ClipSaveTask on a new thread so
 * clipping and saving do not run in the click callback.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.view.View;

class ClipConfirmListener implements View.OnClickListener {
    final ClipActivity activity;

    ClipConfirmListener(ClipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.progressDialog.show();
        new Thread(new ClipSaveTask(this)).start();
    }
}
