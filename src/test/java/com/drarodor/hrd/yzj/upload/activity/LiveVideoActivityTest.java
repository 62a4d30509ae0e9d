/*
 * Exercises the live-course screen opened for a live videoType. It loads the course detail from a
 * local service, joins the room through the Player, and then reacts to room events with dialogs,
 * toasts and layout changes. Before each test the service serves a two-entry course list and
 * MainClient is pointed at the stored service_url. Room events are raised by calling a
 * LivePlayListener built around the activity, each followed by idling the main looper so the
 * posted UI work runs.
 */
package com.drarodor.hrd.yzj.upload.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.drarodor.hrd.yzj.upload.activity.TestSupport.play;
import static com.drarodor.hrd.yzj.upload.activity.TestSupport.rotate;
import static com.drarodor.hrd.yzj.upload.activity.TestSupport.setNetwork;
import static com.drarodor.hrd.yzj.upload.activity.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;

import com.drarodor.hrd.yzj.R;
import com.drarodor.hrd.yzj.common.MainClient;
import com.drarodor.hrd.yzj.common.PreferenceHelper;
import com.drarodor.hrd.yzj.upload.service.NetworkChangeReceiver;
import com.drarodor.hrd.yzj.view.MyTabGroupView;
import com.drarodor.hrd.yzj.wxapi.WXEntryActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** J8: playGrVideo with a live videoType -> LiveVideoActivity -> HRD20402 detail -> Player.join -> controls. */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoActivityTest {
    private HttpServer service;
    private ActivityController<LiveVideoActivity> controller;

    @Before
    public void startService() throws Exception {
        // Course 2001 is complete. Course 2002 has an empty videoSite and ends in the SDK's
        // parameter error. 9999 is absent and gets the service's not-found message.
        String videos = "[{\"videoId\":\"2001\",\"videoCode\":\"live-2001\",\"videoSite\":\"live.service.example\","
                + "\"videoName\":\"糖尿病患者的血糖管理\",\"courseStatus\":\"直播中\",\"primaryDiscipline\":\"内分泌科\","
                + "\"hostUserName\":\"李医生\",\"startDate\":\"2016-03-20 09:30\",\"keyWords\":\"糖尿病,血糖\",\"points\":\"3\","
                + "\"featuredImageUrl\":\"http://img.service.example/2001.png\",\"token\":\"2001\","
                + "\"description\":\"<p>直播讲解血糖监测、胰岛素使用与低血糖的处理。</p>\"},"
                + "{\"videoId\":\"2002\",\"videoCode\":\"live-2002\",\"videoSite\":\"\"}]";
        // As setLoginState does: store the service_url and point MainClient at it.
        service = TestSupport.startService(videos);
        // Must run after startService has stored service_url; before that the lookup would give
        // the empty default.
        MainClient.initService(PreferenceHelper.getString("service_url", ""));
    }

    @After
    public void stopService() {
        service.stop(0);
    }

    /** Starts LiveVideoActivity with the extras VideoOpenHandler gives it for playGrVideo. */
    private LiveVideoActivity start(String videoId) {
        controller = play(LiveVideoActivity.class, videoId, "Live", "http://share.example/l/" + videoId);
        return controller.get();
    }

    /** The SDK's events, as the Player reports them to the activity's listener. */
    private static LivePlayListener sdk(LiveVideoActivity a) {
        // Each call builds a new listener around the same activity, so events keep no state
        // between calls.
        return new LivePlayListener(new CourseInfoCallback(a));
    }

    private static String progressText(LiveVideoActivity a) {
        // Null both when no dialog was ever made and when it is hidden, so assertNull covers a
        // dismissed dialog too.
        return a.progressDialog != null && a.progressDialog.isShowing()
                ? shadowOf(a.progressDialog).getMessage().toString() : null;
    }

    @Test
    public void showsTheCourseJoinsAndRunsTheControls() throws Exception {
        final LiveVideoActivity a = start("2001");
        // Waits for the network receiver, which is in place only after the join, before checking
        // the joined state.
        waitFor(() -> a.networkReceiver != null);
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        assertNull(progressText(a));
        assertTrue(a.playing && a.chatView.isJoin);
        assertEquals("直播中", a.courseStatusText.getText().toString());
        assertEquals("内分泌科", a.subjectNameText.getText().toString());
        assertEquals("李医生", a.speakerNameText.getText().toString());
        assertEquals("2016-03-20 09:30", a.startDateText.getText().toString());
        assertEquals("糖尿病,血糖", a.keyWordsText.getText().toString());
        assertEquals("3", a.pointsText.getText().toString());
        assertEquals("糖尿病患者的血糖管理", a.videoNameText.getText().toString());
        // Tags are stripped and the text shortened: its 22 characters become the first 20 followed
        // by "...".
        assertEquals("直播讲解血糖监测、胰岛素使用与低血糖的处...", a.shareDesc);
        // A second "joined" message sets nothing up again.
        NetworkChangeReceiver receiver = a.networkReceiver;
        // Another join event must leave the same receiver object in place, so the join setup ran
        // only once.
        sdk(a).onJoin(6);
        ShadowLooper.idleMainLooper();
        assertSame(receiver, a.networkReceiver);
        // A fullscreen round trip before the room sends video or a document keeps the video's place.
        rotate(controller, "+land");
        // Going to landscape and back before any video or document has arrived must not fail.
        a.onBackPressed();
        rotate(controller, "+port");

        // Buffering (6, 7) and reconnecting (8) progress.
        sdk(a).onCaching(true);
        ShadowLooper.idleMainLooper();
        // Caching true shows the buffering message in the progress dialog; caching false hides it
        // again.
        assertEquals("正在缓冲...", progressText(a));
        sdk(a).onCaching(false);
        ShadowLooper.idleMainLooper();
        assertNull(progressText(a));
        sdk(a).onReconnecting();
        ShadowLooper.idleMainLooper();
        assertEquals("正在重连...", progressText(a));
        // Buffering while reconnecting: the one hide that follows leaves no dialog on screen.
        sdk(a).onCaching(true);
        // Show and hide arrive while the reconnect dialog is up; checking every dialog ever shown
        // rules out a second one left open.
        sdk(a).onCaching(false);
        ShadowLooper.idleMainLooper();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }

        // Video on/off (10), then a document arrives.
        sdk(a).onVideoBegin();
        // Video begin makes the video view visible inside rl_video; video end hides it and toasts.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, a.videoView.getVisibility());
        assertEquals(a.findViewById(R.id.rl_video), a.videoView.getParent());
        sdk(a).onVideoEnd();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, a.videoView.getVisibility());
        assertEquals("视频已停止", ShadowToast.getTextOfLatestToast());
        sdk(a).onVideoBegin();
        sdk(a).onPageSize(800, 600, 3);
        ShadowLooper.idleMainLooper();

        // Controls: hidden at first; a tap on the video shows them, 5 s later they hide again (11).
        assertEquals(View.GONE, a.controllerLayout.getVisibility());
        // The controls start hidden, and a tap on the video container shows them.
        a.videoContainer.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, a.controllerLayout.getVisibility());
        // idleFor advances the looper clock by 5 s and runs what falls due in that time, which
        // includes the hide.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertEquals(View.GONE, a.controllerLayout.getVisibility());

        // Tabs: doc, chat, info.
        MyTabGroupView tabs = (MyTabGroupView) a.findViewById(R.id.tabView_choose);
        // Tab children in order are 0 document, 1 chat and 2 info; each click shows its view and
        // hides the others.
        tabs.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, a.chatView.getVisibility());
        assertEquals(View.GONE, a.docView.getVisibility());
        tabs.getChildAt(2).performClick();
        assertEquals(View.VISIBLE, a.playInfoView.getVisibility());
        assertEquals(View.GONE, a.chatView.getVisibility());
        tabs.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, a.docView.getVisibility());

        // Fullscreen: the document goes into the float window; swap and hide.
        a.findViewById(R.id.fullscreen).performClick();
        // After the fullscreen click the rotation comes through rotate; in landscape the document
        // sits in the float window and the content area is gone.
        rotate(controller, "+land");
        assertTrue(a.fullScreen);
        assertEquals(a.floatLayout, a.docView.getParent());
        assertEquals(View.GONE, a.findViewById(R.id.ll_content).getVisibility());
        // btn_change swaps the two views: document into the video container, video into the float
        // window.
        a.findViewById(R.id.btn_change).performClick();
        assertEquals(a.videoContainer, a.docView.getParent());
        assertEquals(a.floatLayout, a.videoView.getParent());
        // Hide collapses the float window and relabels the button to show it.
        a.hideButton.performClick();
        assertEquals(View.GONE, a.floatLayout.getVisibility());
        assertEquals("显示", ((Button) a.hideButton).getText().toString());
        // Back leaves fullscreen only; in portrait the doc tab shows the document again.
        a.onBackPressed();
        // In fullscreen, back returns to portrait rather than closing. floatLayout is cleared to
        // null, and the video and document go back to their portrait parents.
        rotate(controller, "+port");
        assertFalse(a.fullScreen);
        assertFalse(a.isFinishing());
        assertNull(a.floatLayout);
        assertEquals(View.VISIBLE, a.shareButton.getVisibility());
        assertEquals(a.videoContainer, a.videoView.getParent());
        assertEquals(a.findViewById(R.id.rl_content), a.docView.getParent());
        assertEquals(View.VISIBLE, a.docView.getVisibility());

        // Share goes to WXEntryActivity with the course's text.
        a.shareButton.performClick();
        // The share extras come from the launch extra and the course detail: link, title,
        // shortened description and featured image.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("http://share.example/l/2001", share.getStringExtra("link"));
        assertEquals("糖尿病患者的血糖管理", share.getStringExtra("title"));
        assertEquals(a.shareDesc, share.getStringExtra("desc"));
        assertEquals("http://img.service.example/2001.png", share.getStringExtra("imgUrl"));

        // Back leaves the room and closes the screen.
        a.findViewById(R.id.btn_back).performClick();
        // btn_back leaves the room first (toast, playing false) and then finishes.
        assertEquals("您已经退出直播间", ShadowToast.getTextOfLatestToast());
        assertFalse(a.playing);
        assertTrue(a.isFinishing());
    }

    @Test
    public void mobileDataClosesTheVideoAndContinueReopensIt() throws Exception {
        // Starts on Wi-Fi so the join completes before the switch to mobile data.
        setNetwork(ConnectivityManager.TYPE_WIFI);
        final LiveVideoActivity a = start("2001");
        waitFor(() -> a.networkReceiver != null);
        // Mobile data closes the video and asks in a dialog; the negative button keeps watching.
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        assertFalse(a.videoOpen);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // 继续观看
        ShadowLooper.idleMainLooper();
        assertTrue(a.videoOpen);
        // The builder is cleared to null once the answer is given.
        assertNull(a.dialogBuilder);
        // Losing the network shows the no-network text over the video.
        setNetwork(-1);
        // -1 is passed as "no active network".
        assertEquals(View.VISIBLE, a.noNetworkText.getVisibility());
    }

    @Test
    public void kickedDialogConfirmClosesTheScreen() throws Exception {
        final LiveVideoActivity a = start("2001");
        waitFor(() -> a.networkReceiver != null);
        // Landscape first, so that a float window exists and its removal on destroy can be
        // checked.
        rotate(controller, "+land");
        View floatWindow = a.floatLayout;
        assertTrue(floatWindow.isAttachedToWindow());
        // onLeave(2) is handled as being kicked: toast, chat left and a confirm dialog.
        sdk(a).onLeave(2);
        ShadowLooper.idleMainLooper();
        assertEquals("您已被踢出直播间", ShadowToast.getTextOfLatestToast());
        assertFalse(a.chatView.isJoin);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("你已经被踢出", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(a.isFinishing());
        // Destroyed in landscape: the float window goes and the player leaves the room.
        controller.pause().stop().destroy();
        // The controller drives the rest of the lifecycle; destroy must detach the float window
        // and leave the room, which toasts again.
        ShadowLooper.idleMainLooper();
        assertFalse(floatWindow.isAttachedToWindow());
        assertEquals("您已经退出直播间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutNetworkOnlyTheNoNetworkPanelShows() {
        // With no network the screen shows only the no-network panel, with no progress dialog and
        // no player.
        setNetwork(-1);
        LiveVideoActivity a = start("2001");
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_no_network).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_content).getVisibility());
        assertNull(a.progressDialog);
        assertNull(a.player);
    }

    @Test
    public void unknownVideoShowsTheServiceMessage() throws Exception {
        final LiveVideoActivity a = start("9999");
        // Waits for any toast, because the failing detail request is answered asynchronously.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("视频不存在: 9999", ShadowToast.getTextOfLatestToast());
        assertNull(progressText(a));
        assertNull(a.player);
    }

    @Test
    public void courseWithoutRoomShowsTheSdkParamError() throws Exception {
        // The detail loads, but the SDK reports incomplete init parameters, and no network
        // receiver is registered because no join happens.
        final LiveVideoActivity a = start("2002");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("initparam参数不全", ShadowToast.getTextOfLatestToast());
        assertNull(progressText(a));
        assertNull(a.networkReceiver);
    }
}
