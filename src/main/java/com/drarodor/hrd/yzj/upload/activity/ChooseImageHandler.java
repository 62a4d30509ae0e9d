/*
 * Bridge handler for the page's chooseImage call. It reads the request JSON, stores the upload URL
 * on the activity and the target size in preferences, then starts one of three image-picking
 * flows. Finally it installs an UploadResultHandler as the activity's handler, so a later upload
 * result is passed back through this request's bridge callback.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.util.Log;

import com.drarodor.hrd.yzj.BridgeCallback;
import com.drarodor.hrd.yzj.BridgeHandler;
import com.drarodor.hrd.yzj.common.PreferenceHelper;

import org.json.JSONException;
import org.json.JSONObject;

class ChooseImageHandler implements BridgeHandler{
    final JsBridge bridge;
    final MainActivity activity;


    ChooseImageHandler(JsBridge bridge,MainActivity activity){
        this.bridge=bridge;
        this.activity=activity;
    }

    @Override
    public void request(Object msg, BridgeCallback callback) {
        Log.i("MainActivity", "chooseImage");
        String data = msg.toString();
        String type = "";
        String maxNum = "";
        try {
            type = new JSONObject(data).getString("type");

            maxNum = new JSONObject(data).getString("count");

            // UploadRunnable later posts the chosen files to this requestUrl.
            bridge.activity.requestUrl = new JSONObject(data).getString("imgUploadPostUrl");
            PreferenceHelper.putInt("width",new JSONObject(data).getInt("width"));
            PreferenceHelper.putInt("height",new JSONObject(data).getInt("height"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // If the JSON has no type, type stays empty and falls through to openAlbum. Type "1" with
        // count "1" picks a single image, and every other combination also opens the album.
        if ("0".equals(type)) {
            bridge.activity.takePhoto();
        } else if ("1".equals(type) && "1".equals(maxNum)) {
            bridge.activity.pickImage();
        } else {
            bridge.activity.openAlbum();
        }
        // The handler is replaced on each request, so only the latest request's callback receives
        // the uploaded URL.
        bridge.activity.handler = new UploadResultHandler(this, callback);
    }
}
