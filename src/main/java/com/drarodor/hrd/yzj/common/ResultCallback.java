/*
 * Callback that receives a response string, which may be null, together with an integer code.
 */
package com.drarodor.hrd.yzj.common;

public interface ResultCallback {
    /**
     * 返回结果的回调
     */
    void onResult(String str, int code);
}
