/*
 * Static facade over one SharedPreferenceStore that reads and writes ints, strings and booleans in
 * the preferences file saveDataGlobal. init must run with a Context before use. Until then the
 * store has no file open, so reads return 0, null or false and writes return false. clearSession
 * removes only the session-related keys, while clearAll wipes the whole file.
 */
package com.drarodor.hrd.yzj.common;

import android.content.Context;

public class PreferenceHelper {

    private static SharedPreferenceStore store = new SharedPreferenceStore();

    //---------------------------------Int----------------------------------------------//

    public static boolean putInt(String name, int value) {
        return store == null ? false : store.writeInt(name, value);
    }

    public static int getInt(String name, int defaultValue) {
        return store == null ? 0 : store.readInt(name, defaultValue);
    }

    //---------------------------------String---------------------------------------------//

    public static boolean putString(String name, String value) {
        return store == null ? false : store.writeString(name, value);
    }

    /**
     * 失败返回null
     */
    public static String getString(String name, String defaultValue) {
        return store == null ? null : store.readString(name, defaultValue);
    }

    //---------------------------------Boolean---------------------------------------------//

    public static boolean putBoolean(String name, boolean value) {
        return store == null ? false : store.writeBoolean(name, value);
    }

    public static boolean getBoolean(String name, boolean defaultValue) {
        return store == null ? false : store.readBoolean(name, defaultValue);
    }

    /**
     * 清除session
     */
    public static void clearSession() {
        if (store != null) {
            // Writing a null string removes the key in SharedPreferences. Each write commits on
            // its own, so the six keys are cleared one commit at a time rather than atomically.
            store.writeString("post_token", null);
            store.writeString("validate_code", null);
            store.writeString("timeout", null);
            store.writeString("connTime", null);
            store.writeString("width", null);
            store.writeString("height", null);
        }
    }

    // ---------------------------------basic---------------------------------------------//

    /**
     * 初始化全局存储器
     */
    public static void init(Context context) {
        // Must be called before any get or put; calling it again reopens the same file.
        store.open(context, "saveDataGlobal");
    }


    /**
     * 清除所有数据
     */
    public static void clearAll() {
        // Wipes every key in saveDataGlobal, including values unrelated to the session, and blocks
        // for about half a second inside the store.
        store.clear();
    }
}
