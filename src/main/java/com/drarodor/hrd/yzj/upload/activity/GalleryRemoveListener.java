/*
 * Click handler that removes the photo at the gallery's current position. It keeps the shared
 * SelectedPhotos list, selectedCount, the pager's views and the finish button's count in step.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.content.Intent;
import android.view.View;

import com.drarodor.hrd.yzj.R;
import com.drarodor.hrd.yzj.util.ActivityStack;
import com.drarodor.hrd.yzj.util.SelectedPhotos;

class GalleryRemoveListener implements View.OnClickListener {
    final GalleryActivity activity;

    GalleryRemoveListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Removing the last page empties the selection, broadcasts "data.broadcast.action" so
        // registered receivers can refresh, and closes the gallery.
        if (activity.views.size() == 1) {
            SelectedPhotos.photos.clear();
            SelectedPhotos.selectedCount = 0;
            activity.finishButton.setText(activity.getResources().getString(R.string.finish) + "(" + SelectedPhotos.photos.size() + "/" + ActivityStack.maxSelect + ")");
            Intent intent = new Intent("data.broadcast.action");
            activity.sendBroadcast(intent);
            activity.finish();
        } else {
            // The same index is removed from the selection and from views, so the two lists must
            // stay aligned by position.
            SelectedPhotos.photos.remove(activity.position);
            SelectedPhotos.selectedCount--;
            // Old page views are detached, then the adapter gets the shortened list;
            // notifyDataSetChanged rebuilds every page because getItemPosition returns
            // POSITION_NONE.
            activity.imageContainer.removeAllViews();
            activity.views.remove(activity.position);
            activity.pagerAdapter.setViews(activity.views);
            activity.finishButton.setText(activity.getResources().getString(R.string.finish) + "(" + SelectedPhotos.photos.size() + "/" + ActivityStack.maxSelect + ")");
            activity.pagerAdapter.notifyDataSetChanged();
        }
    }
}
