package com.drarodor.hrd.yzj.util;

import android.app.Activity;

import java.util.ArrayList;

/**
 * 相册各界面的集合与最多可选图片数.
 */
public class ActivityStack {
    /**
     * 最多可选9张图片
     */
    public static int maxSelect = 9;

    public static ArrayList<Activity> activities = new ArrayList<Activity>();

    /**
     * 关闭所有相册界面
     */
    public static void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }
}
