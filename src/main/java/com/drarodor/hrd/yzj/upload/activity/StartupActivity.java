/*
 * Shows the startup screen and decides when launchTask, a StartupRoutine posted on mainHandler,
 * opens the app. A duplicate launcher start, or a start that only brings an existing task forward,
 * finishes at once. On a first run, or when the stored versionCode is not 106, it clears app data,
 * stores 106, sets need_clear_local_storage and launches after splashDelay. Otherwise, if a
 * tokenId is stored, it builds p from the saved xmpp_ip, doctorCode and tokenId, calls a(), and
 * registers LoginReceiver, which may launch early and cancel launchTask. onDestroy removes any
 * pending launch and the receiver.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.drarodor.hrd.yzj.R;
import com.drarodor.hrd.yzj.common.AppDataCleaner;
import com.drarodor.hrd.yzj.common.PreferenceHelper;
import com.drarodor.hrd.yzj.common.TaskHolder;
import com.drarodor.hrd.yzj.view.SplashView;

/**
 * 启动窗体. 逻辑：
 * 1.进行版本检测，版本变化时清空缓存
 * 2.进行PUSH初始化
 * 3.启动MainActivity
 * 
 */
public class StartupActivity extends Activity {
	org.androidpn.client.p pushClient;
	
	 /**
	  * Delay in milliseconds (2 seconds) before launchTask runs in the normal paths.
	  */
	 private final int splashDelay = 2000;
     private final SplashView splashView = new SplashView();
     private LoginReceiver loginReceiver;
     protected TaskHolder appConfig = new TaskHolder();
     /**
      * Package-visible so LoginReceiver can cancel the delayed launch once a login result arrives.
      */
     final Handler mainHandler = new Handler();
     final Runnable launchTask = new StartupRoutine(this);
	 
     @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.startup);
         // When this is not the task root, only a MAIN/LAUNCHER intent finishes the activity. Any
         // other intent falls through without initialising preferences or posting a launch.
         if (!isTaskRoot()) {
             final Intent intent = getIntent();
             final String intentAction = intent.getAction();
             if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction.equals(Intent.ACTION_MAIN)) {
                 finish();
             }
         } else if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
             finish();
         } else {
             PreferenceHelper.init(this);
             // A stored versionCode of 0 or less means nothing was saved, and the else branch
             // below runs the same cleanup as a mismatch.
             if(PreferenceHelper.getInt("versionCode", 0)>0){
	             /*****版本检查并清试缓存******/
	             if(PreferenceHelper.getInt("versionCode", 0)!=106){
						 Log.i("StartupActivity", "cleanApplicationData");
						 AppDataCleaner.cleanApplicationData(this, new String[0]);
						 PreferenceHelper.putInt("versionCode",106);
						 PreferenceHelper.putBoolean("need_clear_local_storage", true);
				 }else if(PreferenceHelper.getString("tokenId", "").length()>0){
					 String docCode = PreferenceHelper.getString("doctorCode", "");
					 String token = PreferenceHelper.getString("tokenId", "");
					 String xmpp_ip = PreferenceHelper.getString("xmpp_ip", "");
					 
					//连接推送服务
					Log.d("StartupActivity", "docCode:"+ docCode +",token:" +token);
					pushClient = new org.androidpn.client.p(getApplicationContext(), xmpp_ip,
							"9006", docCode, token);
					pushClient.a();
					//注册登录结果receiver
			         loginReceiver = new LoginReceiver(this);
			         IntentFilter intentFilter = new IntentFilter(); 
			         intentFilter.addAction("org.androidpn.client.LOGIN"); 
			         registerReceiver(loginReceiver, intentFilter); 
			         Log.i("StartupActivity", "registerReceiver");
			         // 有网络时等待登录结果，否则直接启动
			         if (((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null) {
			        	 mainHandler.postDelayed(launchTask, 120000L);
			        	 return;
			         }
			         mainHandler.postDelayed(launchTask, splashDelay);
			         return;
				 }
             } else {
            	 AppDataCleaner.cleanApplicationData(this, new String[0]);
            	 PreferenceHelper.putInt("versionCode", 106);
            	 PreferenceHelper.putBoolean("need_clear_local_storage", true);
             }
             mainHandler.postDelayed(launchTask, splashDelay);
         }
     }
     
     @Override
     protected void onDestroy() {
         super.onDestroy();
         // A launch still pending must not start the main screen for a splash that is gone.
         mainHandler.removeCallbacks(launchTask);
         // loginReceiver is set only in the tokenId branch, so it is unregistered only when that
         // branch registered it.
         if (loginReceiver != null)
         unregisterReceiver(loginReceiver);
     }

}
