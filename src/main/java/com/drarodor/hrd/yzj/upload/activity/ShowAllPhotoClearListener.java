/*
 * Click handler that drops the whole selection: it empties SelectedPhotos.photos, then
 * ActivityStack.finishAll closes every tracked activity, just as AlbumClearListener does.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.view.View;

import com.drarodor.hrd.yzj.util.ActivityStack;
import com.drarodor.hrd.yzj.util.SelectedPhotos;

class ShowAllPhotoClearListener implements View.OnClickListener {
    final ShowAllPhoto activity;

    ShowAllPhotoClearListener(ShowAllPhoto activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SelectedPhotos.photos.clear();
        ActivityStack.finishAll();
    }
}
