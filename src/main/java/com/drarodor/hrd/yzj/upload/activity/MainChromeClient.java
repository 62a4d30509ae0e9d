/*
 * Chrome client for the main web view. It confirms JavaScript alerts without showing them and
 * drives the activity's progress bar, which is hidden once loading reaches 100.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class MainChromeClient extends WebChromeClient{
    final MainActivity activity;

    MainChromeClient(MainActivity activity){
        super();
        this.activity=activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // No dialog is shown; the alert is confirmed so the page's script goes on.
        result.confirm();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
            // captchaRequested makes checkUpdate run only once, after the first page that reaches
            // 100%. Later loads only hide the bar.
            if(!activity.captchaRequested) {
                activity.checkUpdate();
                activity.captchaRequested = true;
            }
        }
    }

    @Override
    public void onHideCustomView() {

    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
    }
}
