/*
 * Makes exactly one of the activity's three panels visible for each display mode and hides the
 * other two: mode 0 shows the document view, mode 1 the chat view and mode 2 the play info view.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.view.View;

import com.drarodor.hrd.yzj.view.OnModeChangedListener;

/**
 * 切换考题显示,视频信息显示和Q&A
 *
 */
 class ViewModeSwitcher implements OnModeChangedListener {
    final LiveVideoActivity activity;
    ViewModeSwitcher(LiveVideoActivity activity){
        this.activity = activity;
    }
    @Override
    public void onModeChanged(int showMode) {
        // A value outside 0 to 2 matches no case and leaves every panel's visibility unchanged.
        switch (showMode) {
            case 0:
                activity.chatView.setVisibility(View.GONE);
                activity.docView.setVisibility(View.VISIBLE);
                activity.playInfoView.setVisibility(View.GONE);
                break;
            case 1:
                activity.chatView.setVisibility(View.VISIBLE);
                activity.docView.setVisibility(View.GONE);
                activity.playInfoView.setVisibility(View.GONE);
                break;
            case 2:
                activity.chatView.setVisibility(View.GONE);
                activity.docView.setVisibility(View.GONE);
                activity.playInfoView.setVisibility(View.VISIBLE);
                break;

        }
    }


}
