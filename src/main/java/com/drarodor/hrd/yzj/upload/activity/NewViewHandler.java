/*
 * Opens a URL from a bridge request in a new MainActivity. The JSON body must have url, which is
 * URL-decoded as UTF-8 and passed on with is_getCaptcha set to true. When the optional
 * needCallback is true, the activity is started for a result and a CallbackHandler holding the
 * callback is kept in pendingHandler. Otherwise it starts normally and pendingHandler is cleared.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.content.Intent;
import android.util.Log;

import com.drarodor.hrd.yzj.BridgeCallback;
import com.drarodor.hrd.yzj.BridgeHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class NewViewHandler implements BridgeHandler {
    final JsBridge host;
    final MainActivity activity;

    NewViewHandler(JsBridge host, MainActivity activity) {
        this.host = host;
        this.activity = activity;
    }

    @Override
    public void request(Object data, BridgeCallback callback) {
        Log.i("MainActivity", "goNewView");
        if (callback == null) Log.i("MainActivity", "callback==null");

        // 自定义的请求对象
        String requestJson = data.toString();
        JSONTokener jsonTokener = new JSONTokener(requestJson);

        Intent intent = new Intent(host.activity, MainActivity.class);
        try {
            JSONObject requestObj = (JSONObject) jsonTokener.nextValue();
            // A missing url throws here, so no activity starts, yet the transition override after
            // the try still runs.
            String url = requestObj.getString("url");
            boolean needCallback = false;
            if (requestObj.has("needCallback")) {
                needCallback = requestObj.getBoolean("needCallback");
            }

            // Percent escapes are decoded and + becomes a space; for example a%2Fb+c becomes "a/b
            // c".
            url = URLDecoder.decode(url, "UTF-8");
            intent.putExtra("url", url);
            intent.putExtra("is_getCaptcha", true);

            if (needCallback) {
                Log.i("MainActivity", "needCallback");
                // 512 is the same code that CallbackHandler reacts to when it answers the stored
                // callback.
                host.activity.startActivityForResult(intent, 512);
                host.activity.pendingHandler = new CallbackHandler(this, callback);
            } else {
                host.activity.startActivity(intent);
                host.activity.pendingHandler = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // 取消view过渡动画效果
        host.activity.overridePendingTransition(0, 0);
    }
}
