// Stand-in for the Gensee video SDK's com.gensee.player.Player (vendor jar, served by no registry):
// joins a live room and reports to an OnPlayListener. The vendor's live server is not rebuilt, so
// a join is judged by its InitParam alone: a room needs a domain and a number (else the SDK's
// parameter error -107); no media stream arrives here.
package com.gensee.player;

import android.content.Context;

import com.gensee.entity.InitParam;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSImplChatView;
import com.gensee.view.GSVideoView;

public class Player {

    private GSImplChatView chatView;
    private GSDocViewGx docView;
    private GSVideoView videoView;
    private OnPlayListener listener;
    private boolean joined;
    private boolean audioClosed;
    private boolean videoClosed;

    public void setGSChatView(GSImplChatView chatView) {
        this.chatView = chatView;
    }

    public void setGSDocViewGx(GSDocViewGx docView) {
        this.docView = docView;
    }

    public void setGSVideoView(GSVideoView videoView) {
        this.videoView = videoView;
    }

    public void join(Context context, InitParam param, OnPlayListener listener) {
        this.listener = listener;
        if (isEmpty(param.getDomain()) || isEmpty(param.getNumber())) {
            listener.onErr(-107);
            return;
        }
        joined = true;
        listener.onJoin(6);
    }

    // Leaving a joined room reports the user's own leave (reason 1).
    public void leave() {
        if (joined) {
            joined = false;
            listener.onLeave(1);
        }
    }

    public void release(Context context) {
        joined = false;
        listener = null;
        chatView = null;
        docView = null;
        videoView = null;
    }

    // true closes the room's audio, false opens it again
    public void audioSet(boolean close) {
        audioClosed = close;
    }

    // true closes the room's video, false opens it again
    public void videoSet(boolean close) {
        videoClosed = close;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
