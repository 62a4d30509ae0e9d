/*
 * Click handler that ends photo picking: it opens MainActivity with the screen's intent and
 * finishes ShowAllPhoto.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.view.View;

class ShowAllPhotoFinishListener implements View.OnClickListener {
    final ShowAllPhoto activity;

    ShowAllPhotoFinishListener(ShowAllPhoto activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Disabled at once so that a quick second tap cannot start MainActivity twice.
        activity.finishButton.setClickable(false);
        activity.intent.setClass(activity.context, MainActivity.class);
        activity.startActivity(activity.intent);
        activity.finish();
    }
}
