/*
 * Reacts to connectivity changes during playback. Losing the connection shows noNetworkText.
 * Regaining it hides the notice, and on a non-Wi-Fi link it pauses a playing video and offers the
 * mobile-data dialog.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.content.Context;
import android.widget.LinearLayout;

import com.drarodor.hrd.yzj.upload.service.NetworkChangeCallback;

class PlayNetworkStateListener implements NetworkChangeCallback {
    final PlayActivity activity;

    PlayNetworkStateListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectionChanged(Context context, boolean isWifi, boolean connected) {
        if (connected) {
            activity.noNetworkText.setVisibility(LinearLayout.GONE);
            if (!isWifi) {
                if (activity.playState == PlayActivity.PLAY_STATE_PLAYING) {
                    activity.vodPlayer.pause();
                }
                // The dialog is shown only while mobileDialogBuilder is still null, so repeated
                // changes do not open it again.
                if (activity.mobileDialogBuilder == null) {
                    activity.showMobileDataDialog(true);
                }
            }
        } else {
            activity.noNetworkText.setVisibility(LinearLayout.VISIBLE);
        }
    }
}
