/*
 * When GoBackHandler posts it to the web view, it calls handleBack on the bridge's host activity.
 */
package com.drarodor.hrd.yzj.upload.activity;

class GoBackRunnable implements Runnable {
    final GoBackHandler handler;
    GoBackRunnable(GoBackHandler handler){
        this.handler = handler;
    }
    @Override
    public void run() {
        handler.host.activity.handleBack();
    }
}
