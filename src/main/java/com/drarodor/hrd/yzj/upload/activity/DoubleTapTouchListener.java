/*
 * Tells single taps from double taps on the player view. It counts ACTION_DOWN events and keeps
 * tapCount and firstTapTime on PlayActivity, so they carry over between events. A first tap
 * schedules showControlsTask. A second tap within the window toggles or restarts playback instead.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.view.MotionEvent;
import android.view.View;

class DoubleTapTouchListener implements View.OnTouchListener {
    final PlayActivity activity;

    DoubleTapTouchListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // firstTapTime 0 means no earlier tap. A DOWN more than 300 ms after the last
                // first tap starts a new count.
                if (activity.firstTapTime != 0) {
                    if (System.currentTimeMillis() - activity.firstTapTime > 300) {
                        activity.tapCount = 0;
                    }

                }
                activity.tapCount++;
                if (activity.tapCount == 1) {
                    activity.firstTapTime = System.currentTimeMillis();
                    // The delay matches the 300 ms double-tap window, so a second tap has arrived
                    // or not before the task runs.
                    activity.messageHandler.postDelayed(activity.showControlsTask, 300);
                } else if (activity.tapCount == 2) {
                    // playState 0 pauses, 1 resumes, and 2 replays playPath. A third tap inside
                    // the window leaves tapCount above 2, and nothing happens until the window
                    // expires.
                    if (System.currentTimeMillis() - activity.firstTapTime < 300) {
                        if (activity.playState == PlayActivity.PLAY_STATE_PLAYING) {
                            activity.vodPlayer.pause();
                        } else if (activity.playState == PlayActivity.PLAY_STATE_PAUSE) {
                            activity.vodPlayer.resume();
                        } else if (activity.playState == PlayActivity.PLAY_STATE_STOP) {
                            activity.seeking = false;
                            if (activity.playPath == null) {
                                activity.showToast("路径不对");
                                // This break leaves the switch, not the if, so the method still
                                // falls through to return false.
                                break;
                            }
                            // playPath is replayed with the activity as listener and an empty
                            // third argument.
                            activity.vodPlayer.play(activity.playPath, activity, "");
                        }
                    }
                }
                break;
            default:
                break;
        }

        // Returning false leaves the touch unconsumed, so the view's own touch handling still
        // receives it.
        return false;
    }
}
