/*
 * Opens a video screen from a bridge request. A videoType of exactly "Vod" selects PlayActivity,
 * and any other value selects LiveVideoActivity. videoId, videoType and shareURL are passed on as
 * extras.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.content.Intent;

import com.drarodor.hrd.yzj.BridgeCallback;
import com.drarodor.hrd.yzj.BridgeHandler;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class VideoOpenHandler implements BridgeHandler {
    final JsBridge host;
    final MainActivity activity;

    VideoOpenHandler(JsBridge host, MainActivity activity) {
        this.host = host;
        this.activity = activity;
    }

    @Override
    public void request(Object data, BridgeCallback callback) {
        // 自定义的请求对象
        String requestJson = data.toString();
        JSONTokener jsonTokener = new JSONTokener(requestJson);
        try {
            JSONObject requestObj = (JSONObject) jsonTokener.nextValue();
            Intent intent = null;
            String videoType = requestObj.getString("videoType");
            // The match is exact and case-sensitive, so "vod" opens the live screen; a missing
            // videoType throws before any intent is made.
            if(videoType.equals("Vod"))
            {
                intent = new Intent(host.activity, PlayActivity.class);
            }
            else
            {
                intent = new Intent(host.activity, LiveVideoActivity.class);
            }
            // A missing videoId or shareURL throws before startActivity, so nothing opens and the
            // exception is only printed.
            intent.putExtra("videoId",requestObj.getString("videoId"));
            intent.putExtra("videoType",videoType);
            intent.putExtra("shareURL",requestObj.getString("shareURL"));
            host.activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
