/*
 * Reacts to connectivity changes for LiveVideoActivity. Losing the connection shows the no-network
 * text. Regaining it hides that text; on Wi-Fi the video is reopened if it is closed, while on
 * mobile data the video is closed and a dialog asks the user.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.drarodor.hrd.yzj.upload.service.NetworkChangeCallback;

class LiveVideoNetworkStateListener implements NetworkChangeCallback{
    final LiveVideoActivity activity;

    LiveVideoNetworkStateListener(LiveVideoActivity activity){
        this.activity=activity;
    }
    @Override
    public void onConnectionChanged(Context context,boolean isWifi,boolean isConnected) {
        if(isConnected){

            activity.noNetworkText.setVisibility(View.GONE);

            if(!isWifi){
                activity.closeVideo();
                // The dialog opens only when no builder is held, so repeated mobile events do not
                // stack dialogs; videoOpen is read after closeVideo has run.
                if(activity.dialogBuilder==null){
                    activity.showMobileNetworkDialog(activity.videoOpen);
                }
            }else{
                Log.i("LiveVideoActivity","wifi"+activity.videoOpen);
                if(!activity.videoOpen){
                    activity.openVideo();
                }
            }

        }else{
            activity.noNetworkText.setVisibility(View.VISIBLE);
        }
    }
}
