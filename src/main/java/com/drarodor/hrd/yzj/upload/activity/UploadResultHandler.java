/*
 * Handler that returns an uploaded image's server URL to the web page. For message 291 it reads
 * filePath from the bundle and passes it to the bridge callback of the chooseImage request that
 * created it.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.drarodor.hrd.yzj.BridgeCallback;

class UploadResultHandler extends Handler{
    final ChooseImageHandler owner;
    final BridgeCallback callback;

    UploadResultHandler(ChooseImageHandler owner,BridgeCallback callback){
        this.owner=owner;
        this.callback=callback;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        switch (msg.what) {

            // Other codes are ignored, including 292, which UploadRunnable sends for an empty
            // result, so the page gets no reply.
            case 291:
                Log.i("MainActivity", "UPLOAD_SUCCESS" + bundle.getString("filePath"));
                String serverImageUrl = bundle.getString("filePath");

                callback.callback(serverImageUrl);
                break;
        }
    }
}
