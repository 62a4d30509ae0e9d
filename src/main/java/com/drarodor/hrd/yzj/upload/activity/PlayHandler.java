/*
 * Runs on the player activity's handler and turns player messages into UI changes.
 * MSG_ADD_CHAPTER_LIST finishes setup: it hides the progress dialog, registers the network
 * receiver, attaches the touch listener, shows the controls, sets the seek bar range and rebuilds
 * chapterInfos from the documents' pages. Position and seek messages move the seek bar and time
 * text. Page messages select the matching chapter, and codes 11 and MSG_HIDE_CONTROLS show and
 * hide the controls. MSG_ON_VOD_OBJECT stores the play path and starts playback.
 */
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

class PlayHandler extends Handler {
    final PlayActivity activity;

    PlayHandler(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case PlayActivity.MSG_ADD_CHAPTER_LIST:
                activity.showProgress(false, "");
                activity.registerNetworkReceiver();
                activity.videoContainer.setOnTouchListener(activity.touchListener);
                // Message 11 is handled below: it shows the controls and posts hideControlsTask.
                activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(11, 0));
                activity.updatePlayState(PlayActivity.MSG_ON_PLAY_RESUME);

                // The seek bar keeps the raw value and the text divides it by 1000. For example, a
                // DURATION of 125000 sets max 125000, total text formatTime(125, 125) and current
                // text formatTime(0, 125).
                int duration = msg.getData().getInt("DURATION");
                activity.seekBar.setMax(duration);
                duration = duration / 1000;
                GenseeLog.i("PlayActivity", "MSG_ON_INIT duration = " + duration);
                activity.allTimeText.setText(activity.formatTime(duration, duration));
                activity.nowTimeText.setText(activity.formatTime(0, activity.seekBar.getMax() / 1000));

                // The list is rebuilt only when an adapter exists; without one, chapterInfos keeps
                // its earlier entries.
                if (activity.chapterAdapter != null) {
                    activity.chapterInfos.clear();
                    if (msg.obj != null) {
                        // msg.obj is cast unchecked. Each page of each document gives one
                        // ChapterInfo, in document then page order, holding the document fields
                        // plus the page timestamp and title. Documents with null or empty pages
                        // add nothing.
                        List<DocInfo> docs = (List<DocInfo>) msg.obj;
                        for (DocInfo doc : docs) {
                            List<PageInfo> pageInfos = doc.getPages();
                            if (pageInfos != null && pageInfos.size() > 0) {
                                for (PageInfo pageInfo : pageInfos) {
                                    ChapterInfo chapterInfo = new ChapterInfo();
                                    chapterInfo.setDocId(doc.getDocId());
                                    chapterInfo.setDocName(doc.getDocName());
                                    chapterInfo.setPageNum(doc.getPageNum());
                                    chapterInfo.setType(doc.getType());

                                    chapterInfo.setTimeStamp(pageInfo.getTimeStamp());
                                    chapterInfo.setTitle(pageInfo.getTitle());
                                    activity.chapterInfos.add(chapterInfo);
                                }
                            }
                        }
                    }
                    activity.chapterAdapter.setItems(activity.chapterInfos);
                }
                break;
            case PlayActivity.MSG_ON_PLAY_STOP:
                activity.updatePlayState(PlayActivity.MSG_ON_PLAY_STOP);
                break;
            case PlayActivity.MSG_ON_POSITION:
                // While seeking is true, position updates are dropped and the method returns
                // before super.handleMessage.
                if (activity.seeking) {
                    return;
                }
                activity.seeking = false;
                // For example, 65000 sets progress 65000 and the current text to formatTime(65,
                // max / 1000).
                int progress = (Integer) msg.obj;
                activity.seekBar.setProgress(progress);
                int now = progress / 1000;
                activity.nowTimeText.setText(activity.formatTime(now, activity.seekBar.getMax() / 1000));
                break;
            case PlayActivity.MSG_PAGE_SIZE:
                int timeStamp = (Integer) msg.obj;
                // Selects the first chapter whose timestamp equals the page timestamp exactly.
                // With no match, the adapter's selection is left unchanged.
                for (int i = 0, count = activity.chapterInfos.size(); i < count; i++) {
                    ChapterInfo info = activity.chapterInfos.get(i);
                    if (info.getTimeStamp() == timeStamp) {
                        if (activity.chapterAdapter != null) {
                            activity.chapterAdapter.setSelectedIndex(i);
                        }
                        break;
                    }
                }
                break;
            case PlayActivity.MSG_SEEK_FINISH:
                // 与进度更新相同，但不检查拖动状态
                activity.seeking = false;
                int seekProgress = (Integer) msg.obj;
                activity.seekBar.setProgress(seekProgress);
                int seekNow = seekProgress / 1000;
                activity.nowTimeText.setText(activity.formatTime(seekNow, activity.seekBar.getMax() / 1000));
                break;
            case PlayActivity.MSG_ON_ERROR:
                int errorCode = (Integer) msg.obj;
                switch (errorCode) {
                    case 1:
                        break;
                }
                break;
            case PlayActivity.MSG_ON_PLAY_PAUSE:
                activity.updatePlayState(PlayActivity.MSG_ON_PLAY_PAUSE);
                break;
            case PlayActivity.MSG_ON_PLAY_RESUME:
                activity.updatePlayState(PlayActivity.MSG_ON_PLAY_RESUME);
                break;
            case 11:
                // The hide timer is posted before the controls become visible, so they hide again
                // after CONTROLLER_TIME_OUT unless the task is removed first.
                activity.messageHandler.postDelayed(activity.hideControlsTask, PlayActivity.CONTROLLER_TIME_OUT);
                activity.controllerLayout.setVisibility(LinearLayout.VISIBLE);
                // In portrait the action bar and share button follow the controls. In fullscreen
                // only landscapeActionBarLayout does.
                if (!activity.fullscreen) {
                    activity.actionBarLayout.setVisibility(LinearLayout.VISIBLE);
                    activity.shareButton.setVisibility(LinearLayout.VISIBLE);
                } else {
                    activity.landscapeActionBarLayout.setVisibility(LinearLayout.VISIBLE);
                }
                // controlsShown is true while the controls are shown and false after case 12.
                // HideControlsRunnable and ToggleControlsRunnable both read it.
                activity.controlsShown = true;
                break;
            case PlayActivity.MSG_HIDE_CONTROLS:
                // Removing the pending timer means a hide by tap leaves no stale hide task to fire
                // later.
                activity.messageHandler.removeCallbacks(activity.hideControlsTask);
                activity.controllerLayout.setVisibility(LinearLayout.GONE);
                if (!activity.fullscreen) {
                    activity.actionBarLayout.setVisibility(LinearLayout.GONE);
                    activity.shareButton.setVisibility(LinearLayout.GONE);
                } else {
                    activity.landscapeActionBarLayout.setVisibility(LinearLayout.GONE);
                }
                activity.controlsShown = false;
                break;
            case PlayActivity.MSG_ON_CACHING:
                activity.videoView.setVisibility(View.VISIBLE);
                break;
            case PlayActivity.MSG_ON_VOD_OBJECT:

                activity.playPath = (String) msg.obj;

                // As the last case it has no break and simply ends the switch.
                activity.playVideo(activity.playPath);
        }
        // Each message, including unknown codes, also reaches Handler's default handling, except a
        // position update dropped while seeking.
        super.handleMessage(msg);
    }
}
