/*
 * Wraps one private SharedPreferences file with typed read and write methods. open must be called
 * first. Before that, reads return 0, null or false whatever default is passed, and writes return
 * false. Each write builds its own editor and commits synchronously, returning whether the commit
 * succeeded.
 */
package com.drarodor.hrd.yzj.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreference---短小精悍，建议存储轻量级数据
 */
public class SharedPreferenceStore {
    private SharedPreferences prefs = null;

    /**
     * 打开文件
     *
     * @param file
     */
    public void open(Context context, String file) {
        // MODE_PRIVATE limits the file to this app; calling open again with another name switches
        // every later read and write to that file.
        prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    // ---------------------------------Int---------------------------------------------//
    public boolean writeInt(String name, int value) {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(name, value);
            // 提交数据
            return editor.commit();
        }
        return false;
    }

    public int readInt(String name, int defaultValue) {
        if (prefs != null) {
            return prefs.getInt(name, defaultValue);
        }
        // When no file is open, 0 is returned even if the caller passed another default.
        return 0;
    }

    // ---------------------------------String--------------------------------------------//
    public boolean writeString(String name, String value) {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(name, value);
            return editor.commit();
        }
        return false;
    }

    public String readString(String name, String defaultValue) {
        if (prefs != null) {
            return prefs.getString(name, defaultValue);
        }
        // With no file open this returns null rather than defaultValue, which is the failure case
        // PreferenceHelper.getString reports.
        return null;
    }

    // ---------------------------------Boolean--------------------------------------------//
    public boolean writeBoolean(String name, boolean value) {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(name, value);
            return editor.commit();
        }
        return false;
    }

    public boolean readBoolean(String name, boolean defaultValue) {
        if (prefs != null) {
            return prefs.getBoolean(name, defaultValue);
        }
        return false;
    }

    // ---------------------------------basic---------------------------------------------//

    public void clear() {
        // 初始化Editor对象
        SharedPreferences.Editor editor = prefs.edit();
        // open must have run first, since prefs is used here without a null check.
        editor.clear();
        editor.commit();
        try {
            // After the commit, the calling thread pauses for 500 ms; an interruption during the
            // pause is ignored.
            Thread.sleep(500);
        } catch (Exception ex) {
        }
    }

}
