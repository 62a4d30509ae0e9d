/*
 * Click handler that closes the album screen by calling finishAlbum on the AlbumActivity it was
 * built with.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.view.View;

class AlbumBackListener implements View.OnClickListener {
    final AlbumActivity activity;

    AlbumBackListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishAlbum();
    }
}
