/*
 * Once registered, receives connectivity broadcasts and reports each change to the callback if one
 * is set; otherwise it logs the change and shows toasts. It remembers whether the last event found
 * a network and whether any event has arrived yet, which gates the reconnect toast.
 */
package com.drarodor.hrd.yzj.upload.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

public class NetworkChangeReceiver extends BroadcastReceiver {
	public boolean firstEvent = true;
	public boolean connected = false;
	public NetworkChangeCallback callback;
	
	/**
	 * Pair with unregister on the same context; unregistering a receiver that was never registered
	 * throws IllegalArgumentException.
	 */
	public void register(Context context) {
		IntentFilter filter = new IntentFilter();  
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		context.registerReceiver(this, filter);
	}
	
	public void unregister(Context context) {
		context.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager conn=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		 NetworkInfo network=conn.getActiveNetworkInfo();
		if (network != null && network.isAvailable()) {
			boolean isWifi = network.getType() == ConnectivityManager.TYPE_WIFI;
			if (callback != null) {
				callback.onConnectionChanged(context,isWifi,true);
			}else{
				Log.i("NetworkChangeReceiver", network.getTypeName() +"已连接");
				// The toast shows only when an earlier event found no network, so the first event
				// received stays silent.
				if (!firstEvent &!connected) {
					Toast.makeText(context.getApplicationContext(), "网络已连接", Toast.LENGTH_LONG).show();
				}
			}
			connected = true;
		}else {
			connected = false;
			if (callback != null) {
				callback.onConnectionChanged(context,false,false);
			}else{
				Log.i("NetworkChangeReceiver", "网络已断开");
				Toast.makeText(context.getApplicationContext(), "网络已断开", Toast.LENGTH_LONG).show();
			}
		}
		firstEvent = false;
	}

}
