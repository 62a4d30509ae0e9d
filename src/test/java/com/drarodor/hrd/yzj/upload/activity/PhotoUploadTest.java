/*
 * Checks single-photo capture and picking through the page bridge. chooseImage starts the camera
 * or the picker, MainActivity hands the photo to ClipActivity, and a confirmed crop is posted to a
 * local HTTP service whose file URL is replied to the page. A ContentProvider under the media
 * authority supplies the picked row's file path and records the path a camera capture asks to
 * scan, through static fields the tests set and read. Results are routed by hand with
 * receiveResult, and each served PNG is fetched back so its size and red/blue split can be checked
 * against the crop frame.
 */
package com.drarodor.hrd.yzj.upload.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;

import com.drarodor.hrd.stub.HrdService;
import com.drarodor.hrd.yzj.LoggingWebViewClient;
import com.drarodor.hrd.yzj.R;
import com.drarodor.hrd.yzj.common.PreferenceHelper;
import com.drarodor.hrd.yzj.upload.service.UploadUtil;
import com.drarodor.hrd.yzj.util.AppStorage;
import com.drarodor.hrd.yzj.util.SelectedPhotos;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.Collections;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

/** J5: chooseImage -> camera or picker -> ClipActivity -> startUpload -> the page gets the URL. */
@RunWith(RobolectricTestRunner.class)
public class PhotoUploadTest {
    /**
     * Opaque ARGB values, because getRGB reports an opaque pixel with alpha FF and the comparisons
     * are exact.
     */
    private static final int RED = 0xFFFF0000, BLUE = 0xFF0000FF;
    private Application app;
    private HttpServer service;
    private MainActivity main;

