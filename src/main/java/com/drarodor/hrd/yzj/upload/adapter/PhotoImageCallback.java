/*
 * Applies an asynchronously loaded photo bitmap to its ImageView only if the view's tag still
 * equals the requested path passed as params[0]. If the tag differs, or if the view or bitmap is
 * null, it only logs under the adapter's tag.
 */
package com.drarodor.hrd.yzj.upload.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.drarodor.hrd.yzj.util.ImageCallback;

/**
 * 图片加载回调函数
 */
class PhotoImageCallback implements ImageCallback {

    final SelectPhotoAdapter adapter;

    PhotoImageCallback(SelectPhotoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void imageLoaded(ImageView imageViewByTag, Bitmap bitmap, Object... params) {
        if (imageViewByTag != null && bitmap != null) {
            String url = (String) params[0];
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
