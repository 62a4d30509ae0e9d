package com.drarodor.hrd.yzj;

/**
 * Reply to the page: the text reaches the callback the page passed with its message.
 */
public interface BridgeCallback {
    void callback(String data);
}
