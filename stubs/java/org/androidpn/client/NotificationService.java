/*
 * Stand-in for the push client library's NotificationService (org.androidpn.client), which no
 * registry serves. The push server commands other machines and is not rebuilt: this service
 * keeps the settings it was started with and connects to nothing.
 */
package org.androidpn.client;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class NotificationService extends Service {
    private static final String TAG = LogUtil.makeLogTag(NotificationService.class);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Log.d(TAG, "push server " + intent.getStringExtra("XMPP_HOST") + ":" + intent.getStringExtra("XMPP_PORT")
                    + " user " + intent.getStringExtra("XMPP_USERNAME") + " (not connected: stand-in)");
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
