/*
 * Turns push broadcasts carrying the SHOW_NOTIFICATION action into status bar notifications.
 * onReceive reads the id, API key, title, message and uri extras and passes them to
 * showNotification. showNotification builds a legacy Notification with lights, sound, vibration
 * and auto-cancel. A non-empty uri makes a tap open MainActivity with that uri joined to a stored
 * base url; otherwise a tap launches StartupActivity as the launcher would.
 */
package com.drarodor.hrd.yzj.upload.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.drarodor.hrd.yzj.R;
import com.drarodor.hrd.yzj.common.PreferenceHelper;
import com.drarodor.hrd.yzj.upload.activity.MainActivity;
import com.drarodor.hrd.yzj.upload.activity.StartupActivity;

import org.androidpn.client.LogUtil;

import java.util.Random;

/**
 * Notification广播接收者
 *
 */
public final class NotificationReceiver extends BroadcastReceiver {

	private static final String TAG = LogUtil.makeLogTag(NotificationReceiver.class);

	public NotificationReceiver() {
	}

	/**
	 * 显示通知栏
	 */
	public void showNotification(final Context context, String id, String apiKey,
			String title, String message, String uri) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// The Random is seeded with the current time. Its values serve as both the PendingIntent
		// request code and the notification id, so each call normally posts a separate
		// notification instead of replacing an earlier one.
		Random random = new Random(System.currentTimeMillis());
		// Log the notification data
		Log.d(TAG, "notify()...");
		Log.d(TAG, "notificationId=" + id);
		Log.d(TAG, "notificationApiKey=" + apiKey);
		Log.d(TAG, "notificationTitle=" + title);
		Log.d(TAG, "notificationMessage=" + message);
		Log.d(TAG, "notificationUri=" + uri);

		int icon = R.drawable.ic_launcher;
		long when = System.currentTimeMillis();
		Notification notification = new Notification();
		notification.icon = icon;
		notification.defaults = Notification.DEFAULT_LIGHTS;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.when = when;
		notification.tickerText = message;
		if (uri != null && !uri.equals("")) {
			Intent intent = new Intent(context, MainActivity.class);
			// The stored base (empty if unset) is joined to the uri with a slash. For example,
			// base B and uri p give B/p, and with no stored base the result is /p.
			uri = PreferenceHelper.getString("notification_url", "")+"/"+uri;
			intent.putExtra("url", uri);
			intent.putExtra("is_getCaptcha", true);
			intent.putExtra("is_fromNotification", true);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// FLAG_UPDATE_CURRENT would overwrite the extras of a matching pending intent. A
			// random request code makes such a match unlikely, so each notification keeps its own
			// url.
			PendingIntent pendingIntent = PendingIntent.getActivity(
					context, random.nextInt(), intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(context, title, message,
					pendingIntent);
			notificationManager.notify(random.nextInt(), notification);
		} else {
			Intent intent = new Intent(Intent.ACTION_MAIN); 
			intent.addCategory(Intent.CATEGORY_LAUNCHER);  
			intent.setComponent(new ComponentName(context, StartupActivity.class));  
			// With the launcher action and category, these flags make the tap behave like opening
			// the app from the home screen.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);  
			PendingIntent pendingIntent = PendingIntent.getActivity(context, random.nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);   
			notification.setLatestEventInfo(context, title, message, pendingIntent);  
			notificationManager.notify(random.nextInt(), notification);
		}
	}

	/**
	 * 广播接收者接收到广播信息后需要处理的操作。
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(TAG, "NotificationReceiver.onReceive()...");
		String action = intent.getAction();
		Log.d(TAG, "action=" + action);
		// Broadcasts with any other action are only logged.
		if ("org.androidpn.client.SHOW_NOTIFICATION".equals(action)) {
			String notificationId = intent.getStringExtra("NOTIFICATION_ID");
			String notificationApiKey = intent.getStringExtra("NOTIFICATION_API_KEY");
			String notificationTitle = intent.getStringExtra("NOTIFICATION_TITLE");
			String notificationMessage = intent.getStringExtra("NOTIFICATION_MESSAGE");
			String notificationUri = intent.getStringExtra("NOTIFICATION_URI");
			showNotification(context, notificationId, notificationApiKey,
					notificationTitle, notificationMessage, notificationUri);
		}
	}

}
