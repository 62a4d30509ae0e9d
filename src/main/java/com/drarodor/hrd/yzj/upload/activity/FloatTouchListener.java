/*
 * Lets the user drag the floating window and tap it to swap the video and document views. A DOWN
 * stores the start point in downX/downY and clears moveX/moveY. Each MOVE shifts floatParams by
 * the distance since the previous MOVE and pushes the new layout to the WindowManager. An UP
 * within 10 px of the DOWN point on both axes counts as a tap.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.drarodor.hrd.yzj.R;

class FloatTouchListener implements View.OnTouchListener {
    final PlayActivity activity;

    FloatTouchListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            activity.downX = motionEvent.getRawX();
            activity.downY = motionEvent.getRawY();
            activity.moveX = 0;
            activity.moveY = 0;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            // A value of 0 means no MOVE has been seen since DOWN, so the first MOVE measures from
            // its own point and moves the window by nothing.
            if (activity.moveX == 0) {
                activity.moveX = motionEvent.getRawX();
            }
            if (activity.moveY == 0) {
                activity.moveY = motionEvent.getRawY();
            }
            Log.e("touch", "event.getRawX()" + motionEvent.getRawX() + "event.getRawY()" + motionEvent.getRawY());
            float diffXMove = motionEvent.getRawX() - activity.downX;
            float diffYMove = motionEvent.getRawY() - activity.downY;
            // Both axes must be more than 2 px from the DOWN point. A drag of 5 px across and 1 px
            // down therefore leaves the window where it is.
            if (Math.abs(diffXMove) > 2 && Math.abs(diffYMove) > 2) {
                diffXMove = motionEvent.getRawX() - activity.moveX;
                diffYMove = motionEvent.getRawY() - activity.moveY;
                Log.e("touch", "diffX" + diffXMove + "diffY" + diffYMove);
                // x goes down as the finger moves right, while y goes up as it moves down. For
                // example, a step of +4, +3 px turns x 100, y 50 into 96, 53.
                activity.floatParams.x = activity.floatParams.x - (int) diffXMove;
                activity.floatParams.y = activity.floatParams.y + (int) diffYMove;
                activity.windowManager.updateViewLayout(activity.floatLayout, activity.floatParams);
            }
            // The point is stored on every MOVE, even below the threshold, so the next step is
            // measured only from here.
            activity.moveX = motionEvent.getRawX();
            activity.moveY = motionEvent.getRawY();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            float diffXUp = motionEvent.getRawX() - activity.downX;
            float diffYUp = motionEvent.getRawY() - activity.downY;
            // 判断我们的手指移动幅度，未超出点击操作的最大幅度（10）就算点击
            if (Math.abs(diffXUp) < 10 && Math.abs(diffYUp) < 10) {
                Log.e("touch", "diffX" + diffXUp + "diffY" + diffYUp);
                // videoOnMain records which view fills the main area. The views, the hide button
                // icon and the flag are switched together so they stay in agreement.
                if (activity.videoOnMain) {
                    activity.swapViews(activity.docView, activity.videoView);
                    // for show/hide button
                    activity.hideButton.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.icon_hide_video, 0, 0, 0);
                    activity.videoOnMain = false;
                } else {
                    activity.swapViews(activity.videoView, activity.docView);
                    activity.hideButton.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.icon_hide_doc, 0, 0, 0);
                    activity.videoOnMain = true;
                }
                activity.scheduleHideControls();
            }
        }
        return false;
    }
}
