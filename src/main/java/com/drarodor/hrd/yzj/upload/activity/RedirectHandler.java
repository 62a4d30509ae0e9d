/*
 * Bridge handler for the page's redirect call. It fills the activity's redirectUrlMap from the
 * urlMap array in the request JSON. Each array element must be an object, and its keys and string
 * values are added as entries.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.util.Log;

import com.drarodor.hrd.yzj.BridgeCallback;
import com.drarodor.hrd.yzj.BridgeHandler;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class RedirectHandler implements BridgeHandler{

    final JsBridge bridge;
    final MainActivity activity;

    RedirectHandler(JsBridge bridge,MainActivity activity){
        this.bridge=bridge;
        this.activity=activity;
    }

    @Override
    public void request(Object msg, BridgeCallback callback) {
        Log.i("MainActivity", "redirect`");
        String data = msg.toString();
        JSONTokener jsonParser = new JSONTokener(data);
        try {
            JSONObject requestObj = (JSONObject) jsonParser.nextValue();
            JSONArray arr = requestObj.getJSONArray("urlMap");
            // Copy every key/url pair of each entry into the redirect map
            for (int i = 0; i < arr.length(); i++) {
                JSONObject entry = (JSONObject) arr.get(i);
                Iterator it = entry.keys();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    // Entries are put straight into the activity's map, so a JSONException partway
                    // through leaves the pairs already copied in place.
                    bridge.activity.redirectUrlMap.put(key, entry.getString(key));
                }


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
