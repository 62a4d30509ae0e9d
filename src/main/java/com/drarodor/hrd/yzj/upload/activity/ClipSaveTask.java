/*
 * Background job started by ClipConfirmListener: it takes the clipped bitmap from the activity's
 * clip layout, writes it as a PNG under AppStorage.storagePath, dismisses the progress dialog, and
 * returns the file path to the caller as the "path" extra with RESULT_OK before finishing.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.drarodor.hrd.yzj.util.AppStorage;
import com.drarodor.hrd.yzj.util.BitmapSaver;

import java.io.IOException;

class ClipSaveTask implements Runnable {
    final ClipConfirmListener confirmListener;

    ClipSaveTask(ClipConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void run() {
        Bitmap bitmap = confirmListener.activity.clipImageLayout.clip();
        // 存储裁剪的图片
        if (!AppStorage.isDirExists(AppStorage.storagePath)) {
            // If the directory cannot be created, the failure is only printed and saving is still
            // attempted.
            try {
                AppStorage.createDirectory(AppStorage.storagePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The file is named by the current time in milliseconds, for example storagePath followed
        // by "123456.png".
        String newPath = AppStorage.storagePath + System.currentTimeMillis() + ".png";
        BitmapSaver.save(bitmap, newPath);
        confirmListener.activity.progressDialog.dismiss();

        Intent intent = new Intent();
        intent.putExtra("path", newPath);
        // The result is set before finish so the caller's result callback receives the path.
        confirmListener.activity.setResult(Activity.RESULT_OK, intent);
        confirmListener.activity.finish();
    }
}
