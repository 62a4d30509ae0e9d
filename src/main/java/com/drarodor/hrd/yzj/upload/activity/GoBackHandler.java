/*
 * Handles a bridge go-back request by posting a GoBackRunnable to the web view, so the activity's
 * back handling runs on the view's thread. The callback is not answered, and nothing happens when
 * webView is null.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.util.Log;
import android.webkit.WebView;

import com.drarodor.hrd.yzj.BridgeCallback;
import com.drarodor.hrd.yzj.BridgeHandler;

class GoBackHandler implements BridgeHandler {
    final JsBridge host;
    final MainActivity activity;
    final WebView webView;

    GoBackHandler(JsBridge host, MainActivity activity, WebView webView) {
        this.host = host;
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void request(Object data, BridgeCallback callback) {
        Log.i("goback", "goback");
        if(this.webView!=null)
            this.webView.post(new GoBackRunnable(this));
    }
}
