/*
 * Runnable that logs and posts message 512 to the activity's pendingHandler when one is set. With
 * no pendingHandler it only logs.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.util.Log;

class MainCallbackRunnable implements Runnable{
    final MainActivity activity;

    MainCallbackRunnable(MainActivity activity){
        this.activity=activity;
    }

    @Override
    public void run() {
        Log.e("MainActivity","callback");
        if(activity.pendingHandler!=null){
            activity.pendingHandler.sendEmptyMessage(512);
        }
    }
}
