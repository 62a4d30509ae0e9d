/*
 * Bridge handler for the page's setLoginState call. It parses the login JSON, points MainClient at
 * the given service URL, saves the session fields in preferences, and restarts the push
 * connection. eduServiceToken is required, while the other fields default to empty strings when
 * absent. A JSONException, such as a missing eduServiceToken, skips all saving and the restart.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.drarodor.hrd.yzj.BridgeCallback;
import com.drarodor.hrd.yzj.BridgeHandler;
import com.drarodor.hrd.yzj.common.MainClient;
import com.drarodor.hrd.yzj.common.PreferenceHelper;

import org.androidpn.client.NotificationService;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class LoginStateHandler implements BridgeHandler{

    final JsBridge bridge;
    final MainActivity activity;
    LoginStateHandler(JsBridge bridge,MainActivity activity){
        this.bridge=bridge;
        this.activity=activity;
    }

    @Override
    public void request(Object msg, BridgeCallback callback) {
        Log.i("MainActivity", "setLoginState");
        String data = msg.toString();
        JSONTokener jsonParser = new JSONTokener(data);
        try {
            // A JSON value that is not an object throws ClassCastException, which this catch does
            // not handle.
            JSONObject person = (JSONObject) jsonParser.nextValue();
            String edutoken = person.getString("eduServiceToken");
            String tokenId = "";
            String service_url = "";
            String doctorCode = "";
            String phone = "";
            String userName = "";
            // For example, captcha "abc" gives tokenId "token@abc". Without a captcha, tokenId
            // stays empty.
            if (person.has("captcha")) {
                tokenId = "token@" + person.getString("captcha");
            }
            if (person.has("serviceUrl")) {
                service_url = person.getString("serviceUrl");
            }
            if (person.has("doctorCode")) {
                doctorCode = person.getString("doctorCode");
            }
            if (person.has("phone")) {
                phone = person.getString("phone");
            }

            if (person.has("userName")) {
                userName = person.getString("userName");
            }

            // An empty service URL only shows a toast. The values are still saved and the push
            // connection is still restarted.
            if (null == service_url) {
                Toast.makeText(bridge.activity, "视频接口地址为空", Toast.LENGTH_SHORT).show();
            } else if (service_url.length() == 0) {
                Toast.makeText(bridge.activity, "视频接口地址为空", Toast.LENGTH_SHORT).show();
            } else {
            MainClient.initService(service_url);
            }

            // CourseInfoCallback later reads the stored userName as the live-room nickname.
            PreferenceHelper.putString("edutoken", edutoken);
            PreferenceHelper.putString("tokenId", tokenId);
            PreferenceHelper.putString("doctorCode", doctorCode);
            PreferenceHelper.putString("service_url", service_url);
            PreferenceHelper.putString("phone", phone);
            PreferenceHelper.putString("userName", userName);
            // The host comes from the stored xmpp_ip and is empty if it was never saved.
            String xmpp_ip = PreferenceHelper.getString("xmpp_ip", "");
            // Restart the push connection with the new login
            Intent stopIntent = new Intent(bridge.activity.getApplicationContext(), NotificationService.class);
            bridge.activity.getApplicationContext().stopService(stopIntent);
            org.androidpn.client.p xmppManager = new org.androidpn.client.p(bridge.activity.getApplicationContext(), xmpp_ip, "9006", doctorCode, tokenId);
            xmppManager.a();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
