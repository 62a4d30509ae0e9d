/*
 * Click handler that opens GalleryActivity to preview the selected photos, and does nothing while
 * the selection is empty.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.view.View;

import com.drarodor.hrd.yzj.util.SelectedPhotos;

class ShowAllPhotoGalleryListener implements View.OnClickListener {
    final ShowAllPhoto activity;

    ShowAllPhotoGalleryListener(ShowAllPhoto activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (SelectedPhotos.photos.size() > 0) {
            // Tags this launch with position "2"; AlbumGalleryListener sends "1" instead.
            activity.intent.putExtra("position", "2");
            activity.intent.setClass(activity, GalleryActivity.class);
            activity.startActivity(activity.intent);
        }
    }
}
