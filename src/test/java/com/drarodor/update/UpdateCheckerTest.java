/*
 * Tests MainActivity's update check against HrdService, a local HTTP server started on a free
 * port. loadPageAndWait launches the activity with an updateUrl pointing at that server and
 * reports 100% page progress, which starts the check. It then polls for an AlertDialog, returning
 * null if none appears. The three tests cover a newer release being offered and opened, a release
 * list with nothing newer, and a service that cannot be reached.
 */
package com.drarodor.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;

import com.drarodor.hrd.stub.HrdService;
import com.drarodor.hrd.yzj.R;
import com.drarodor.hrd.yzj.upload.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

/** J11: MainActivity's first full page load asks the HRD service replacement for a newer version. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    private HttpServer server;

    @After
    public void tearDown() {
        // The server stays null in the unreachable-service test, which starts none.
        if (server != null) server.stop(0);
    }

    /** Starts MainActivity against updateUrl, lets its page finish loading and waits for the check. */
    private static AlertDialog loadPageAndWait(String updateUrl) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("url", "http://127.0.0.1:1/hrd/pages/Appstart.html")
                .putExtra("updateUrl", updateUrl);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.site_view);
        // Reporting 100% progress through the WebChromeClient is what triggers the check; no real
        // page is loaded.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        // The loop polls up to 40 × 50 ms = 2 s, idling the main looper so a dialog posted from
        // the background can appear. Tests that expect no dialog therefore spend the full 2 s.
        for (int i = 0; i < 40 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void newerReleaseIsOfferedAndConfirmOpensItsDownload() throws Exception {
        server = HrdService.start(0); // stubs/service/data/releases.json holds 9001002
        AlertDialog dialog = loadPageAndWait("http://127.0.0.1:" + server.getAddress().getPort() + "/services/f/");
        assertNotNull(dialog);
        assertTrue(shadowOf(dialog).getMessage().toString().contains("优化图片上传"));
        // Confirming the dialog should start an ACTION_VIEW whose data is the release's download
        // URL.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://downloads.service.example/hrd/HRD-9001002.apk", view.getDataString());
    }

    @Test
    public void noDialogWhenNoReleaseIsNewer() throws Exception {
        // The file has one entry at versionCode 9001001 and one at the higher 9009999 under
        // appName "other". The expected null shows that neither leads to an offer, so the higher
        // code of a different appName is not counted.
        File data = Files.createTempDirectory("releases").toFile();
        Files.write(new File(data, "releases.json").toPath(), ("[{\"appName\":\"herendoctor\",\"appCode\":\"HRD\","
                + "\"versionCode\":\"9001001\",\"text\":\"t\",\"url\":\"u\"},{\"appName\":\"other\",\"appCode\":\"HRD\","
                + "\"versionCode\":\"9009999\",\"text\":\"t\",\"url\":\"u\"}]").getBytes("UTF-8"));
        server = HrdService.start(0, data);
        assertNull(loadPageAndWait("http://127.0.0.1:" + server.getAddress().getPort() + "/services/f/"));
    }

    @Test
    public void noDialogWhenTheServiceCannotBeReached() throws Exception {
        // Nothing is expected to listen on loopback port 1, so the request fails and the check
        // must end without a dialog.
        assertNull(loadPageAndWait("http://127.0.0.1:1/services/f/"));
    }
}
