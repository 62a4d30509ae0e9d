/*
 * Broadcast receiver that ignores the intent's contents and only asks the ShowAllPhoto adapter to
 * redraw, so its rows reflect the shared selection.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ShowAllPhotoReceiver extends BroadcastReceiver {
    final ShowAllPhoto activity;

    ShowAllPhotoReceiver(ShowAllPhoto activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.adapter.notifyDataSetChanged();
    }
}
