/*
 * Handler on the live video screen that turns message codes into UI changes on its
 * LiveVideoActivity. It shows or hides the progress dialog, shows the kicked dialog, updates the
 * video view's visibility and toggles the playback controls. Code 4 also runs one-time setup the
 * first time it arrives while ready is set. Code 11 drives a self-scheduling show and hide cycle
 * for the controls through activity.handler. Any other code is only logged.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.gensee.utils.GenseeLog;

class LiveVideoHandler extends Handler {

    final LiveVideoActivity activity;

    LiveVideoHandler(LiveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        GenseeLog.d("LiveVideoActivity", "handleMessage what = " + msg.what + msg.obj);
        switch (msg.what) {
            case 6:
                activity.showProgress(true, "正在缓冲...");
                break;
            case 7:
                activity.showProgress(false, "");
                break;
            case 5:
                activity.showKickedDialog();
                break;
            // ready works as a one-shot flag: the tap listener, the hide timer and the network
            // receiver are set up once, then ready is cleared, so later 4 messages only set the
            // playing and join flags.
            case 4: {
                activity.playing = true;
                activity.chatView.isJoin = true;
                if (activity.ready) {
                    activity.videoContainer
                            .setOnClickListener(new LiveVideoToggleControlsListener(this));
                    activity.resetHideTimer();

                    activity.registerNetworkReceiver();
                    activity.ready = false;
                }
                break;
            }
            case 8:
                activity.showProgress(true, "正在重连...");
                break;
            case 10:
                // videoAvailable picks VISIBLE or GONE, and the landscape layout is then
                // recomputed for the new state.
                if (activity.videoAvailable) {
                    activity.videoView.setVisibility(View.VISIBLE);
                } else
                    activity.videoView.setVisibility(View.GONE);
                activity.updateLandscapeLayout();
                break;
            case 11: {
                // Toggles the controls; when shown they hide again after 5 seconds
                if (!activity.controlsShown) {
                    activity.controllerLayout.setVisibility(View.VISIBLE);
                    // In portrait the action bar and share button follow the controls; in full
                    // screen only the landscape action bar does.
                    if (!activity.fullScreen) {
                        activity.actionBarLayout.setVisibility(View.VISIBLE);
                        activity.shareButton.setVisibility(View.VISIBLE);
                    } else
                        activity.landscapeActionBar.setVisibility(View.VISIBLE);
                    activity.controlsShown = true;
                    Message message = new Message();
                    message.what = 11;
                    // This delayed 11 arrives with controlsShown true, so it takes the hide
                    // branch.
                    activity.handler.sendMessageDelayed(message, 5000L);
                } else {
                    activity.controllerLayout.setVisibility(View.GONE);
                    if (!activity.fullScreen) {
                        activity.actionBarLayout.setVisibility(View.GONE);
                        activity.shareButton.setVisibility(View.GONE);
                    } else
                        activity.landscapeActionBar.setVisibility(View.GONE);
                    activity.controlsShown = false;
                    // Clears any pending delayed 11, so a hide by tap is not followed by a stale
                    // message that would show the controls again.
                    activity.handler.removeMessages(11);
                }
                break;
            }
        }

        super.handleMessage(msg);
    }
}
