/*
 * Handles the bridge logout request. It blanks the stored login fields and stops
 * NotificationService through the application context. It then builds a p from the stored xmpp_ip
 * and calls a on it. The callback is not used.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.content.Intent;
import android.util.Log;

import com.drarodor.hrd.yzj.BridgeCallback;
import com.drarodor.hrd.yzj.BridgeHandler;
import com.drarodor.hrd.yzj.common.PreferenceHelper;

import org.androidpn.client.NotificationService;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class LogoutHandler implements BridgeHandler {
    final JsBridge host;
    final MainActivity activity;

    LogoutHandler(JsBridge host, MainActivity activity) {
        this.host = host;
        this.activity = activity;
    }

    @Override
    public void request(Object data, BridgeCallback callback) {
        Log.i("MainActivity", "setLogoutState");
        String jsonString = data.toString();
        JSONTokener jsonTokener = new JSONTokener(jsonString);
        try {
            // A body that does not parse throws JSONException, which is only printed, so none of
            // the clearing below takes place.
            JSONObject request = (JSONObject) jsonTokener.nextValue();
            //删除本地缓存的用户信息
            PreferenceHelper.putString("edutoken","");
            PreferenceHelper.putString("tokenId", "");
            PreferenceHelper.putString("doctorCode", "");
            PreferenceHelper.putString("service_url", "");
            PreferenceHelper.putString("phone", "");
            PreferenceHelper.putString("userName", "");
            // The same application context is used to build the intent and to stop the service.
            Intent intent = new Intent(host.activity.getApplicationContext(), NotificationService.class);
            host.activity.getApplicationContext().stopService(intent);
            String xmpp_ip = PreferenceHelper.getString("xmpp_ip", "");
            // p is given the application context, the stored xmpp_ip (empty when none was saved),
            // the fixed string 9006 and two empty strings.
            org.androidpn.client.p xmppManager = new org.androidpn.client.p(host.activity.getApplicationContext(), xmpp_ip, "9006" , "", "");
            xmppManager.a();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
