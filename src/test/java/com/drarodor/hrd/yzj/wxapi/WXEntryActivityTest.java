/*
 * Tests that WXEntryActivity turns its desc, imgUrl, link and title extras into a WeChat web-page
 * share, using the image downloaded from imgUrl as the thumbnail. A local HttpServer serves the
 * launcher PNG but blocks every response on the serveImage latch. This lets a test swap the
 * activity's api field before the download completes and the share starts. The first test releases
 * the latch at once and keeps the activity's own api, which under Robolectric finds no WeChat, so
 * it expects a toast and a finish.
 */
package com.drarodor.hrd.yzj.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

/** J9: the share extras go to WeChat as a web page with the imgUrl picture as thumbnail. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private HttpServer server;
    /**
     * The image handler increments this on each request, so a test can check the thumbnail was
     * fetched exactly once.
     */
    private final AtomicInteger fetched = new AtomicInteger();
    /**
     * The count of 1 holds every image response until a test calls countDown().
     */
    private final CountDownLatch serveImage = new CountDownLatch(1);

    @Before
    public void setUp() throws Exception {
        // The bytes come from the launcher icon in the source tree, so the thumbnail is a real
        // PNG. The relative path assumes the tests run from the module directory.
        final byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/ic_launcher.png"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/img.png", ex -> {
            fetched.incrementAndGet();
            try {
                serveImage.await();
            } catch (InterruptedException e) {
                // HttpHandler.handle may only throw IOException, so an interruption is wrapped in
                // one.
                throw new java.io.IOException(e);
            }
            ex.sendResponseHeaders(200, png.length);
            OutputStream out = ex.getResponseBody();
            out.write(png);
            ex.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Starts the activity with the extras ShareHandler puts. */
    private WXEntryActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra("desc", "课程简介")
                .putExtra("imgUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/img.png")
                .putExtra("link", "http://127.0.0.1/share/1001")
                .putExtra("title", "高血压");
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    private static void waitForFinish(WXEntryActivity activity) throws InterruptedException {
        // The loop polls up to 100 × 50 ms = 5 s. It idles the main looper each round so that work
        // posted from the download thread, such as the toast and finish, actually runs.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutWeChatTheUserIsToldAndTheScreenCloses() throws Exception {
        // The latch is released before start, so the image request is answered as soon as it
        // arrives.
        serveImage.countDown();
        WXEntryActivity activity = start();
        waitForFinish(activity);
        assertEquals(1, fetched.get());
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void requestCarriesTheExtrasAsWebPage() throws Exception {
        WXEntryActivity activity = start();
        final SendMessageToWX.Req[] sent = new SendMessageToWX.Req[1];
        // records what reaches the SDK; WeChat installed but refusing the request
        activity.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
                new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) sent[0] = (SendMessageToWX.Req) args[0];
                    return method.getName().equals("isWXAppInstalled") ? Boolean.TRUE
                            : method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
        serveImage.countDown(); // the share starts only after the thumbnail came
        waitForFinish(activity);
        // WXSceneSession is the chat scene, as opposed to the timeline or favourites.
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent[0].scene);
        assertEquals("http://127.0.0.1/share/1001", ((WXWebpageObject) sent[0].message.mediaObject).webpageUrl);
        assertEquals("高血压", sent[0].message.title);
        assertEquals("课程简介", sent[0].message.description);
        // A non-null thumbData shows that the served PNG reached the message.
        assertNotNull(sent[0].message.thumbData);
        // This toast follows from the proxy's sendReq returning false.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }
}
