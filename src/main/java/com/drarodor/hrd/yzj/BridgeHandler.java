package com.drarodor.hrd.yzj;

/**
 * Native handler for a page message; runs on the UI thread.
 */
public interface BridgeHandler {
    void request(Object data, BridgeCallback callback);
}
