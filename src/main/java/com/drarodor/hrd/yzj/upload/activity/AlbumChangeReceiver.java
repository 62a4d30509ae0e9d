/*
 * Refreshes the owning AlbumActivity's adapter on every broadcast it receives, so the album list
 * redraws from the adapter's current data.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AlbumChangeReceiver extends BroadcastReceiver {

    final AlbumActivity activity;

    AlbumChangeReceiver(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.adapter.notifyDataSetChanged();
    }
}
