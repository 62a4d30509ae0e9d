package com.drarodor.hrd.yzj.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 本地存储目录.
 */
public class AppStorage {
    /**
     * 拍照图片目录(以"/"结尾)
     */
    public static String photoDir = Environment.getExternalStorageDirectory() + "/HRD/cache/";
    /**
     * 裁剪图片保存目录(以"/"结尾)
     */
    public static String storagePath = Environment.getExternalStorageDirectory() + "/HRD/clip/";

    public static boolean isDirExists(String path) {
        return new File(path).isDirectory();
    }

    public static void createDirectory(String path) throws IOException {
        File dir = new File(path);
        if (!dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("无法创建目录: " + path);
        }
    }
}
