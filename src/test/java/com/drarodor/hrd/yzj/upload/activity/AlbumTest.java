/*
 * Drives the photo album flow under Robolectric. A page message opens the album, photos are
 * ticked, previewed, deleted and browsed by folder, and the album's RESULT_OK goes back to
 * MainActivity, which uploads the selection to a local HTTP service. A ContentProvider registered
 * under the media authority answers the images query from a static MatrixCursor that setUp fills
 * with ten small PNGs written to a temporary folder. Screens are reached through the application's
 * queue of started activities, and the tests check the static SelectedPhotos list directly after
 * each step.
 */
package com.drarodor.hrd.yzj.upload.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.drarodor.hrd.stub.HrdService;
import com.drarodor.hrd.yzj.LoggingWebViewClient;
import com.drarodor.hrd.yzj.R;
import com.drarodor.hrd.yzj.common.PreferenceHelper;
import com.drarodor.hrd.yzj.util.PhotoItem;
import com.drarodor.hrd.yzj.util.SelectedPhotos;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/** J6: chooseImage -> album (select, preview, folders) -> RESULT_OK -> MainActivity uploads the selection. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    /**
     * Gives each test its own folder for the PNGs; the upload check later reads the originals back
     * from it by file name.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Static because Robolectric, not the test, creates the provider instance, so the provider can
     * only reach the rows through a class field; setUp replaces it before each test.
     */
    static MatrixCursor media;
    private Application app;
    /**
     * Paths of the ten PNGs in row order, so paths.get(i) is the file behind cursor row i.
     */
    private final List<String> paths = new ArrayList<String>();

    /** MediaStore's part: answers the images query with the photos the test wrote. */
    public static class MediaProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Returns the shared cursor only for the external images URI and null for any other
            // query.
            return MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(uri) ? media : null;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PreferenceHelper.init(app);
        // Columns for id, file path and bucket name; the bucket column is what splits the photos
        // into folders.
        media = new MatrixCursor(new String[]{"_id", "_data", "bucket_display_name"});
        for (int i = 0; i < 10; i++) {
            File f = new File(tmp.getRoot(), "p" + i + ".png");
            BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            // Gives one pixel a colour that differs per file (i = 0 gives 0x102030, i = 9 gives
            // 0xA141E0), so no two PNGs have the same bytes and the byte comparison after upload
            // can tell them apart.
            image.setRGB(0, 0, 0x102030 * (i + 1));
            ImageIO.write(image, "png", f);
            paths.add(f.getPath());
            // Rows 0 to 7 go to the Camera bucket and rows 8 and 9 to Screenshots, which is why
            // the Screenshots folder later reports 2 photos.
            media.addRow(new Object[]{i, f.getPath(), i < 8 ? "Camera" : "Screenshots"});
        }
        // Registers MediaProvider under the media authority that MediaStore's URIs use, so content
        // resolver queries from the album screens reach it.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    /**
     * Takes the next activity start from the application's queue, checks that it targets cls and
     * builds that screen from the same intent, so the extras the previous screen set are seen.
     * Each call consumes one start, so calls must follow the order in which screens were opened.
     */
    private <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Clicks the toggle in the grid cell at index and returns the button so callers can see
     * whether the click was accepted. The index counts the grid's child views, so it only reaches
     * cells the grid has laid out.
     */
    private static ToggleButton toggle(Activity screen, int grid, int index) {
        ToggleButton button = ((GridView) screen.findViewById(grid)).getChildAt(index).findViewById(R.id.toggle_button);
        button.performClick();
        return button;
    }

    private static List<String> pathsOf(List<PhotoItem> photos) {
        List<String> list = new ArrayList<String>();
        for (PhotoItem photo : photos) {
            list.add(photo.imagePath);
        }
        return list;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void chosenPhotosArePreviewedAndAllUploadedForThePage() throws Exception {
        // Its real port is read back from getAddress for the upload URL, and the finally block
        // stops it even when an assertion fails.
        HttpServer server = HrdService.start(0);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
                    .putExtra("url", "http://127.0.0.1:1/hrd/pages/Appstart.html")).setup().get();
            LoggingWebViewClient bridge = (LoggingWebViewClient) shadowOf(main.webView).getJavascriptInterface("AndroidBridge");
            // Asks for up to 9 photos (type 1) with the service's /upload endpoint as
            // imgUploadPostUrl and callback id c1, under which the uploaded URLs come back.
            bridge.send("chooseImage", "{\"type\":\"1\",\"count\":\"9\",\"width\":300,\"height\":300,\"imgUploadPostUrl\":"
                    + "\"http://127.0.0.1:" + server.getAddress().getPort() + "/upload\"}", "c1");
            // Bridge messages are handled through the main looper, so it must be idled before the
            // album start shows up.
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
            // 16 is the request code of the album start; the same intent is later used to deliver
            // the album's result to main.
            assertEquals(16, open.requestCode);
            // a copy: the album reuses its intent for the screens it opens
            AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, new Intent(open.intent)).setup().get();

            toggle(album, R.id.album_grid, 0);
            toggle(album, R.id.album_grid, 1);
            assertEquals("完成(2/9)", album.finishButton.getText().toString());
            toggle(album, R.id.album_grid, 2);
            // The selection keeps the order in which photos were ticked.
            assertEquals(Arrays.asList(paths.get(0), paths.get(1), paths.get(2)), pathsOf(SelectedPhotos.photos));

            album.findViewById(R.id.album_preview).performClick();
            GalleryActivity gallery = next(GalleryActivity.class);
            assertEquals(3, gallery.pagerAdapter.getCount());
            // Moves the pager to the second photo, so the delete removes paths.get(1) and leaves
            // p0 and p2.
            gallery.imageContainer.setCurrentItem(1);
            gallery.findViewById(R.id.gallery_delete).performClick();
            assertEquals(2, gallery.pagerAdapter.getCount());
            assertEquals("完成(2/9)", gallery.finishButton.getText().toString());
            assertEquals(Arrays.asList(paths.get(0), paths.get(2)), pathsOf(SelectedPhotos.photos));

            gallery.findViewById(R.id.gallery_photo).performClick();
            ImageFileActivity files = next(ImageFileActivity.class);
            // The second folder is Screenshots, and its count of 2 comes from rows 8 and 9.
            View shots = ((GridView) files.findViewById(R.id.image_file_grid)).getChildAt(1);
            assertEquals("Screenshots", ((TextView) shots.findViewById(R.id.name)).getText().toString());
            assertEquals("2", ((TextView) shots.findViewById(R.id.filenum)).getText().toString());
            shots.findViewById(R.id.file_image).performClick();
            ShowAllPhoto folder = next(ShowAllPhoto.class);
            assertEquals("Screenshots", text(folder, R.id.show_all_title));
            // ShowAllPhoto keeps the opened folder's photos in a static list, in cursor order.
            assertEquals(Arrays.asList(paths.get(8), paths.get(9)), pathsOf(ShowAllPhoto.photos));
            assertEquals(2, ((GridView) folder.findViewById(R.id.show_all_grid)).getChildCount());

            album.finishButton.performClick();
            assertTrue(album.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
            // Robolectric does not pass results between activities by itself, so the album's
            // result intent is handed to main against the intent main started it with.
            shadowOf(main).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(album).getResultIntent());
            String prefix = "WebViewJavascriptBridge._reply(\"c1\",\"";
            String js = "";
            // Polls for up to 200 × 50 ms, about 10 s, idling the main looper each round, because
            // the reply to c1 only appears once the upload has finished.
            for (int i = 0; i < 200 && !js.startsWith(prefix); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                js = String.valueOf(shadowOf(main.webView).getLastEvaluatedJavascript());
            }
            // the page gets the URLs the server stored the two photos under
            String[] urls = js.substring(prefix.length(), js.length() - 2).replace("\\/", "/").split(",");
            assertEquals(js, 2, urls.length);
            for (String url : urls) {
                // The text after the last '-' in each URL is the uploaded file's original name,
                // e.g. p0.png, which locates the source file.
                String name = url.substring(url.lastIndexOf('-') + 1);
                File got = tmp.newFile();
                // The fresh temp file is deleted first because Files.copy without REPLACE_EXISTING
                // refuses an existing target.
                got.delete();
                InputStream in = new URL(url).openStream();
                Files.copy(in, got.toPath());
                in.close();
                assertTrue(name, name.equals("p0.png") || name.equals("p2.png"));
                // The served bytes must equal the PNG written in setUp, so the file was uploaded
                // unchanged.
                assertArrayEquals(Files.readAllBytes(new File(tmp.getRoot(), name).toPath()), Files.readAllBytes(got.toPath()));
            }
            assertFalse(urls[0].equals(urls[1]));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void pastTheLimitIsRefusedEverywhereAndCancelClosesTheAlbum() {
        // Built without an intent; the labels below show that the album then allows 9 photos.
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        for (int i = 0; i < 9; i++) {
            toggle(album, R.id.album_grid, i);
        }
        assertEquals("完成(9/9)", album.finishButton.getText().toString());
        // A tenth tick is refused: the button stays unchecked, a toast explains and the selection
        // stays at 9.
        assertFalse(toggle(album, R.id.album_grid, 9).isChecked());
        assertEquals(app.getString(R.string.only_choose_num), ShadowToast.getTextOfLatestToast());
        assertEquals(9, SelectedPhotos.photos.size());
        // At the limit a chosen photo can still be unticked.
        assertFalse(toggle(album, R.id.album_grid, 0).isChecked());
        assertEquals("完成(8/9)", album.finishButton.getText().toString());
        assertFalse(pathsOf(SelectedPhotos.photos).contains(paths.get(0)));
        // Ticks it again to reach the limit once more for the folder check below.
        toggle(album, R.id.album_grid, 0);
        assertEquals(9, SelectedPhotos.photos.size());

        ImageFileActivity files = Robolectric.buildActivity(ImageFileActivity.class).setup().get();
        ((GridView) files.findViewById(R.id.image_file_grid)).getChildAt(1).findViewById(R.id.file_image).performClick();
        ShowAllPhoto folder = next(ShowAllPhoto.class);
        // Clears earlier toasts, so the next assertion can only pass on a toast raised by the
        // folder screen.
        ShadowToast.reset();
        // Index 1 is p9, the one photo not ticked in the album.
        assertFalse(toggle(folder, R.id.show_all_grid, 1).isChecked());
        assertEquals(app.getString(R.string.only_choose_num), ShadowToast.getTextOfLatestToast());
        assertEquals(9, SelectedPhotos.photos.size());

        // Cancel in the folder empties the selection and closes all three screens, not only its
        // own.
        folder.findViewById(R.id.show_all_cancel).performClick();
        assertTrue(SelectedPhotos.photos.isEmpty());
        assertTrue(album.isFinishing() && files.isFinishing() && folder.isFinishing());
    }
}
