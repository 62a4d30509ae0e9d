/*
 * Click handler that steps the main web view back one page and hides the no-network view so the
 * page is visible again.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener{
    final MainActivity activity;
    BackClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.webView.goBack();
        activity.noNetworkView.setVisibility(View.GONE);
    }
}
