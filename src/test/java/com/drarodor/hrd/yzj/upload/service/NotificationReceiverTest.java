/*
 * Tests that the push client's SHOW_NOTIFICATION broadcast is delivered through the
 * manifest-declared receiver and posts one auto-cancelling notification. The helper sends the
 * broadcast, idles the main looper and returns the Intent that tapping the notification would
 * start. With a relative URI, that Intent opens MainActivity at the "notification_url" preference
 * joined to the URI. Without a URI, it is a MAIN launch of StartupActivity.
 */
package com.drarodor.hrd.yzj.upload.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.drarodor.hrd.yzj.common.PreferenceHelper;
import com.drarodor.hrd.yzj.upload.activity.MainActivity;
import com.drarodor.hrd.yzj.upload.activity.StartupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** J10: the push client's SHOW_NOTIFICATION broadcast reaches the receiver the manifest declares. */
@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

    private Intent tapOfNotificationFor(String uri) {
        Application app = RuntimeEnvironment.getApplication();
        // The Intent names no component, so only a receiver whose manifest intent filter matches
        // this action can pick it up.
        app.sendBroadcast(new Intent("org.androidpn.client.SHOW_NOTIFICATION")
                .putExtra("NOTIFICATION_TITLE", "title").putExtra("NOTIFICATION_MESSAGE", "message")
                .putExtra("NOTIFICATION_URI", uri));
        // Broadcasts are delivered on the main looper, so the receiver runs only once the looper
        // is idled.
        ShadowLooper.idleMainLooper();
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // Robolectric resets the environment for each test, so exactly one notification means this
        // broadcast posted exactly one.
        assertEquals(1, posted.size());
        assertTrue((posted.get(0).flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // This is the Intent wrapped in the notification's content PendingIntent, which is what a
        // tap would launch.
        return shadowOf(posted.get(0).contentIntent).getSavedIntent();
    }

    @Test
    public void notificationWithUriOpensThatPage() {
        PreferenceHelper.init(RuntimeEnvironment.getApplication());
        PreferenceHelper.putString("notification_url", "http://127.0.0.1:7071");
        Intent tap = tapOfNotificationFor("hrd/pages/Msg.html");
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("http://127.0.0.1:7071/hrd/pages/Msg.html", tap.getStringExtra("url"));
        assertTrue(tap.getBooleanExtra("is_fromNotification", false));
    }

    @Test
    public void notificationWithoutUriBringsTheAppForward() {
        Intent tap = tapOfNotificationFor(null);
        assertEquals(StartupActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, tap.getAction());
    }
}
