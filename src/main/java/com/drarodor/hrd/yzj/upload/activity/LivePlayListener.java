/*
 * Gensee player listener that turns join, leave, error, media and roster events into toasts and
 * numbered messages for LiveVideoActivity. It reaches the activity only through the
 * CourseInfoCallback that created it. Join and error results hide the progress indicator and show
 * a toast. Video start and end first set videoAvailable, and document size first sets
 * docAvailable; each then posts message 10. Roster, reconnect and caching events post their own
 * message numbers to the activity's handler.
 */
package com.drarodor.hrd.yzj.upload.activity;

import com.gensee.entity.UserInfo;
import com.gensee.player.OnPlayListener;
import com.gensee.utils.GenseeLog;

class LivePlayListener implements OnPlayListener{

    final CourseInfoCallback courseInfoCallback;
    LivePlayListener(CourseInfoCallback courseInfoCallback){
        this.courseInfoCallback=courseInfoCallback;
    }

    @Override
    public void onJoin(int result) {//加入直播间
        String msg = "";
        // Each result code maps to a fixed toast text. Only code 6 also posts message 4. Unlisted
        // codes show the text with the number appended, for example result 99 ends in "99".
        switch (result) {
            case 7:
                msg = "正在加入";
                break;
            case 8:
                msg = "连接失败";
                break;
            case 6:
                msg = "加入成功";
                courseInfoCallback.activity.handler.sendEmptyMessage(4);
                break;
            case 10:
                msg = "连接服务器失败";
                break;
            case 11:
                msg = "直播还未开始";
                break;
            case 12:
                msg = "人数已满";
                break;
            default:
                msg = "加入返回错误" + result;
                break;
        }
        // Progress is hidden for every result code, including 7.
        courseInfoCallback.activity.showProgress(false, "");
        courseInfoCallback.activity.showToast("" + msg);
    }

    @Override
    public void onLeave(int reason) {
        // Leaving for any reason clears the playing flag and the chat view's join flag before the
        // reason is checked.
        courseInfoCallback.activity.playing = false;
        courseInfoCallback.activity.chatView.isJoin = false;
        String msg = null;
        switch (reason) {
            case 2:
                // Only reason 2 posts a handler message (5). Any reason outside 1 to 5 leaves msg
                // null, so no toast is shown.
                courseInfoCallback.activity.handler.sendEmptyMessage(5);
                msg = "您已被踢出直播间";
                break;
            case 1:
                msg = "您已经退出直播间";
                break;
            case 3:
                msg = "连接超时，您已经退出直播间";
                break;
            case 4:
                msg = "直播已经停止";
                break;
            case 5:
                msg = "您已退出直播间，请检查网络、直播间等状态";
                break;
        }
        if (msg != null) {
            courseInfoCallback.activity.showToast(msg);
        }
    }

    @Override
    public void onErr(int err) {
        String msg = "";
        // Unlisted error codes fall to the default text with the code appended, for example err
        // -105 gives "错误：errCode = -105".
        switch (err) {
            case -100:
                msg = "域名domain不正确";
                break;
            case -107:
                msg = "initparam参数不全";
                break;
            case 0:
                msg = "编号不存在";
                break;
            case 4:
                msg = "口令错误";
                break;
            case 5:
                msg = "站点登录帐号或登录密码错误";
                break;
            case -106:
                msg = "service  错误，请确认是webcast还是training";
                break;
            case -108:
                msg = "第三方认证失败";
                break;
            case -104:
                msg = "网络不可用，请检查网络连接正常后再试";
                break;
            case -103:
                msg = "站点不可用，请联系客服或相关人员";
                break;
            case -101:
                msg = "请求超时，稍后重试";
                break;
            default:
                msg = "错误：errCode = " + err;
                break;
        }
        courseInfoCallback.activity.showProgress(false, "");
        if (msg != null) {
            courseInfoCallback.activity.showToast(msg);
        }
    }

    @Override
    public void onVideoBegin() {
        GenseeLog.d("LiveVideoActivity", "onVideoBegin");
        courseInfoCallback.activity.videoAvailable = true;
        // The message carries 0 as its object. onVideoEnd and onPageSize post the same message 10
        // after changing their flags.
        courseInfoCallback.activity.handler.sendMessage(courseInfoCallback.activity.handler.obtainMessage(10,0));
    }

    @Override
    public void onVideoEnd() {
        GenseeLog.d("LiveVideoActivity", "onVideoEnd");
        courseInfoCallback.activity.showToast("视频已停止");
        courseInfoCallback.activity.videoAvailable = false;
        courseInfoCallback.activity.handler.sendMessage(courseInfoCallback.activity.handler.obtainMessage(10,0));
    }

    @Override
    public void onAudioLevel(int level) {
    }

    @Override
    public void onReconnecting() {
        GenseeLog.d("LiveVideoActivity", "onReconnecting");
        // Reconnecting posts message 8 with no toast.
        courseInfoCallback.activity.handler.sendEmptyMessage(8);
    }

    @Override
    public void onPublicMsg(long time, String msg) {

    }

    @Override
    public void onPageSize(int width, int height, int totalPage) {
        courseInfoCallback.activity.docAvailable = true;
        courseInfoCallback.activity.handler.sendMessage(courseInfoCallback.activity.handler.obtainMessage(10,0));
    }

    @Override
    public void onDocSwitch(int docId, final String docName) {
    }

    @Override
    public void onUserJoin(UserInfo userInfo) {
        // Roster changes pass the UserInfo as the message object: 1 for join, 2 for leave and 3
        // for update.
        courseInfoCallback.activity.handler.sendMessage(courseInfoCallback.activity.handler.obtainMessage(1,userInfo));
    }

    @Override
    public void onUserLeave(UserInfo userInfo) {
        courseInfoCallback.activity.handler.sendMessage(courseInfoCallback.activity.handler.obtainMessage(2,userInfo));
    }

    @Override
    public void onUserUpdate(UserInfo userInfo) {
        courseInfoCallback.activity.handler.sendMessage(courseInfoCallback.activity.handler.obtainMessage(3,userInfo));
    }

    @Override
    public void onCaching(boolean isCaching) {//缓存中
        GenseeLog.d("LiveVideoActivity", "onCaching isCaching = " + isCaching);
        // Buffering posts message 6 and completion posts 7, each with a matching toast.
        courseInfoCallback.activity.handler.sendEmptyMessage(isCaching ? 6 : 7);
        courseInfoCallback.activity.showToast(isCaching ? "正在缓冲" : "缓冲完成");
    }

    @Override
    public void onSubject(String subject) {
    }

    @Override
    public void onRosterTotal(int total) {
    }

    @Override
    public void onPublish(boolean isPublish) {
        courseInfoCallback.activity.showToast(isPublish ? "直播中" : "直播暂停");
    }
}
