package com.drarodor.hrd.yzj.upload.activity;

import android.view.View;
import android.widget.AdapterView;

import com.drarodor.hrd.yzj.model.ChapterInfo;

class ChapterClickListener implements AdapterView.OnItemClickListener {
    final PlayActivity activity;

    ChapterClickListener(PlayActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // position indexes chapterInfos directly, so the list must hold chapters in the order the
        // adapter shows them.
        ChapterInfo info = activity.chapterInfos.get(position);
        // Only playState 0, the state the other handlers pause from, allows jumping to a chapter.
        if (activity.vodPlayer != null && activity.playState == PlayActivity.PLAY_STATE_PLAYING) {
            activity.vodPlayer.seekTo(info.getTimeStamp());
        } else {
            activity.showToast("播放状态下才可切换章节");
        }
    }
}
