package com.drarodor.hrd.yzj.upload.activity;

import android.view.View;

class ShowAllPhotoFinishListener implements View.OnClickListener {
    final ShowAllPhoto photo;

    ShowAllPhotoFinishListener(ShowAllPhoto activity) {
        photo = activity;
    }

    @Override
    public void onClick(View view) {
        // Disabled first so a second tap cannot launch MainActivity again before this screen
        // closes.
        photo.finishButton.setClickable(false);
        photo.intent.setClass(photo.context, MainActivity.class);
        photo.startActivity(photo.intent);
        photo.finish();
    }
}
