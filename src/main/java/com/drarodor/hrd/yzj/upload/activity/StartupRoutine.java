/*
 * Startup job for StartupActivity that first clears the session, then branches on whether a
 * tokenId is stored. If one is, it blanks the stored login values, stops NotificationService, and
 * opens MainActivity at the login page built from notification_url. If not, it stores the push
 * server settings, opens MainActivity, and creates and starts the push client held in pushClient.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.content.Intent;
import android.util.Log;

import com.drarodor.hrd.yzj.common.PreferenceHelper;

import org.androidpn.client.NotificationService;
import org.androidpn.client.p;

class StartupRoutine implements Runnable {
    final StartupActivity activity;

    StartupRoutine(StartupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.d("StartupActivity", "Runnable starting ");
        PreferenceHelper.clearSession();
        // A non-empty stored tokenId takes the reset path; the default "" sends a missing key to
        // the else branch.
        if (PreferenceHelper.getString("tokenId", "").length() > 0) {
            Log.e("StartupActivity", "xmmp waiting too long");
            PreferenceHelper.putString("edutoken", "");
            PreferenceHelper.putString("tokenId", "");
            PreferenceHelper.putString("doctorCode", "");
            PreferenceHelper.putString("service_url", "");
            PreferenceHelper.putString("phone", "");
            PreferenceHelper.putString("userName", "");
            // The push service is stopped only after the stored credentials are blanked.
            Intent intent = new Intent(activity.getApplicationContext(), NotificationService.class);
            activity.getApplicationContext().stopService(intent);
            Intent loginIntent = new Intent(activity, MainActivity.class);
            // notification_url is not reset above, so the login URL uses the last saved server
            // value, such as the one the else branch stores.
            loginIntent.putExtra("url", PreferenceHelper.getString("notification_url", "") + "/hrd/pages/Login.html");
            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivity in the task and clears the
            // activities above it.
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(loginIntent);
            activity.finish();
        } else {
            PreferenceHelper.putString("notification_url", "http://app.pda.example:7071");
            PreferenceHelper.putString("xmpp_ip", "203.0.113.44");
            Intent intent = new Intent();
            intent.setClass(activity, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            // Built with the same host that was stored as xmpp_ip just above; a() is called on it
            // straight after.
            activity.pushClient = new p(activity.getApplicationContext(), "203.0.113.44", "9006", "", "");
            activity.pushClient.a();
        }
    }
}
