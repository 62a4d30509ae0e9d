/*
 * Click handler that confirms the album choice: it sets the slide transition, returns RESULT_OK
 * with the activity's own intent as result data, then closes the album through finishAlbum.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.app.Activity;
import android.view.View;

import com.drarodor.hrd.yzj.R;

class AlbumFinishListener implements View.OnClickListener {
    final AlbumActivity activity;

    AlbumFinishListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
        // The result has to be set before the activity finishes, or the caller would not receive
        // it.
        activity.setResult(Activity.RESULT_OK, activity.intent);
        activity.finishAlbum();
    }
}
