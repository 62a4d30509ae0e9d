/*
 * Robolectric tests of MainActivity's web shell: each test launches the activity with an Intent
 * carrying a "url" extra and sometimes an "updateUrl" extra. The tests then call the WebView's
 * captured WebViewClient and WebChromeClient callbacks directly to imitate progress, page finishes
 * and load errors. They push fake history entries to test back handling, and save and restore a
 * Bundle to test recreation. Only the update-check test runs a real local HttpServer, which counts
 * the requests the activity makes to it.
 */
package com.drarodor.hrd.yzj.upload.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebViewClient;

import com.drarodor.hrd.yzj.R;
import com.drarodor.hrd.yzj.common.PreferenceHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

/** J3: MainActivity's web shell (start URL, progress, update check, errors, back, state). */
@RunWith(RobolectricTestRunner.class)
public class WebShellTest {
    /**
     * Port 1 on loopback is fine here because Robolectric's WebView only records the URLs it is
     * asked to load and fetches nothing.
     */
    private static final String START = "http://127.0.0.1:1/hrd/pages/Appstart.html";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // This runs before every test because one test writes a preference before any activity
        // exists.
        PreferenceHelper.init(app);
    }

    private ActivityController<MainActivity> start(String updateUrl) {
        Intent intent = new Intent(app, MainActivity.class).putExtra("url", START);
        // With a null updateUrl the extra is left out entirely, so the activity gets no update
        // address.
        if (updateUrl != null) intent.putExtra("updateUrl", updateUrl);
        // setup() drives the activity through create, start and resume, so the first loadUrl and
        // the client registration have already happened when this returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static WebViewClient client(MainActivity activity) {
        // The shadow keeps the client MainActivity installed, so tests can call its callbacks
        // without a real page load.
        return shadowOf(activity.webView).getWebViewClient();
    }

    @Test
    public void startUrlLoadsProgressBarHidesAndUpdateCheckRunsOnce() throws Exception {
        final AtomicInteger checks = new AtomicInteger();
        // Port 0 lets the OS choose a free port, which is read back when the updateUrl is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                // Every request on any path is counted, so the final assertion can tell one update
                // check apart from several.
                checks.incrementAndGet();
                byte[] body = "{\"update\":false}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        try {
            MainActivity activity = start("http://127.0.0.1:" + server.getAddress().getPort() + "/f/").get();
            assertEquals(START, shadowOf(activity.webView).getLastLoadedUrl());
            shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 40);
            assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
            shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 100);
            assertEquals(View.GONE, activity.progressBar.getVisibility());
            // A second 100% report is sent on purpose: the count of 1 at the end shows that a
            // repeated finish does not start another check.
            shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 100);
            // A page's alert is confirmed, so its script goes on.
            final boolean[] confirmed = {false};
            // The callback receives the JsResult once confirm() or cancel() is called, and
            // getResult() is true only after confirm().
            JsResult alert = new JsResult(result -> confirmed[0] = result.getResult());
            assertTrue(shadowOf(activity.webView).getWebChromeClient().onJsAlert(activity.webView, START, "hi", alert));
            assertTrue(confirmed[0]);
            // The update request arrives asynchronously, so the loop polls up to 50 × 100 ms = 5 s
            // for the first one. The extra 500 ms sleep then leaves time for a duplicate to arrive
            // before the count is checked.
            for (int i = 0; i < 50 && checks.get() == 0; i++) Thread.sleep(100);
            Thread.sleep(500);
            assertEquals(1, checks.get());
        } finally {
            // stop(0) shuts the server down at once, even when an assertion has failed.
            server.stop(0);
        }
    }

    @Test
    public void localStorageIsClearedOnceAfterADataClean() {
        PreferenceHelper.putBoolean("need_clear_local_storage", true);
        MainActivity activity = start(null).get();
        // The first page finish should both clear localStorage, because the flag is set, and
        // inject the bridge-ready script.
        client(activity).onPageFinished(activity.webView, START);
        // The clear goes through loadUrl as a javascript: URL, which is why it shows up as the
        // last loaded URL.
        assertEquals("javascript:localStorage.clear()", shadowOf(activity.webView).getLastLoadedUrl());
        // The bridge script goes through evaluateJavascript, which the shadow records separately
        // from loadUrl.
        assertTrue(shadowOf(activity.webView).getLastEvaluatedJavascript().contains("WebViewJavascriptBridgeReady"));
        activity.webView.loadUrl("http://127.0.0.1:1/p2.html");
        client(activity).onPageFinished(activity.webView, "http://127.0.0.1:1/p2.html");
        // p2.html is still the last loaded URL after its finish, so no second clear was issued and
        // the flag took effect only once.
        assertEquals("http://127.0.0.1:1/p2.html", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void loadErrorWithoutNetworkShowsPanelRefreshReloadsSettingsOpen() {
        MainActivity activity = start(null).get();
        // Robolectric starts with an active network, so an error while connected must not show the
        // offline panel.
        client(activity).onReceivedError(activity.webView, -2, "down", START);
        assertEquals(View.GONE, activity.noNetworkView.getVisibility());

        // A null active network imitates being offline. The broadcast and the looper idle then let
        // MainActivity's connectivity receiver run, which the toast confirms.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络已断开", ShadowToast.getTextOfLatestToast());
        // The failing URL x.html is what the refresh button is later expected to reload, not
        // START.
        client(activity).onReceivedError(activity.webView, -2, "down", "http://127.0.0.1:1/x.html");
        assertEquals(View.VISIBLE, activity.noNetworkView.getVisibility());
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        activity.findViewById(R.id.btn_refresh).performClick();
        assertEquals("http://127.0.0.1:1/x.html", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(View.GONE, activity.noNetworkView.getVisibility());

        ((ViewGroup) activity.noNetworkView).getChildAt(2).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // Opening the settings screen also finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backGoesThroughHistoryThenExitsAtTheTaskRoot() {
        MainActivity activity = start(null).get();
        shadowOf(activity).setIsTaskRoot(true);
        // With history [a, b], the first back goes to a. The second back has nothing left to go
        // back to, so at the task root it finishes.
        shadowOf(activity.webView).pushEntryToHistory("http://127.0.0.1:1/a.html");
        shadowOf(activity.webView).pushEntryToHistory("http://127.0.0.1:1/b.html");
        activity.onBackPressed();
        assertEquals("http://127.0.0.1:1/a.html", activity.webView.getUrl());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backInANewViewFinishesItWithoutHistoryBack() {
        MainActivity activity = start(null).get();
        // When the activity is not the task root, back finishes it at once: zero goBack calls even
        // though the history has two entries.
        shadowOf(activity).setIsTaskRoot(false);
        shadowOf(activity.webView).pushEntryToHistory("http://127.0.0.1:1/a.html");
        shadowOf(activity.webView).pushEntryToHistory("http://127.0.0.1:1/b.html");
        activity.onBackPressed();
        assertEquals(0, shadowOf(activity.webView).getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stateSurvivesRecreation() {
        ActivityController<MainActivity> controller = start(null);
        MainActivity activity = controller.get();
        // The redirect map entry and the history entry must both come back through the saved
        // Bundle.
        activity.redirectUrlMap.put("http://127.0.0.1:1/a.html", "exit");
        shadowOf(activity.webView).pushEntryToHistory("http://127.0.0.1:1/a.html");
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        // The new Intent carries a different url on purpose: startUrl must come from the Bundle
        // (START), not from the Intent.
        MainActivity again = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("url", "http://127.0.0.1:1/other.html")).setup(saved).get();
        assertEquals("exit", again.redirectUrlMap.get("http://127.0.0.1:1/a.html"));
        assertEquals(START, again.startUrl);
        assertEquals("http://127.0.0.1:1/a.html", again.webView.getUrl());
    }
}
