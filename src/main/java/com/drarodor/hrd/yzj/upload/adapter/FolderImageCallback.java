/*
 * Receives an asynchronously loaded folder cover and applies it only if the ImageView still
 * carries the requested path as its tag.
 */
package com.drarodor.hrd.yzj.upload.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.drarodor.hrd.yzj.util.ImageCallback;

/**
 * 文件夹图片加载回调函数，当异步图片加载完成，利用该函数通知主体完成显示
 */
class FolderImageCallback implements ImageCallback {

    final ImageAdapter adapter;

    FolderImageCallback(ImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void imageLoaded(ImageView imageViewByTag, Bitmap bitmap, Object... params) {
        if (imageViewByTag != null && bitmap != null) {
            String url = (String) params[0];
            // params[0] is taken as the requested path. If a recycled row's tag has changed, for
            // example from a.jpg to b.jpg, a mismatch is logged instead of showing the stale
            // bitmap.
            if (url != null && url.equals(imageViewByTag.getTag())) {
                imageViewByTag.setImageBitmap(bitmap);
            } else {
                Log.e(adapter.tag, "callback, bmp not match");
            }

        } else {
            Log.e(adapter.tag, "callback, bmp null");
        }
    }
}
