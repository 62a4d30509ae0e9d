/*
 * Click handler that returns to ImageFileActivity by retargeting the intent passed in at
 * construction and starting it from the ShowAllPhoto screen.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.content.Intent;
import android.view.View;

class ShowAllPhotoBackListener implements View.OnClickListener {
    final ShowAllPhoto activity;
    /**
     * Holds the caller's intent object, so any extras already on it travel along to
     * ImageFileActivity.
     */
    Intent intent;


    public ShowAllPhotoBackListener(ShowAllPhoto activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(View view) {
        intent.setClass(activity, ImageFileActivity.class);
        activity.startActivity(intent);
    }
}
