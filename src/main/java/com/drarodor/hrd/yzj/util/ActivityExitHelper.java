package com.drarodor.hrd.yzj.util;

import android.app.Activity;
import android.os.Build;

/**
 * Closes the app: finishes the activities of the task (no System.exit).
 */
public class ActivityExitHelper {

    public static void exitApp(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            activity.finishAffinity();
        } else {
            activity.finish();
        }
    }
}
