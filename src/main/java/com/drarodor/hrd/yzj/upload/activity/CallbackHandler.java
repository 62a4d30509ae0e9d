/*
 * Forwards a completion message to a bridge callback. NewViewHandler creates one when the opened
 * page needs a reply. A message whose what is 512, the request code NewViewHandler also uses,
 * answers the stored callback with an empty JSON object when there is a callback.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.drarodor.hrd.yzj.BridgeCallback;

class CallbackHandler extends Handler {
    final NewViewHandler parent;
    final BridgeCallback callback;

    CallbackHandler(NewViewHandler parent, BridgeCallback callback) {
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 512:
                Log.i("MainActivity", "CALLBACK_SUCCESS");

                if (callback != null) {
                    callback.callback("{}");
                }
                break;
        }
    }
}
