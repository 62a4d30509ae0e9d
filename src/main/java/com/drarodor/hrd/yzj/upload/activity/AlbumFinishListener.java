package com.drarodor.hrd.yzj.upload.activity;

import android.view.View;

class AlbumFinishListener implements View.OnClickListener {
    final AlbumActivity activity;

    AlbumFinishListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Closes through finishAlbum without setting a result.
        activity.finishAlbum();
    }
}
