package com.drarodor.hrd.yzj.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 异步图片加载完成的回调; params[0] 为原图路径.
 */
public interface ImageCallback {
    public void imageLoaded(ImageView imageView, Bitmap bitmap, Object... params);
}
