/*
 * Turns a bridge share request into a WXEntryActivity launch. The JSON body's desc, imgUrl, link
 * and title become intent extras of the same names. The callback is not answered, and a parse
 * error only prints its stack trace.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.content.Intent;

import com.drarodor.hrd.yzj.BridgeCallback;
import com.drarodor.hrd.yzj.BridgeHandler;
import com.drarodor.hrd.yzj.wxapi.WXEntryActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class ShareHandler implements BridgeHandler {
    final JsBridge host;
    final MainActivity activity;

    ShareHandler(JsBridge host, MainActivity activity) {
        this.host = host;
        this.activity = activity;
    }

    @Override
    public void request(Object data, BridgeCallback callback) {
        // 自定义的请求对象
        String requestJson = data.toString();
        JSONTokener jsonTokener = new JSONTokener(requestJson);

        // The intent is built before parsing and started after the try, only when every field was
        // read.
        Intent intent = new Intent(host.activity, WXEntryActivity.class);
        try {
            JSONObject requestObj = (JSONObject) jsonTokener.nextValue();
            // A missing key stops here, and nothing is shared.
            intent.putExtra("desc", requestObj.getString("desc"));
            intent.putExtra("imgUrl", requestObj.getString("imgUrl"));
            intent.putExtra("link", requestObj.getString("link"));
            intent.putExtra("title", requestObj.getString("title"));
        } catch (JSONException e) {
            e.printStackTrace();
            // Returning here means a partly filled intent is never started.
            return;
        }
        host.activity.startActivity(intent);
    }
}
