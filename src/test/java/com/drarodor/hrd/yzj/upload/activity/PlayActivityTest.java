/*
 * Drives PlayActivity end to end against a local HTTP service seeded with two videos: 1001 is
 * complete and 1002 has an empty site. The tests start the screen with the extras of a "Vod" open
 * and wait for the background fetch to fill in the detail. They then call the SDK callbacks
 * (onInit, onPageSize, onPlayStop) directly and run the main looper after each step to check the
 * controls, tabs, fullscreen layout and share intent. Further tests cover network changes and the
 * error paths for an unknown video and for a video with no site.
 */
package com.drarodor.hrd.yzj.upload.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.drarodor.hrd.yzj.upload.activity.TestSupport.play;
import static com.drarodor.hrd.yzj.upload.activity.TestSupport.rotate;
import static com.drarodor.hrd.yzj.upload.activity.TestSupport.setNetwork;
import static com.drarodor.hrd.yzj.upload.activity.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.drarodor.hrd.yzj.R;
import com.drarodor.hrd.yzj.common.MainClient;
import com.drarodor.hrd.yzj.view.MyTabGroupView;
import com.drarodor.hrd.yzj.wxapi.WXEntryActivity;
import com.gensee.entity.DocInfo;
import com.gensee.entity.PageInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** J7: playGrVideo "Vod" -> PlayActivity -> HRD20402 detail -> VodSite/VODPlayer -> controls. */
@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
    /**
     * The raw HTML description is served as the detail's description. The expected share text
     * shows it with the tags stripped and the entity turned into a space.
     */
    private static final String DESC = "<p>本课程介绍&nbsp;高血压的诊断标准、危险分层与药物治疗原则。</p><p>达标率60%，见#2</p>";
    private HttpServer service;
    private ActivityController<PlayActivity> controller;

    @Before
    public void startService() throws Exception {
        // DESC is embedded in a JSON string literal, so its quotes are escaped to keep videos.json
        // valid.
        String videos = "[{\"videoId\":\"1001\",\"videoCode\":\"vod-1001\",\"videoSite\":\"vod.service.example\","
                + "\"videoName\":\"高血压的规范化诊疗\",\"primaryDiscipline\":\"心血管内科\",\"hostUserName\":\"王医生\","
                + "\"startDate\":\"2016-03-10 19:00\",\"keyWords\":\"高血压,诊疗\",\"points\":\"2\","
                + "\"featuredImageUrl\":\"http://img.service.example/1001.png\",\"description\":\"" + DESC.replace("\"", "\\\"") + "\"},"
                + "{\"videoId\":\"1002\",\"videoCode\":\"vod-1002\",\"videoSite\":\"\",\"videoName\":\"无站点\",\"description\":\"\"}]";
        // startService binds port 0 and stores the chosen port as service_url, so each test gets
        // its own fresh address.
        service = TestSupport.startService(videos);
        // Clears a static field that is shared by every test in the JVM, so nothing from an
        // earlier test's service on another port is carried over.
        MainClient.service = null;
    }

    @After
    public void stopService() {
        // A delay of 0 stops the server at once, without waiting for exchanges still in progress.
        service.stop(0);
    }

    /** Starts PlayActivity with the extras VideoOpenHandler gives it for playGrVideo. */
    private PlayActivity start(String videoId) {
        controller = play(PlayActivity.class, videoId, "Vod", "http://share.example/v/" + videoId);
        return controller.get();
    }

    private static void tap(View v) {
        // The down and event times are both "now", and only ACTION_DOWN is sent; the test counts
        // on two such taps in quick succession making a double tap.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
    }

    @Test
    public void showsTheDetailPlaysAndRunsTheControls() throws Exception {
        final PlayActivity a = start("1001");
        // The detail arrives on a background thread. waitFor polls up to 500 times at 20 ms (about
        // 10 s), until the path is set and the progress dialog has been created and dismissed
        // again.
        waitFor(() -> a.playPath != null && a.progressDialog != null && !a.progressDialog.isShowing());
        assertEquals("vod-1001", a.playPath);
        assertEquals("心血管内科", a.subjectText.getText().toString());
        assertEquals("王医生", a.speakerText.getText().toString());
        assertEquals("2016-03-10 19:00", a.startDateText.getText().toString());
        assertEquals("高血压,诊疗", a.keywordsText.getText().toString());
        assertEquals("2", a.pointsText.getText().toString());
        assertEquals("高血压的规范化诊疗", a.videoNameText.getText().toString());
        // The expected value is the stripped text cut to its first 20 characters: 5 characters,
        // the space, 8 more, the enumeration comma and 5 more, followed by "...".
        assertEquals("本课程介绍 高血压的诊断标准、危险分层与...", a.shareDesc);
        // The web view is given the description unchanged, HTML included.
        assertEquals(DESC, shadowOf(a.descWebView).getLastLoadDataWithBaseURL().data);
        assertEquals(View.VISIBLE, a.videoView.getVisibility());
        assertEquals(PlayActivity.PLAY_STATE_PLAYING, a.playState);

        // The SDK reports a recording of 4000 s with one document of two pages.
        a.onInit(0, true, 4000000, Arrays.asList(new DocInfo("d1", "讲义", 1, Arrays.asList(
                new PageInfo(0, "1-概述"), new PageInfo(125000, "2-危险分层")))));
        ShadowLooper.idleMainLooper();
        // 4000000 ms is 4000 s, which is 3600 + 360 + 40 seconds, or 1 h 6 min 40 s.
        assertEquals("01:06:40", a.allTimeText.getText().toString());
        assertEquals("00:00:00", a.nowTimeText.getText().toString());

        // Tabs: doc, chapters, info.
        MyTabGroupView tabs = (MyTabGroupView) a.findViewById(R.id.tabView_choose);
        // Child 0 is the document tab, 1 the chapter tab and 2 the info tab; the later clicks use
        // these indices.
        assertEquals(3, tabs.getChildCount());
        tabs.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, a.chapterListView.getVisibility());
        assertEquals(View.GONE, a.docView.getVisibility());
        // There is one row for each PageInfo of the document reported in onInit.
        assertEquals(2, a.chapterListView.getAdapter().getCount());
        // A chapter click seeks while playing.
        shadowOf(a.chapterListView).performItemClick(1);
        ShadowLooper.idleMainLooper();
        // The second chapter starts at 125000 ms, and 125 s shows as 00:02:05.
        assertEquals(125000, a.seekBar.getProgress());
        assertEquals("00:02:05", a.nowTimeText.getText().toString());
        // The SDK's page change selects the chapter of that time.
        a.onPageSize(125000, 800, 600);
        ShadowLooper.idleMainLooper();
        // 125000 equals the start of the second page, so index 1 is selected.
        assertEquals(1, ((PlayChapterAdapter) a.chapterListView.getAdapter()).selectedIndex);
        tabs.getChildAt(2).performClick();
        assertEquals(View.VISIBLE, a.infoView.getVisibility());
        assertEquals(View.GONE, a.chapterListView.getVisibility());

        // Pause through the button; a chapter click is then refused.
        a.findViewById(R.id.pauseresumeplay).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(PlayActivity.PLAY_STATE_PAUSE, a.playState);
        shadowOf(a.chapterListView).performItemClick(0);
        ShadowLooper.idleMainLooper();
        assertEquals("播放状态下才可切换章节", ShadowToast.getTextOfLatestToast());
        // The refused click leaves the position where the earlier seek put it.
        assertEquals(125000, a.seekBar.getProgress());
        // A double tap on the video resumes.
        tap(a.videoContainer);
        tap(a.videoContainer);
        ShadowLooper.idleMainLooper();
        assertEquals(PlayActivity.PLAY_STATE_PLAYING, a.playState);

        // Seek bar: the dragged position is sought.
        a.seekBar.setProgress(65000);
        a.onStartTrackingTouch(a.seekBar);
        a.onStopTrackingTouch(a.seekBar);
        ShadowLooper.idleMainLooper();
        assertFalse(a.seeking);
        assertEquals("00:01:05", a.nowTimeText.getText().toString());

        // Fullscreen: the document goes into the float window; swap and hide.
        tabs.getChildAt(0).performClick();
        a.findViewById(R.id.fullscreen).performClick();
        // Switching to landscape needs both the fullscreen click and a configuration change, since
        // Robolectric does not rotate on its own.
        rotate(controller, "+land");
        assertTrue(a.fullscreen);
        assertNotNull(a.floatLayout);
        assertEquals(a.floatLayout, a.docView.getParent());
        assertEquals(View.GONE, a.findViewById(R.id.ll_content).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_change).getVisibility());
        // The swap puts the document in the main container and the video into the float window.
        a.findViewById(R.id.btn_change).performClick();
        assertEquals(a.videoContainer, a.docView.getParent());
        assertEquals(a.floatLayout, a.videoView.getParent());
        assertFalse(a.videoOnMain);
        a.findViewById(R.id.btn_hide).performClick();
        assertEquals(View.GONE, a.floatLayout.getVisibility());
        assertEquals("显示", ((Button) a.findViewById(R.id.btn_hide)).getText().toString());
        // Back leaves fullscreen only; in portrait the doc tab shows the document again.
        a.onBackPressed();
        rotate(controller, "+port");
        assertFalse(a.fullscreen);
        assertFalse(a.isFinishing());
        assertNull(a.floatLayout);
        assertEquals(View.VISIBLE, a.shareButton.getVisibility());
        assertEquals(a.videoContainer, a.videoView.getParent());
        assertEquals(a.findViewById(R.id.rl_content), a.docView.getParent());
        assertEquals(View.VISIBLE, a.docView.getVisibility());

        // At the end of the recording the button replays it.
        a.onPlayStop();
        ShadowLooper.idleMainLooper();
        assertEquals(PlayActivity.PLAY_STATE_STOP, a.playState);
        a.findViewById(R.id.pauseresumeplay).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(PlayActivity.PLAY_STATE_PLAYING, a.playState);

        // Share goes to WXEntryActivity with the detail's text.
        a.findViewById(R.id.btn_share).performClick();
        // The share click starts an activity; the application shadow records it, and the intent is
        // checked for its component and extras.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("http://share.example/v/1001", share.getStringExtra("link"));
        assertEquals("高血压的规范化诊疗", share.getStringExtra("title"));
        assertEquals(a.shareDesc, share.getStringExtra("desc"));
        assertEquals("http://img.service.example/1001.png", share.getStringExtra("imgUrl"));

        a.findViewById(R.id.btn_back).performClick();
        // The back button finishes the screen, unlike the system back that was used in fullscreen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void switchToMobileDataPausesAndAsks() throws Exception {
        setNetwork(ConnectivityManager.TYPE_WIFI);
        final PlayActivity a = start("1001");
        // The test waits until the receiver is registered, or the later network broadcast would go
        // unheard.
        waitFor(() -> a.networkReceiver != null);
        // Moving from Wi-Fi to mobile data pauses playback and shows a confirmation dialog.
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        assertEquals(PlayActivity.PLAY_STATE_PAUSE, a.playState);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The negative button resumes playback and drops the dialog builder, so a later change can
        // build a new one.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // 继续观看
        ShadowLooper.idleMainLooper();
        assertEquals(PlayActivity.PLAY_STATE_PLAYING, a.playState);
        assertNull(a.mobileDialogBuilder);
        // Losing the network shows the no-network text over the video.
        setNetwork(-1);
        assertEquals(View.VISIBLE, a.noNetworkText.getVisibility());
    }

    @Test
    public void withoutNetworkOnlyTheNoNetworkPanelShows() {
        // With no network at start, nothing is fetched: there is no progress dialog and no
        // VodSite, and only the no-network panel shows.
        setNetwork(-1);
        PlayActivity a = start("1001");
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_no_network).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_content).getVisibility());
        assertNull(a.progressDialog);
        assertNull(a.vodSite);
    }

    @Test
    public void unknownVideoShowsTheServiceMessage() throws Exception {
        // Id 9999 is not in videos.json, so the toast shows the message that the service returned
        // for it.
        final PlayActivity a = start("9999");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("视频不存在: 9999", ShadowToast.getTextOfLatestToast());
        assertFalse(a.progressDialog.isShowing());
        assertNull(a.vodSite);
    }

    @Test
    public void videoWithoutSiteShowsTheSdkError() throws Exception {
        // Video 1002 has an empty videoSite. The SDK rejects its parameters, so no player is
        // created.
        final PlayActivity a = start("1002");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请检查参数", ShadowToast.getTextOfLatestToast());
        assertFalse(a.progressDialog.isShowing());
        assertNull(a.vodPlayer);
        // Without a player the play/pause button does nothing.
        a.findViewById(R.id.pauseresumeplay).performClick();
    }
}
