/*
 * Click handler that opens GalleryActivity to preview the current selection, reusing the album
 * activity's intent.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.view.View;

import com.drarodor.hrd.yzj.util.SelectedPhotos;

class AlbumGalleryListener implements View.OnClickListener {
    final AlbumActivity activity;

    AlbumGalleryListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Does nothing while no photo is selected, so the gallery is never opened empty.
        if (SelectedPhotos.photos.size() > 0) {
            // Tags this launch with position "1"; ShowAllPhotoGalleryListener sends "2" the same
            // way.
            activity.intent.putExtra("position", "1");
            activity.intent.setClass(activity, GalleryActivity.class);
            activity.startActivity(activity.intent);
        }
    }
}
