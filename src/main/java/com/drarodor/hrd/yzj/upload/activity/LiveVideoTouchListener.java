/*
 * Touch handler for LiveVideoActivity's floating window. Dragging moves the window through the
 * WindowManager, and a short tap swaps which of the video and document views sits in the main
 * area. Gesture state lives in the activity's touchStart and touch fields: a down event resets it,
 * each move updates it, and the up event reads it.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.drarodor.hrd.yzj.R;

class LiveVideoTouchListener implements View.OnTouchListener{
    final LiveVideoActivity activity;

    LiveVideoTouchListener(LiveVideoActivity activity){
        this.activity=activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 获取相对屏幕的坐标，即以屏幕左上角为原点
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Down records the raw screen start point and zeroes the last-move position so that
            // the first move reseeds it.
            activity.touchStartX = event.getRawX();
            activity.touchStartY = event.getRawY();
            activity.touchX=0;
            activity.touchY=0;

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Zero marks an unset position. The first move copies the current point, so its diff
            // is 0 and the window does not jump.
            if(activity.touchX==0){
                activity.touchX = event.getRawX();
            }
            if(activity.touchY==0) {
                activity.touchY = event.getRawY();
            }

            Log.e("touch", "event.getRawX()" + event.getRawX()+"event.getRawY()"+event.getRawY());


            float disX = event.getRawX() - activity.touchStartX;
            float disY = event.getRawY() - activity.touchStartY;

            // Drag the floating window by the movement since the last event
            if (Math.abs(disX) > 2&&Math.abs(disY) > 2) {
                float diffX = event.getRawX() - activity.touchX;
                float diffY = event.getRawY() - activity.touchY;
                Log.e("touch", "diffX" + diffX + "diffY" + diffY);
                // x is decreased and y increased by the finger's movement. For example, moving 5px
                // right and 5px down changes x by -5 and y by +5.
                activity.floatLayoutParams.x-=(int)diffX;
                activity.floatLayoutParams.y+=(int)diffY;
                activity.windowManager.updateViewLayout(activity.floatLayout, activity.floatLayoutParams);
            }
            activity.touchX = event.getRawX();
            activity.touchY = event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float disX = event.getRawX() - activity.touchStartX;
            float disY = event.getRawY() - activity.touchStartY;
            // A short tap swaps the video and document views
            if (Math.abs(disX) < 10 && Math.abs(disY) < 10) {
                Log.e("touch", "diffX" + disX + "diffY" + disY);
                if(activity.videoOnMain){
                    activity.swapViews(activity.docView,activity.videoView);
                    activity.hideButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_hide_video, 0, 0, 0);
                    activity.videoOnMain=false;
                }else{
                    activity.swapViews(activity.videoView,activity.docView);
                    activity.hideButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_hide_doc, 0, 0, 0);
                    activity.videoOnMain = true;
                }
                activity.resetHideTimer();
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
