/*
 * Click handler that switches from the gallery preview to ImageFileActivity, reusing the gallery
 * activity's intent along with the extras it already carries.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.view.View;

class GalleryPhotoListener implements View.OnClickListener {
    final GalleryActivity activity;

    GalleryPhotoListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.intent.setClass(activity, ImageFileActivity.class);
        activity.startActivity(activity.intent);
    }
}
