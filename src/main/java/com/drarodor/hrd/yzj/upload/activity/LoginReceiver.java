/*
 * Handles the login-result broadcast that StartupActivity registers it for. It first cancels the
 * startup's pending launchTask so the main screen opens only once. It then opens MainActivity on
 * the start page when LOGIN_SUCCESS is true, or on the login page otherwise, with both URLs built
 * from the saved notification_url. Finally it finishes the startup screen.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.drarodor.hrd.yzj.common.PreferenceHelper;

/**
 * 登录结果接收器.
 *
 */
  public final class LoginReceiver extends BroadcastReceiver  {

  
	private final String logTag = org.androidpn.client.LogUtil.makeLogTag(LoginReceiver.class);
    final StartupActivity owner;
    
    public LoginReceiver(StartupActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    	Log.d(logTag, "LoginReceiver.onReceive()...");
        String action = intent.getAction();
        Log.d(logTag, "action=" + action);
        if ("org.androidpn.client.LOGIN".equals(action)) {
            owner.mainHandler.removeCallbacks(owner.launchTask);
            // A broadcast without the LOGIN_SUCCESS extra counts as a failure, so the login page
            // is shown.
            boolean isLoginSuccess = intent.getBooleanExtra("LOGIN_SUCCESS",
                    false);
           
            Intent callIntent = new Intent(context,
                MainActivity.class);
            String loginUrl = "";
            if (isLoginSuccess) {
            	loginUrl = PreferenceHelper.getString("notification_url", "") + "/hrd/pages/Appstart.html";
            } else {
            	loginUrl = PreferenceHelper.getString("notification_url", "") + "/hrd/pages/Login.html";
            }
            Log.d(logTag, "url=" + loginUrl);
            callIntent.putExtra("url", loginUrl);
            // CLEAR_TOP closes any activities above an existing MainActivity in the task and
            // reuses it instead of stacking a second one.
            callIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            owner.startActivity(callIntent);
            owner.finish();
        }    
    }

}
