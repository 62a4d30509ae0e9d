package com.drarodor.hrd.yzj.upload.activity;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.drarodor.hrd.yzj.R;
import com.drarodor.hrd.yzj.upload.adapter.AlbumCheckListener;
import com.drarodor.hrd.yzj.util.ActivityStack;
import com.drarodor.hrd.yzj.util.SelectedPhotos;

/**
 * Keeps SelectedPhotos.photos in step with the album check buttons and refreshes the finish label.
 */
class AlbumSelectListener implements AlbumCheckListener {
    final AlbumActivity activity;

    AlbumSelectListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(ToggleButton checkBtn, int position,
                  boolean isChecked, Button chooseButton) {
        // Selecting at or above maxSelect is forced off and the selection list is left untouched;
        // unticking still removes the photo.
        if (SelectedPhotos.photos.size() >= ActivityStack.maxSelect && isChecked) {
            checkBtn.setChecked(false);
            chooseButton.setVisibility(View.GONE);
            // The limit toast appears only for a photo that canSelect rejects.
            if (!activity.canSelect(activity.photos.get(position))) {
                Toast.makeText(activity,
                        activity.getResources().getString(R.string.only_choose_num), 200).show();
            }
        } else {
            if (isChecked) {
                chooseButton.setVisibility(View.VISIBLE);
                SelectedPhotos.photos.add(activity.photos.get(position));
                // The label shows count over limit; e.g. 3 chosen with a limit of 9 gives the
                // "finish" string followed by (3/9).
                activity.finishButton.setText(activity.getResources().getString(R.string.finish) + "("
                        + SelectedPhotos.photos.size() + "/"
                        + ActivityStack.maxSelect + ")");
            } else {
                // Removes the first entry equal to this photo. If none is present, the list is
                // unchanged.
                SelectedPhotos.photos.remove(activity.photos.get(position));
                chooseButton.setVisibility(View.GONE);
                activity.finishButton.setText(activity.getResources().getString(R.string.finish) + "("
                        + SelectedPhotos.photos.size() + "/"
                        + ActivityStack.maxSelect + ")");
            }
            activity.updateFinishState();
        }
    }
}
