/*
 * Checks that each server button of SelectServerActivity starts MainActivity with the matching
 * start URL, and that the develop server also stores its settings and starts a service with its
 * XMPP host. Each click builds a fresh activity, types the "other" host, clicks the button whose
 * text matches a string resource, and takes the started intent from the application shadow. The
 * "other" button builds its URLs from the typed host and sends no update URL.
 */
package com.drarodor.hrd.yzj.upload.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.drarodor.hrd.yzj.R;
import com.drarodor.hrd.yzj.common.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J2: each server button of the layout opens MainActivity with its start URL and stores its settings. */
@RunWith(RobolectricTestRunner.class)
public class SelectServerActivityTest {

    /**
     * The field is filled before the click because the "other" button reads it; the other buttons
     * are given an empty string.
     */
    private Intent click(String label, String otherHost) {
        SelectServerActivity activity = Robolectric.buildActivity(SelectServerActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.ev_otherIp)).setText(otherHost);
        // Buttons are searched only among the siblings of the host field. A label that matches
        // none of them leaves no started activity, so the method returns null.
        ViewGroup root = (ViewGroup) activity.findViewById(R.id.ev_otherIp).getParent();
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            // getText returns a CharSequence, so contentEquals compares it by content.
            if (child instanceof Button && label.contentEquals(((Button) child).getText())) {
                child.performClick();
            }
        }
        // Each call starts and takes exactly one activity, so repeated calls in one test stay in
        // order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private String text(int id) {
        // Labels come from the same resources as the layout, so the lookup follows any change to
        // their text.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void serverButtonsOpenTheirSites() {
        Intent intent = click(text(R.string.develop_server), "");
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://sandbox.service.example:7071/hrd/pages/Appstart.html", intent.getStringExtra("url"));
        assertEquals("http://updates-staging.service.example:8088/services/f/", intent.getStringExtra("updateUrl"));
        assertEquals("http://sandbox.service.example:7071", PreferenceHelper.getString("notification_url", ""));
        assertEquals("203.0.113.10", PreferenceHelper.getString("xmpp_ip", ""));
        // The push service was started with the develop server's XMPP host, the same value that
        // was stored as xmpp_ip.
        assertEquals("203.0.113.10", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()
                .getStringExtra("XMPP_HOST"));

        assertEquals("http://showcase.service.example:7071/hrd/pages/Appstart.html",
                click(text(R.string.demo_server), "").getStringExtra("url"));
        assertEquals("http://main.service.example:7071/hrd/pages/Appstart.html",
                click(text(R.string.final_server), "").getStringExtra("url"));
        assertEquals("http://staging.service.example:7071/hrd/pages/Appstart.html",
                click(text(R.string.test_server), "").getStringExtra("url"));
    }

    @Test
    public void otherServerUsesTypedHost() {
        Intent intent = click(text(R.string.other_server), "127.0.0.1:8090");
        assertEquals("http://127.0.0.1:8090/hrd/pages/Appstart.html", intent.getStringExtra("url"));
        // Only the preset servers pass an update URL.
        assertNull(intent.getStringExtra("updateUrl"));
        assertEquals("http://127.0.0.1:8090", PreferenceHelper.getString("notification_url", ""));
    }
}
