/*
 * Check listener for ShowAllPhoto that keeps SelectedPhotos.photos in step with each toggle. It
 * enforces ActivityStack.maxSelect, updates the badge and the finish button's count, and then
 * calls refreshSelection.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.drarodor.hrd.yzj.R;
import com.drarodor.hrd.yzj.upload.adapter.AlbumCheckListener;
import com.drarodor.hrd.yzj.util.ActivityStack;
import com.drarodor.hrd.yzj.util.SelectedPhotos;

class ShowAllPhotoSelectionListener implements AlbumCheckListener {
    final ShowAllPhoto activity;

    ShowAllPhotoSelectionListener(ShowAllPhoto activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(ToggleButton checkBox, int position, boolean selected, Button badgeView) {
        // A new check at the limit is undone. For example, with maxSelect 9 and 9 photos already
        // held, the toggle is unchecked, the badge hidden and a toast shown. Unchecking is always
        // accepted.
        if (SelectedPhotos.photos.size() >= ActivityStack.maxSelect && selected) {
            badgeView.setVisibility(View.GONE);
            checkBox.setChecked(false);
            Toast.makeText(activity, activity.getResources().getString(R.string.only_choose_num), 200).show();
        } else {
            if (selected) {
                badgeView.setVisibility(View.VISIBLE);
                // Adds the photo object at this position in ShowAllPhoto.photos; the removal below
                // looks up that same object.
                SelectedPhotos.photos.add(ShowAllPhoto.photos.get(position));
                // The label is the finish text plus (count/max), for example "(3/9)".
                activity.finishButton.setText(activity.getResources().getString(R.string.finish) + "(" + SelectedPhotos.photos.size() + "/" + ActivityStack.maxSelect + ")");
            } else {
                badgeView.setVisibility(View.GONE);
                SelectedPhotos.photos.remove(ShowAllPhoto.photos.get(position));
                activity.finishButton.setText(activity.getResources().getString(R.string.finish) + "(" + SelectedPhotos.photos.size() + "/" + ActivityStack.maxSelect + ")");
            }
            activity.refreshSelection();
        }
    }
}