    /** Android's media provider as far as the app meets it: a row's DATA path, and the file scan an image-capture intent asks for. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance. A test sets data before a pick
         * result, and call sets scanned, which the camera tests read to learn where the photo must
         * be written.
         */
        static String data, scanned;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Uses the caller's projection but fills in one value, so it only serves one-column
            // queries; MatrixCursor rejects a row whose length differs from its column count.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{data});
            return cursor;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Keeps the requested argument; the camera tests take its file name.
            scanned = arg;
            Bundle out = new Bundle();
            // Answers with a fixed media URI under EXTRA_STREAM.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // On a device this is the folder takePhoto makes; Robolectric gives each test new storage.
        new File(AppStorage.photoDir).mkdirs();
        PreferenceHelper.init(app);
        // Started on port 0; the real port is read back from getAddress in uploadUrl and in
        // assertPageGetsCroppedPng.
        service = HrdService.start(0);
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("url", "http://127.0.0.1:1/hrd/pages/Appstart.html")).setup().get();
    }

    @After
    public void tearDown() {
        service.stop(0);
    }

    private String uploadUrl() {
        return "http://127.0.0.1:" + service.getAddress().getPort() + "/hrd/upload";
    }

    /** The page: WebViewJavascriptBridge.callHandler("chooseImage", data, callback "p1"). */
    private Intent chooseImage(String type, int width, int height) {
        // Sends count 1, the service's /hrd/upload as imgUploadPostUrl, the width and height the
        // crop is scaled to, and callback id p1.
        LoggingWebViewClient bridge = (LoggingWebViewClient) shadowOf(main.webView).getJavascriptInterface("AndroidBridge");
        bridge.send("chooseImage", "{\"type\":\"" + type + "\",\"count\":\"1\",\"imgUploadPostUrl\":\"" + uploadUrl()
                + "\",\"width\":" + width + ",\"height\":" + height + "}", "p1");
        // Idles so that the handler's posted work starts the camera or the picker before the start
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** A 200x100 PNG: left half red, right half blue. */
    private static void writePng(File file) throws Exception {
        BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                image.setRGB(x, y, x < 100 ? RED : BLUE);
            }
        }
        // Creates missing parent folders, such as the camera's photo folder, before writing.
        file.getParentFile().mkdirs();
        // ImageIO.write returns false when it finds no PNG writer, so the result is asserted.
        assertTrue(ImageIO.write(image, "png", file));
    }

    /** MainActivity hands the photo to ClipActivity (request 17), which is started and answered as Android would. */
    private ClipActivity openClip() {
        // Consumes the next started activity, which must be ClipActivity, and builds it from that
        // intent so it sees main's extras.
        Intent clipIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(ClipActivity.class.getName(), clipIntent.getComponent().getClassName());
        ActivityController<ClipActivity> controller = Robolectric.buildActivity(ClipActivity.class, clipIntent).setup();
        return controller.get();
    }

    private void returnToMain(final ClipActivity clip, int button) {
        // Waits until ClipActivity is finishing after the click before taking its result.
        clip.findViewById(button).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return clip.isFinishing();
            }
        });
        // Peeks rather than pops the for-result start to get the intent main used; receiveResult
        // matches that intent to its request code and delivers the clip's result code and data.
        Intent clipIntent = shadowOf(main).peekNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(clipIntent, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
    }

    /**
     * Polls up to 200 × 50 ms (about 10 s), idling the main looper each round. A checked exception
     * from done is wrapped in an AssertionError, while a failure of the final assertTrue passes
     * through unchanged.
     */
    private static void waitFor(Callable<Boolean> done) {
        try {
            for (int i = 0; i < 200 && !done.call(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("timed out", done.call());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the page's callback, fetches the URL it got and checks the served PNG is the framed part. */
    private void assertPageGetsCroppedPng(int width, int height, int redWidth) throws Exception {
        // Waits for a reply to p1 in particular, not just any script.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                String js = shadowOf(main.webView).getLastEvaluatedJavascript();
                return js != null && js.startsWith("WebViewJavascriptBridge._reply(\"p1\"");
            }
        });
        String js = shadowOf(main.webView).getLastEvaluatedJavascript();
        String url = new JSONArray("[" + js.substring(js.indexOf(',') + 1, js.length() - 1) + "]").getString(0);
        // The URL must point at the service's /files/ path on its real port.
        assertTrue(url, url.startsWith("http://127.0.0.1:" + service.getAddress().getPort() + "/files/"));
        BufferedImage png = ImageIO.read(new URL(url));
        assertNotNull("not a PNG: " + url, png);
        assertEquals(width, png.getWidth());
        assertEquals(height, png.getHeight());
        // Samples the middle of each half: for 40x40 with redWidth 20, red at (10, 20) and blue at
        // (29, 20).
        assertEquals(RED, png.getRGB(redWidth / 2, height / 2));
        assertEquals(BLUE, png.getRGB(width - redWidth / 2 - 1, height / 2));
    }

    @Test
    public void pickedImageIsCroppedToThePagesSizeUploadedAndItsUrlReachesThePage() throws Exception {
        Intent pick = chooseImage("1", 40, 40);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A PNG in the app cache, whose path the provider returns as the picked row's data.
        File picked = new File(app.getCacheDir(), "picked.png");
        writePng(picked);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        MediaProvider.data = picked.getAbsolutePath();
        // The picker result carries only a content URI, which main resolves to the file through
        // MediaProvider.query.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

        returnToMain(openClip(), R.id.btn_clip_confirm);
        // 1:1 frame centred on the 200x100 image (x 50..150), scaled to 40x40: left half red.
        assertPageGetsCroppedPng(40, 40, 20);
    }

    @Test
    public void cameraPhotoIsCroppedUploadedAndItsUrlReachesThePage() throws Exception {
        Intent camera = chooseImage("0", 30, 60);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera writes its photo where takePhoto asked (AppStorage.photoDir + its name).
        writePng(new File(AppStorage.photoDir + new File(MediaProvider.scanned).getName()));
        // The camera result has no data intent; the photo is the file written above.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);

        returnToMain(openClip(), R.id.btn_clip_confirm);
        // 1:2 frame centred (x 75..125), scaled to 30x60: left half red.
        assertPageGetsCroppedPng(30, 60, 15);
    }

    @Test
    public void cancelledCropUploadsNothing() throws Exception {
        Intent camera = chooseImage("0", 40, 40);
        // The camera writes its photo where takePhoto asked (AppStorage.photoDir + its name).
        writePng(new File(AppStorage.photoDir + new File(MediaProvider.scanned).getName()));
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);

        returnToMain(openClip(), R.id.btn_clip_cancel);
        // Waits and idles, so a reply from an upload, had one started, would have reached the page
        // before the checks below.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing remains: no selected photo, no file registered by name and no reply to p1.
        assertTrue(SelectedPhotos.photos.isEmpty());
        assertTrue(MainActivity.filesByName.isEmpty());
        String js = shadowOf(main.webView).getLastEvaluatedJavascript();
        assertTrue(js, js == null || !js.contains("_reply(\"p1\""));
    }

    @Test
    public void failedUploadAnswersEmptyText() throws Exception {
        // post takes a map of file names to files; a.png is a valid PNG, so only the endpoint and
        // the missing file part cause the empty answers.
        File png = new File(app.getCacheDir(), "a.png");
        writePng(png);
        // Nobody listening, and a service that refuses the request (no file part): "".
        assertEquals("", UploadUtil.post("http://127.0.0.1:1/up", null, Collections.singletonMap("a.png", png)));
        assertEquals("", UploadUtil.post(uploadUrl(), Collections.singletonMap("method", "upload"), null));
    }
}
