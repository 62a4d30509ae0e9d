package com.drarodor.hrd.yzj;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * WebViewClient with a JS bridge. The page calls
 * WebViewJavascriptBridge.callHandler(name, data, callback) or .send(data, callback);
 * the message comes in through the "AndroidBridge" object, the named handler (or the default
 * one) runs on the UI thread, and its reply goes back to the page's callback.
 */
public class LoggingWebViewClient extends WebViewClient {
    private static final String TAG = "LoggingWebViewClient";
    /** Injected on every page finish; fires WebViewJavascriptBridgeReady once the bridge is there. */
    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge)return;"
            + "var cbs={},n=0;"
            + "function call(h,d,cb){var id='';if(cb){id='cb'+(++n);cbs[id]=cb;}"
            + "AndroidBridge.send(h||'',d==null?'':typeof d=='string'?d:JSON.stringify(d),id);}"
            + "window.WebViewJavascriptBridge={callHandler:call,"
            + "send:function(d,cb){call('',d,cb);},"
            + "_reply:function(id,d){var cb=cbs[id];delete cbs[id];if(cb)cb(d);}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady',false,false);"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);})()";

    protected WebView webView;
    private final BridgeHandler defaultHandler;
    private final Map<String, BridgeHandler> handlers = new HashMap<String, BridgeHandler>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean logging;

    public LoggingWebViewClient(WebView webView, BridgeHandler defaultHandler) {
        this.webView = webView;
        this.defaultHandler = defaultHandler;
        webView.addJavascriptInterface(this, "AndroidBridge");
    }

    public void enableLogging() {
        logging = true;
    }

    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    /**
     * Called by the page (on the WebView's bridge thread). An empty handler name means the
     * default handler; an empty callbackId means the page wants no reply.
     */
    @JavascriptInterface
    public void send(final String handlerName, final String data, final String callbackId) {
        if (logging) Log.i(TAG, "in: " + handlerName + " " + data + " cb=" + callbackId);
        final BridgeHandler handler = handlerName == null || handlerName.length() == 0
                ? defaultHandler : handlers.get(handlerName);
        if (handler == null) {
            Log.e(TAG, "no handler: " + handlerName);
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.request(data, new BridgeCallback() {
                    @Override
                    public void callback(String reply) {
                        if (logging) Log.i(TAG, "out: " + reply + " cb=" + callbackId);
                        if (callbackId == null || callbackId.length() == 0) return;
                        runJs("WebViewJavascriptBridge._reply(" + JSONObject.quote(callbackId) + ","
                                + JSONObject.quote(reply).replace("%", "\\u0025") + ")");
                    }
                });
            }
        });
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        runJs(BRIDGE_JS);
        super.onPageFinished(view, url);
    }

    /** loadUrl decodes %XX in javascript: URLs, hence '%' is sent as a JS escape above. */
    private void runJs(String js) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(js, null);
        } else {
            webView.loadUrl("javascript:" + js);
        }
    }
}
