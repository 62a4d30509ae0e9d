/*
 * WebView client for MainActivity. It registers the native handlers the page calls by name, such
 * as chooseImage and setLoginState, and each handler shares this bridge and the activity. After a
 * page finishes, it clears the page's localStorage once when the need_clear_local_storage
 * preference is set. When a load fails while offline, it shows the no-network view instead of the
 * page.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.drarodor.hrd.yzj.LoggingWebViewClient;
import com.drarodor.hrd.yzj.common.PreferenceHelper;
import com.drarodor.hrd.yzj.util.NetworkUtil;

class JsBridge extends LoggingWebViewClient{
    final MainActivity activity;

    public JsBridge(MainActivity activity, WebView webView) {
        // A ToastJsHandler built on the same activity is passed to the base class along with the
        // web view.
        super(webView, new ToastJsHandler(activity));
        this.activity=activity;
        enableLogging();
        registerHandler("redirect",new RedirectHandler(this,activity));
        registerHandler("setLoginState",new LoginStateHandler(this,activity));
        registerHandler("setLogoutState",new LogoutHandler(this,activity));
        registerHandler("getDevice",new DeviceInfoHandler(this,activity));
        registerHandler("playGrVideo",new VideoOpenHandler(this,activity));
        registerHandler("shareApp",new ShareHandler(this,activity));
        registerHandler("goNewView",new NewViewHandler(this,activity));
        registerHandler("goback",new GoBackHandler(this,activity,webView));
        registerHandler("chooseImage",new ChooseImageHandler(this,activity));
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        Log.e("onPageFinished", "url: " + webView.getUrl());

        // The flag is reset right after clearing, so only the next finished page has its storage
        // cleared.
        if (PreferenceHelper.getBoolean("need_clear_local_storage", false)) {
            webView.loadUrl("javascript:localStorage.clear()");
            Log.e("MainActivity", "localStorage.clear()");
            PreferenceHelper.putBoolean("need_clear_local_storage", false);
        }

        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Errors while a network is available are left to the base class. Only offline failures
        // switch to the no-network view.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            view.stopLoading();
            activity.noNetworkView.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
            // Storing the failing URL makes the home button reload the page that failed.
            activity.startUrl = failingUrl;
            Log.e("onReceivedError", errorCode + "url: " + webView.getUrl());
            // The body is blanked so the failed page's content does not show behind the no-network
            // view.
            webView.loadUrl("javascript:document.body.innerHTML=\"\"");
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        return super.shouldOverrideUrlLoading(view, url);
    }
}
