/*
 * Receives connectivity changes, saying whether the network is Wi-Fi and whether it is connected.
 */
package com.drarodor.hrd.yzj.upload.service;

import android.content.Context;

public interface NetworkChangeCallback {

	void onConnectionChanged(Context context,boolean isWifi,boolean isConnected);

}
