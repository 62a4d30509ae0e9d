package com.drarodor.hrd.yzj.upload.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drarodor.hrd.stub.HrdService;
import com.drarodor.hrd.yzj.common.PreferenceHelper;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** What the screen tests share: the service, starting a player, waiting, rotation and the network state. */
final class TestSupport {

    /** Starts the HRD service replacement with the given videos.json and stores its address as service_url. */
    static HttpServer startService(String videos) throws Exception {
        File data = Files.createTempDirectory("videos").toFile();
        Files.write(new File(data, "videos.json").toPath(), videos.getBytes(StandardCharsets.UTF_8));
        HttpServer service = HrdService.start(0, data);
        PreferenceHelper.init(RuntimeEnvironment.getApplication());
        PreferenceHelper.putString("service_url", "http://127.0.0.1:" + service.getAddress().getPort());
        return service;
    }

    /** Starts a player with the extras VideoOpenHandler gives it for playGrVideo. */
    static <T extends Activity> ActivityController<T> play(Class<T> player, String videoId, String videoType, String shareURL) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), player);
        intent.putExtra("videoId", videoId);
        intent.putExtra("videoType", videoType);
        intent.putExtra("shareURL", shareURL);
        return Robolectric.buildActivity(player, intent).setup();
    }

    /** Runs the main looper until the condition holds, while background threads answer. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", condition.call());
    }

    static void rotate(ActivityController<?> controller, String qualifier) {
        RuntimeEnvironment.setQualifiers(qualifier);
        controller.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
        ShadowLooper.idleMainLooper();
    }

    /** Sets the active network (a ConnectivityManager type, -1 for none) and announces the change. */
    static void setNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }
}
