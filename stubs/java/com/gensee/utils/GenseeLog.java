/*
 * Stand-in for the Gensee video SDK's log helper (com.gensee.utils.GenseeLog); the vendor's SDK
 * is served by no registry. It writes to Android's log.
 */
package com.gensee.utils;

import android.util.Log;

public class GenseeLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
