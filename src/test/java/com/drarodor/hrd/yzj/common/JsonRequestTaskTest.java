package com.drarodor.hrd.yzj.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.drarodor.hrd.stub.HrdService;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** J12: JsonRequestTask -> HttpUtil.request -> the reply as text for the task's listener. */
@RunWith(RobolectricTestRunner.class)
public class JsonRequestTaskTest {
    private static final String[] received = new String[1];

    /** Runs the task as the app would and returns what its listener received. */
    private static String run(String path) throws Exception {
        received[0] = "none";
        JsonRequestTask task = new JsonRequestTask();
        task.setListener((result, code) -> received[0] = result);
        task.execute(path, "HRD20402", "token-1");
        task.get(20, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        return received[0];
    }

    @Test
    public void replyOfTheServiceArrivesAsText() throws Exception {
        HttpServer server = HrdService.start(0);
        try {
            String text = run("http://127.0.0.1:" + server.getAddress().getPort() + "/hrd/HRD20402");
            JSONObject reply = new JSONObject(text);
            // HttpUtil sends funcode and captcha only, so the service misses args.videoId
            assertEquals(1, reply.getInt("code"));
            assertEquals("缺少videoId", reply.getString("message"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void unreachableServiceGivesNull() throws Exception {
        assertNull(run("http://127.0.0.1:1/hrd/HRD20402"));
    }
}
