package com.drarodor.hrd.yzj.upload.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.gensee.entity.DocInfo;
import com.gensee.entity.PageInfo;
import com.gensee.utils.GenseeLog;
import com.drarodor.hrd.yzj.model.ChapterInfo;

import java.util.List;

/**
 * Main-thread dispatcher for player events keyed by msg.what. Each case expects its own type in
 * msg.obj: a List<DocInfo> for 1, Integer for 3, 5, 6 and 8, and a String for 100.
 */
class PlayHandler extends Handler {
    final PlayActivity activity;

    PlayHandler(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.showProgress(false, "");
                activity.registerNetworkReceiver();
                activity.videoContainer.setOnTouchListener(activity.touchListener);
                // Message 11 shows the controls and schedules their automatic hide.
                activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(11, 0));
                activity.updatePlayState(10);

                // DURATION is in milliseconds. The seek bar keeps milliseconds while the labels
                // use seconds; e.g. 125000 gives a bar max of 125000 and a label built from 125
                // seconds.
                int duration = (int) msg.getData().getInt("DURATION");
                activity.seebar.setMax(duration);
                duration = duration / 1000;
                GenseeLog.i("PlayActivity", "MSG_ON_INIT duration = " + duration);
                activity.allTimeText.setText(activity.formatTime(duration, duration));
                activity.nowTimeText.setText(activity.formatTime(0, activity.seebar.getMax() / 1000));

                // The chapter list is rebuilt only when an adapter exists. Each page of each doc
                // becomes one ChapterInfo, and a doc with no pages adds nothing.
                if (activity.docAdapter != null) {
                    activity.docInfos.clear();
                    if (msg.obj != null) {
                        List<DocInfo> mDocInfos = (List<DocInfo>) msg.obj;
                        for (DocInfo mInfo : mDocInfos) {
                            List<PageInfo> pageInfos = mInfo.getPages();
                            if (pageInfos != null && pageInfos.size() > 0) {
                                for (PageInfo pageInfo : pageInfos) {
                                    ChapterInfo chapterInfo = new ChapterInfo();
                                    chapterInfo.setDocId(mInfo.getDocId());
                                    chapterInfo.setDocName(mInfo.getDocName());
                                    chapterInfo.setPageNum(mInfo.getPageNum());
                                    chapterInfo.setType(mInfo.getType());

                                    chapterInfo.setTimeStamp(pageInfo.getTimeStamp());
                                    chapterInfo.setTitle(pageInfo.getTitle());
                                    activity.docInfos.add(chapterInfo);
                                }
                            }
                        }
                    }
                    // Runs even when msg.obj is null, which hands the adapter an empty list.
                    activity.docAdapter.setItems(activity.docInfos);
                }
                break;
            case 2:
                activity.updatePlayState(2);
                break;
            case 3:
                // While the user is dragging, progress updates are dropped so the thumb does not
                // jump. This early return also skips super.handleMessage.
                if (activity.seeking) {
                    return;
                }
                activity.seeking = false;
                // Progress is in milliseconds; e.g. 65000 moves the bar to 65000 and shows 65
                // seconds.
                int process = (Integer) msg.obj;
                activity.seebar.setProgress(process);
                int now = process / 1000;
                activity.nowTimeText.setText(activity.formatTime(now, activity.seebar.getMax() / 1000));
                break;
            case 5:
                // Selects the first chapter whose timestamp matches exactly. With no match the
                // current selection stays.
                int timeStamp = (Integer) msg.obj;
                for (int i = 0, count = activity.docInfos.size(); i < count; i++) {
                    ChapterInfo info = activity.docInfos.get(i);
                    if (info.getTimeStamp() == timeStamp) {
                        if (activity.docAdapter != null) {
                            activity.docAdapter.setSelectedIndex(i);
                        }
                        break;
                    }
                }
                break;
            case 6:
                // 与进度更新相同，但不检查拖动状态
                activity.seeking = false;
                int seekProcess = (Integer) msg.obj;
                activity.seebar.setProgress(seekProcess);
                int seekNow = seekProcess / 1000;
                activity.nowTimeText.setText(activity.formatTime(seekNow, activity.seebar.getMax() / 1000));
                break;
            case 8:
                int changeRequest = (Integer) msg.obj;
                switch (changeRequest) {
                    case 1:
                        break;
                }
                break;
            case 9:
                activity.updatePlayState(9);
                break;
            case 10:
                activity.updatePlayState(10);
                break;
            case 11:
                // Controls hide themselves after 5000 ms through hideControlsTask. Case 12 removes
                // that pending task, so a manual hide is not followed by a second one.
                activity.messageHandler.postDelayed(activity.hideControlsTask, 5000);
                activity.controllerLayout.setVisibility(LinearLayout.VISIBLE);
                // In portrait the action bar and share button follow the controls. In fullscreen
                // only landscapeActionBarLayout does.
                if (!activity.fullscreen) {
                    activity.actionBarLayout.setVisibility(LinearLayout.VISIBLE);
                    activity.shareButton.setVisibility(LinearLayout.VISIBLE);
                } else {
                    activity.landscapeActionBarLayout.setVisibility(LinearLayout.VISIBLE);
                }
                // initializing is true while the controls are shown and false after case 12.
                // HideControlsRunnable and ToggleControlsRunnable both read it.
                activity.initializing = true;
                break;
            case 12:
                activity.messageHandler.removeCallbacks(activity.hideControlsTask);
                activity.controllerLayout.setVisibility(LinearLayout.GONE);
                if (!activity.fullscreen) {
                    activity.actionBarLayout.setVisibility(LinearLayout.GONE);
                    activity.shareButton.setVisibility(LinearLayout.GONE);
                } else {
                    activity.landscapeActionBarLayout.setVisibility(LinearLayout.GONE);
                }
                activity.initializing = false;
                break;
            case 13:
                activity.videoView.setVisibility(View.VISIBLE);
                break;
            case 100:

                // The path is kept so that a double tap in playState 2 can replay it.
                activity.playPath = (String) msg.obj;

                activity.playVideo(activity.playPath);
        }
        // Reached by every code except the early return in case 3.
        super.handleMessage(msg);
    }
}
