/*
 * Handler given to the LoggingWebViewClient constructor in JsBridge. It shows each received
 * message in a long toast and answers through the callback with a fixed reply string.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.widget.Toast;

import com.drarodor.hrd.yzj.BridgeCallback;
import com.drarodor.hrd.yzj.BridgeHandler;

class ToastJsHandler implements BridgeHandler{
    final MainActivity activity;
    ToastJsHandler(MainActivity activity){
        this.activity=activity;
    }

    @Override
    public void request(Object msg, BridgeCallback callback) {
        Toast.makeText(activity, "ObjC Received message from JS:" + msg, Toast.LENGTH_LONG).show();
        callback.callback("Response for message from ObjC!");
    }
}
