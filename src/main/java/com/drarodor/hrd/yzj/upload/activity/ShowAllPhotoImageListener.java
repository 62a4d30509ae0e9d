package com.drarodor.hrd.yzj.upload.activity;

import android.content.Intent;
import android.view.View;

class ShowAllPhotoImageListener implements View.OnClickListener {
    final ShowAllPhoto photo;
    Intent intent;


    public ShowAllPhotoImageListener(ShowAllPhoto activity, Intent intent) {
        photo = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(View view) {
        // Reuses the Intent handed in at construction, keeping whatever extras it already holds.
        intent.setClass(photo, ImageFileActivity.class);
        photo.startActivity(intent);
    }
}
