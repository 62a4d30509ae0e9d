// Stand-in for the Gensee video SDK's com.gensee.player.OnPlayListener (vendor jar, served by no
// registry): the live player's events, with the methods the app's LivePlayListener overrides.
package com.gensee.player;

import com.gensee.entity.UserInfo;

public interface OnPlayListener {

    void onJoin(int result);

    void onLeave(int reason);

    void onErr(int errCode);

    void onVideoBegin();

    void onVideoEnd();

    void onAudioLevel(int level);

    void onReconnecting();

    void onPublicMsg(long time, String msg);

    void onPageSize(int width, int height, int totalPage);

    void onDocSwitch(int docId, String docName);

    void onUserJoin(UserInfo userInfo);

    void onUserLeave(UserInfo userInfo);

    void onUserUpdate(UserInfo userInfo);

    void onCaching(boolean isCaching);

    void onSubject(String subject);

    void onRosterTotal(int total);

    void onPublish(boolean isPublish);
}
