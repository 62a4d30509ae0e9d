/*
 * Stand-in for the Gensee video SDK's VOD player (com.gensee.media.VODPlayer); the vendor's SDK is
 * served by no registry, and the vendor's service and renderer are not rebuilt. It keeps the
 * views it is handed and the play state, and reports each step to the listener: play reports the
 * recording as a video without documents (no content is had here, so no duration either), pause,
 * resume, stop and seekTo report their outcome.
 */
package com.gensee.media;

import com.gensee.entity.DocInfo;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;

import java.util.ArrayList;
import java.util.List;

public class VODPlayer {

    private static final int STATE_IDLE = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSED = 2;

    private GSVideoView videoView;
    private GSDocViewGx docView;
    private OnVodPlayListener playListener;
    private String vodId;
    private int state = STATE_IDLE;

    public interface OnVodPlayListener {
        void onInit(int result, boolean haveVideo, int duration, List<DocInfo> docInfos);

        void onPlayStop();

        void onPlayPause();

        void onPlayResume();

        void onPosition(int position);

        void onVideoSize(int position, int videoWidth, int videoHeight);

        void onPageSize(int position, int width, int height);

        void onAudioLevel(int level);

        void onSeek(int position);

        void onCaching(boolean isCaching);

        void onVideoStart();

        void onError(int errCode);
    }

    public void setGSVideoView(GSVideoView videoView) {
        this.videoView = videoView;
    }

    public void setGSDocViewGx(GSDocViewGx docView) {
        this.docView = docView;
    }

    /** Plays the recording vodId (from VodSite.OnVodListener.onVodObject); pwd is its password. */
    public void play(String vodId, OnVodPlayListener listener, String pwd) {
        this.vodId = vodId;
        this.playListener = listener;
        state = STATE_PLAYING;
        listener.onInit(0, true, 0, new ArrayList<DocInfo>());
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            state = STATE_PAUSED;
            playListener.onPlayPause();
        }
    }

    public void resume() {
        if (state == STATE_PAUSED) {
            state = STATE_PLAYING;
            playListener.onPlayResume();
        }
    }

    public void stop() {
        if (state != STATE_IDLE) {
            state = STATE_IDLE;
            playListener.onPlayStop();
        }
    }

    public void seekTo(int position) {
        if (state != STATE_IDLE) {
            playListener.onSeek(position);
        }
    }

    public void release() {
        state = STATE_IDLE;
        playListener = null;
        videoView = null;
        docView = null;
    }
}
