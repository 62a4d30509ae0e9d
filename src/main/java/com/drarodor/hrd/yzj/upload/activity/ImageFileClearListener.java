/*
 * Click handler that discards the photo selection by emptying SelectedPhotos.photos, then calls
 * the activity's finishAll to close the screens.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.view.View;

import com.drarodor.hrd.yzj.util.SelectedPhotos;

class ImageFileClearListener implements View.OnClickListener {
    final ImageFileActivity activity;

    ImageFileClearListener(ImageFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SelectedPhotos.photos.clear();
        activity.finishAll();
    }
}
