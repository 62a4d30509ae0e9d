package com.drarodor.hrd.yzj.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 图片缓存: 在后台线程载入图片(先缩略图, 无缩略图时取缩小的原图), 在主线程回调.
 */
public class BitmapCache {
    private Handler handler = new Handler(Looper.getMainLooper());
    private HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();

    public void displayBitmap(final ImageView imageView, final String thumbPath, final String sourcePath,
                              final ImageCallback callback) {
        if (TextUtils.isEmpty(thumbPath) && TextUtils.isEmpty(sourcePath)) {
            return;
        }
        final String key = TextUtils.isEmpty(thumbPath) ? sourcePath : thumbPath;
        synchronized (imageCache) {
            SoftReference<Bitmap> reference = imageCache.get(key);
            Bitmap cached = reference == null ? null : reference.get();
            if (cached != null) {
                if (callback != null) {
                    callback.imageLoaded(imageView, cached, sourcePath);
                }
                return;
            }
        }
        imageView.setImageBitmap(null);
        new Thread() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                if (!TextUtils.isEmpty(thumbPath)) {
                    bitmap = BitmapFactory.decodeFile(thumbPath);
                }
                if (bitmap == null && !TextUtils.isEmpty(sourcePath)) {
                    bitmap = decodeSampled(sourcePath, 256);
                }
                if (bitmap != null) {
                    synchronized (imageCache) {
                        imageCache.put(key, new SoftReference<Bitmap>(bitmap));
                    }
                }
                final Bitmap result = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.imageLoaded(imageView, result, sourcePath);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * 按2的幂缩小, 直到较短边小于 size 的两倍
     */
    private Bitmap decodeSampled(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
