/*
 * Checks the launcher's startup paths by advancing the main looper's clock and reading the
 * activities and services it starts. A missing or older stored versionCode wipes app files, stores
 * 106 and flags local storage for clearing. Then, about 2 s later, MainActivity opens with no URL,
 * and the push service starts with an empty user. With a stored login, the push service starts
 * with the stored code and token, and the target page depends on the LOGIN broadcast. It is the
 * start page on success, and the login page on failure, after 120 s without a reply, or after 2 s
 * without a network.
 */
package com.drarodor.hrd.yzj.upload.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.drarodor.hrd.yzj.common.PreferenceHelper;

import org.androidpn.client.NotificationService;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** J1: the launcher's start, first run and logged-in run. */
@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {
    private Application app;
    private ShadowApplication shadowApp;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        // Preferences must be initialised before the tests store or read values.
        PreferenceHelper.init(app);
    }

    private ActivityController<StartupActivity> launch() {
        // setup() runs the create, start and resume steps, so the delayed start is already
        // scheduled when launch returns.
        return Robolectric.buildActivity(StartupActivity.class).setup();
    }

    private void idle(long seconds) {
        // The clock moves forward by the given seconds, and every task that falls due is run;
        // idle(0) runs only the tasks due now.
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    @Test
    public void firstRunClearsDataThenOpensDefaultPageAndStartsPush() throws Exception {
        File stale = new File(app.getFilesDir(), "stale.txt");
        assertTrue(stale.createNewFile());
        launch();
        assertFalse(stale.exists());
        assertEquals(106, PreferenceHelper.getInt("versionCode", 0));
        assertTrue(PreferenceHelper.getBoolean("need_clear_local_storage", false));
        // At 1 s the delay has not yet passed; by 2 s MainActivity has started.
        idle(1);
        assertNull(shadowApp.getNextStartedActivity());
        idle(1);
        Intent main = shadowApp.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // A first run has no stored server address, so MainActivity gets no URL.
        assertNull(main.getStringExtra("url"));
        Intent push = shadowApp.getNextStartedService();
        assertEquals(NotificationService.class.getName(), push.getComponent().getClassName());
        assertEquals("", push.getStringExtra("XMPP_USERNAME"));
    }

    @Test
    public void staleVersionClearsData() throws Exception {
        // 105 is below the current 106, so the data is cleared as on a first run; this time the
        // cache directory is checked.
        PreferenceHelper.putInt("versionCode", 105);
        PreferenceHelper.putString("tokenId", "t1");
        File stale = new File(app.getCacheDir(), "stale.txt");
        assertTrue(stale.createNewFile());
        ActivityController<StartupActivity> splash = launch();
        assertFalse(stale.exists());
        assertEquals(106, PreferenceHelper.getInt("versionCode", 0));
        assertTrue(PreferenceHelper.getBoolean("need_clear_local_storage", false));
        // Leaving the splash before its delay starts nothing.
        splash.pause().stop().destroy();
        idle(2);
        assertNull(shadowApp.getNextStartedActivity());
    }

    private void storeLogin() {
        // Storing the current version skips the clearing, so the login path runs.
        PreferenceHelper.putInt("versionCode", 106);
        PreferenceHelper.putString("tokenId", "token@42");
        PreferenceHelper.putString("doctorCode", "D7");
        PreferenceHelper.putString("notification_url", "http://127.0.0.1:7071");
    }

    /**
     * Success is three-valued: true or false sends a LOGIN broadcast with that result, and null
     * sends none, so the 120 s timeout applies.
     */
    private String loginResult(Boolean success) {
        storeLogin();
        launch();
        Intent push = shadowApp.getNextStartedService();
        assertEquals("D7", push.getStringExtra("XMPP_USERNAME"));
        assertEquals("token@42", push.getStringExtra("XMPP_PASSWORD"));
        if (success != null) {
            app.sendBroadcast(new Intent("org.androidpn.client.LOGIN").putExtra("LOGIN_SUCCESS", success.booleanValue()));
            // The receiver runs on the main looper, so it is idled once for the broadcast to be
            // handled.
            idle(0);
        } else {
            // Nothing has opened at 119 s; the extra second reaches the 120 s limit.
            idle(119);
            assertNull(shadowApp.getNextStartedActivity());
            idle(1);
        }
        return shadowApp.getNextStartedActivity().getStringExtra("url");
    }

    @Test
    public void storedLoginOpensStartPageOnLoginSuccess() {
        // The page is the stored notification_url plus /hrd/pages/Appstart.html.
        assertEquals("http://127.0.0.1:7071/hrd/pages/Appstart.html", loginResult(true));
    }

    @Test
    public void failedLoginOpensLoginPage() {
        assertEquals("http://127.0.0.1:7071/hrd/pages/Login.html", loginResult(false));
    }

    @Test
    public void noLoginReplyWithin120sLogsOut() {
        assertEquals("http://127.0.0.1:7071/hrd/pages/Login.html", loginResult(null));
        // A default of "x" shows that the timeout stores empty strings rather than removing the
        // keys.
        assertEquals("", PreferenceHelper.getString("tokenId", "x"));
        assertEquals("", PreferenceHelper.getString("doctorCode", "x"));
        assertEquals(NotificationService.class.getName(),
                shadowApp.getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void withoutNetworkTheLoginWaitIsTwoSeconds() {
        // A null active network means there is no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        storeLogin();
        launch();
        // Without a connection the wait ends at 2 s, and the login page opens with no broadcast
        // sent.
        idle(2);
        assertEquals("http://127.0.0.1:7071/hrd/pages/Login.html",
                shadowApp.getNextStartedActivity().getStringExtra("url"));
    }
}
