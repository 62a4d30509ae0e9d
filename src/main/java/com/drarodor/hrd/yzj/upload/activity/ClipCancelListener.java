/*
 * Click handler that closes the clip screen without setting a result, so no clipped image path is
 * returned.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.view.View;

class ClipCancelListener implements View.OnClickListener {
    final ClipActivity activity;

    ClipCancelListener(ClipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
