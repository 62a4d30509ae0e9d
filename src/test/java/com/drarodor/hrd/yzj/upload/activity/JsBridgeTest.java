/*
 * Checks how MainActivity handles messages a page sends through the object it registers on its
 * WebView as AndroidBridge. Each test sends a handler name, JSON data and a callback id through
 * that object and idles the main looper so the posted handling runs. It then reads the last
 * JavaScript the WebView evaluated, which carries any reply, or inspects started activities and
 * services, toasts and stored preferences. setUp builds a fresh MainActivity for every test.
 */
package com.drarodor.hrd.yzj.upload.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.drarodor.hrd.yzj.LoggingWebViewClient;
import com.drarodor.hrd.yzj.common.MainClient;
import com.drarodor.hrd.yzj.common.PreferenceHelper;
import com.drarodor.hrd.yzj.wxapi.WXEntryActivity;

import org.androidpn.client.NotificationService;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** J4: page messages through the bridge object MainActivity installs on its WebView. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    private Application app;
    private MainActivity activity;
    private LoggingWebViewClient bridge;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PreferenceHelper.init(app);
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("url", "http://127.0.0.1:1/hrd/pages/Appstart.html")).setup().get();
        // Taking the bridge from the WebView's registered JavaScript interfaces makes messages
        // enter the way a page's calls would.
        bridge = (LoggingWebViewClient) shadowOf(activity.webView).getJavascriptInterface("AndroidBridge");
    }

    /**
     * Handlers run through the main looper (see the bridge-thread test), so each send idles it
     * before the test looks at results.
     */
    private void send(String handler, String data, String callbackId) {
        bridge.send(handler, data, callbackId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Null until the activity evaluates any script, which lets tests assert that no reply was
     * sent.
     */
    private String pageJs() {
        return shadowOf(activity.webView).getLastEvaluatedJavascript();
    }

    /**
     * Builds the expected reply script with the data JSON-quoted: reply("c2", "ok") gives
     * WebViewJavascriptBridge._reply("c2","ok").
     */
    private static String reply(String callbackId, String data) {
        return "WebViewJavascriptBridge._reply(\"" + callbackId + "\"," + JSONObject.quote(data) + ")";
    }

    /**
     * Consumes the next activity start and checks its target, so calls must follow the order of
     * the sends.
     */
    private Intent started(Class<?> cls) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void pageMessagesReachTheirHandlersAndRepliesReachTheCallbacks() {
        // getDevice replies with JSON text whose device field joins values with |, starting with
        // android and the OS release; that text is quoted again inside the reply, hence the
        // escaped quotes.
        send("getDevice", "", "c1");
        assertTrue(pageJs(), pageJs().startsWith("WebViewJavascriptBridge._reply(\"c1\",\"{\\\"device\\\": \\\"android|"
                + Build.VERSION.RELEASE + "|"));
        assertTrue(pageJs().endsWith("|位置信息|HRD0000|1.4.1\\\"}\")"));

        // An empty handler name reaches the default handler, which toasts the data and replies
        // with a fixed text.
        send("", "hello", "c2");
        assertEquals("ObjC Received message from JS:hello", ShadowToast.getTextOfLatestToast());
        assertEquals(reply("c2", "Response for message from ObjC!"), pageJs());

        // With an empty callback id no reply is expected, only the started screen.
        send("playGrVideo", "{\"videoType\":\"Vod\",\"videoId\":\"v1\",\"shareURL\":\"http://s/1\"}", "");
        Intent vod = started(PlayActivity.class);
        assertEquals("v1", vod.getStringExtra("videoId"));
        assertEquals("Vod", vod.getStringExtra("videoType"));
        assertEquals("http://s/1", vod.getStringExtra("shareURL"));
        // The type check is case-sensitive: Vod opened PlayActivity, while vod opens
        // LiveVideoActivity.
        send("playGrVideo", "{\"videoType\":\"vod\",\"videoId\":\"v2\",\"shareURL\":\"http://s/2\"}", "");
        assertEquals("v2", started(LiveVideoActivity.class).getStringExtra("videoId"));

        send("shareApp", "{\"desc\":\"d\",\"imgUrl\":\"http://i/1.png\",\"link\":\"http://l\",\"title\":\"t\"}", "");
        Intent share = started(WXEntryActivity.class);
        assertEquals("d", share.getStringExtra("desc"));
        assertEquals("http://i/1.png", share.getStringExtra("imgUrl"));
        assertEquals("http://l", share.getStringExtra("link"));
        assertEquals("t", share.getStringExtra("title"));

        // Type 1 asks for a picked image, so the next start is an ACTION_PICK intent.
        send("chooseImage", "{\"type\":\"1\",\"count\":\"1\"}", "c3");
        assertEquals(Intent.ACTION_PICK, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void loginStoresValuesAndRestartsPushLogoutClearsThem() {
        // Cleared first so the assertNotNull below proves that setLoginState created the client.
        MainClient.service = null;
        send("setLoginState", "{\"eduServiceToken\":\"e1\",\"captcha\":\"c9\",\"serviceUrl\":\"http://127.0.0.1:9/\","
                + "\"doctorCode\":\"D7\",\"phone\":\"138\",\"userName\":\"Li\"}", "");
        // The stored token is token@ plus the captcha, so c9 gives token@c9, which is also the
        // push password.
        assertEquals("token@c9", PreferenceHelper.getString("tokenId", ""));
        assertEquals("D7", PreferenceHelper.getString("doctorCode", ""));
        assertEquals("http://127.0.0.1:9/", PreferenceHelper.getString("service_url", ""));
        assertEquals("e1", PreferenceHelper.getString("edutoken", ""));
        assertNotNull(MainClient.service);
        // The push service is stopped and started again with the doctor code and the token as XMPP
        // credentials.
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        Intent push = shadowOf(app).getNextStartedService();
        assertEquals("D7", push.getStringExtra("XMPP_USERNAME"));
        assertEquals("token@c9", push.getStringExtra("XMPP_PASSWORD"));

        send("setLogoutState", "{}", "");
        // A default of x shows the keys now hold the empty string rather than being absent.
        assertEquals("", PreferenceHelper.getString("tokenId", "x"));
        assertEquals("", PreferenceHelper.getString("service_url", "x"));
        // Logout also restarts push, this time with empty credentials.
        push = shadowOf(app).getNextStartedService();
        assertEquals("", push.getStringExtra("XMPP_USERNAME"));
        assertEquals("", push.getStringExtra("XMPP_PASSWORD"));
    }

    @Test
    public void emptyServiceUrlIsToastedAndTheLoginStillStored() {
        // With no serviceUrl the handler only warns with a toast; the token is still stored and
        // push still starts.
        send("setLoginState", "{\"eduServiceToken\":\"e1\",\"captcha\":\"c9\",\"serviceUrl\":\"\",\"doctorCode\":\"D7\"}", "");
        assertEquals("视频接口地址为空", ShadowToast.getTextOfLatestToast());
        assertEquals("token@c9", PreferenceHelper.getString("tokenId", ""));
        assertNotNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void goNewViewWithNeedCallbackRepliesWhenTheNewViewReturns() throws Exception {
        // The url arrives percent-encoded and is decoded before it goes into the new view's url
        // extra.
        send("goNewView", "{\"url\":\"http%3A%2F%2F127.0.0.1%3A1%2Fp.html%3Fa%3D1\",\"needCallback\":true}", "c5");
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        // 512 is the request code for a new view opened with needCallback.
        assertEquals(512, forResult.requestCode);
        assertEquals("http://127.0.0.1:1/p.html?a=1", forResult.intent.getStringExtra("url"));
        // No reply yet: c5 is answered only when the new view returns.
        assertNull(pageJs());
        // A cancelled return with no data still triggers the reply.
        shadowOf(activity).receiveResult(forResult.intent, Activity.RESULT_CANCELED, null);
        // Polls up to 50 × 100 ms, idling each round, so a reply that is posted later is still
        // caught.
        for (int i = 0; i < 50 && pageJs() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(reply("c5", "{}"), pageJs());
    }

    @Test
    public void redirectMapSteersGobackAndExitCloses() {
        // urlMap is a list of one-entry objects, each mapping a page URL to the URL goback should
        // load instead, or to exit.
        send("redirect", "{\"urlMap\":[{\"http://127.0.0.1:1/a.html\":\"http://127.0.0.1:1/b.html\"},"
                + "{\"http://127.0.0.1:1/home.html\":\"exit\"}]}", "");
        // goback looks at the current history entry: on a.html it loads the mapped b.html instead
        // of going back.
        shadowOf(activity.webView).pushEntryToHistory("http://127.0.0.1:1/a.html");
        send("goback", "", "");
        assertEquals("http://127.0.0.1:1/b.html", shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(!activity.isFinishing());
        // A page mapped to exit makes goback finish the activity.
        shadowOf(activity.webView).pushEntryToHistory("http://127.0.0.1:1/home.html");
        send("goback", "", "");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void messagesFromTheBridgeThreadRunOnTheUiThread() throws Exception {
        // Sends from a thread other than main; nothing may run until the main looper is idled.
        Thread page = new Thread(new Runnable() {
            @Override
            public void run() {
                bridge.send("", "x", "c7");
            }
        });
        page.start();
        page.join();
        // No toast yet, so the handling was posted rather than run on the sending thread.
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ObjC Received message from JS:x", ShadowToast.getTextOfLatestToast());
        assertEquals(reply("c7", "Response for message from ObjC!"), pageJs());
    }

    @Test
    public void noReplyWithoutCallbackIdOrForAnUnknownHandler() {
        // With an empty callback id the default handler still toasts but writes no reply.
        send("", "hi", "");
        assertEquals("ObjC Received message from JS:hi", ShadowToast.getTextOfLatestToast());
        // An unknown handler gets no reply even with a callback id; nothing has been evaluated
        // since setUp, so pageJs stays null.
        send("noSuchHandler", "{}", "c8");
        assertNull(pageJs());
    }
}
