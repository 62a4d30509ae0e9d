/*
 * Receives a Boolean through the WebView ValueCallback interface and forwards it to onResult,
 * whose body is empty, so the value is dropped.
 */
package com.drarodor.hrd.yzj.common;

import android.webkit.ValueCallback;

final class CookieCallback implements ValueCallback<Boolean> {
    public void onResult(Boolean value) {

    }

    public void onReceiveValue(Boolean value) {
        onResult(value);
    }
}
