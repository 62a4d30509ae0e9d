/*
 * Wipes app-owned storage: the contents of the internal and external cache directories, the
 * databases directory under the app's data dir, the files directory, and each caller-given
 * directory path. It also clears WebView cookies, web storage and two WebView database files. Only
 * the contents of those directories are deleted; the top directories themselves are kept.
 */
package com.drarodor.hrd.yzj.common;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import java.io.File;

/**
 * 清除应用数据: 缓存, 数据库, 文件, WEB数据, 以及指定的目录.
 */
public class AppDataCleaner {

    public static void cleanApplicationData(Context context, String[] extraDirs) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
        deleteContents(new File(context.getApplicationInfo().dataDir, "databases"));
        deleteContents(context.getFilesDir());
        cleanWebData(context);
        // extraDirs must not be null, since iterating a null array throws; a missing path or a
        // plain file yields nothing to delete.
        for (String dir : extraDirs) {
            deleteContents(new File(dir));
        }
    }

    private static void cleanWebData(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(new CookieRemoveCallback());
        cookieManager.removeSessionCookies(new CookieCallback());
        WebStorage.getInstance().deleteAllData();
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
    }

    private static void deleteContents(File dir) {
        // listFiles returns null for a plain file or a missing path, which ends the recursion;
        // getExternalCacheDir can return null when external storage is unavailable, and that null
        // is treated the same way.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Children are emptied first because File.delete cannot remove a directory that still
            // holds entries.
            deleteContents(file);
            file.delete();
        }
    }
}
