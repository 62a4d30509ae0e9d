/*
 * Answers a bridge request for device details with a JSON object whose single device field joins
 * these values with | separators: android, the Android release, the host activity's MAC address,
 * the fixed text 位置信息, HRD0000 and the version literal 1.4.1.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.os.Build;
import android.util.Log;

import com.drarodor.hrd.yzj.BridgeCallback;
import com.drarodor.hrd.yzj.BridgeHandler;

class DeviceInfoHandler implements BridgeHandler {
    final JsBridge host;
    final MainActivity activity;

    DeviceInfoHandler(JsBridge host, MainActivity activity) {
        this.host = host;
        this.activity = activity;
    }

    @Override
    public void request(Object data, BridgeCallback callback) {
        Log.i("MainActivity", "getDevice");
        String result = String.format("{\"device\": \"android|%s|%s|%s|HRD0000|%s\"}",

                Build.VERSION.RELEASE // android系统版本号
                ,
                host.activity.getMacAddress() // MAC
                ,
                ("位置信息") // 位置
                ,
                "1.4.1" // 版本号
        );

        // callback is used without a null check, so every caller must pass one.
        callback.callback(result);
    }
}
