/*
 * Click handler that reloads startUrl in the main web view and hides the no-network view. After an
 * offline load error, startUrl holds the URL that failed.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.view.View;

class HomeClickListener implements View.OnClickListener{
    final MainActivity activity;

    HomeClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.webView.loadUrl(activity.startUrl);
        activity.noNetworkView.setVisibility(View.GONE);
    }
}
