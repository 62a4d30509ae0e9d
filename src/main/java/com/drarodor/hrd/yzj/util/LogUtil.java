package com.drarodor.hrd.yzj.util;

import android.util.Log;

/**
 * 日志输出.
 */
public class LogUtil {
    private static final String TAG = "HRD";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
