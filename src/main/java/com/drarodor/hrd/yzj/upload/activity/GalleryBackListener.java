/*
 * Click handler that leaves the photo preview by calling closeGallery on its GalleryActivity.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.view.View;

class GalleryBackListener implements View.OnClickListener {
    final GalleryActivity activity;

    GalleryBackListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closeGallery();
    }
}
