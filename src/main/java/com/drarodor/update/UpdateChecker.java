package com.drarodor.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 版本更新检测.
 * 向 updateUrl + "checkUpdate?appName=..&appCode=..&versionCode=.." 询问,
 * 服务端答 {"update":true,"versionCode":..,"text":..,"url":..} 或 {"update":false}.
 */
public class UpdateChecker {
    private static final String TAG = "UpdateChecker";

    public void check(final Context context, final String appName, final String appCode,
                      final String versionCode, final String updateUrl) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final JSONObject info = query(updateUrl + "checkUpdate?appName=" + encode(appName)
                        + "&appCode=" + encode(appCode) + "&versionCode=" + encode(versionCode));
                if (info != null && info.optBoolean("update")) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showDialog(context, info.optString("text"), info.optString("url"));
                        }
                    });
                }
            }
        }).start();
    }

    private static void showDialog(final Context context, String text, final String url) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage(text)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    private static JSONObject query(String address) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return null;
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
