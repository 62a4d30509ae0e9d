package com.drarodor.hrd.yzj.upload.zoom;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * 让ImageView可缩放: 双击在原大小与两倍之间缩放(ZoomAnimator), 长按交给 longClickListener.
 */
public class ImageZoomAttacher implements View.OnTouchListener, View.OnLayoutChangeListener,
        GestureDetector.OnDoubleTapListener {
    static final float MIN_SCALE = 1.0f;
    static final float MAX_SCALE = 2.0f;

    final WeakReference<ImageView> imageViewRef;
    /**
     * 在居中适配之上的缩放矩阵
     */
    final Matrix imageMatrix = new Matrix();
    private final Matrix baseMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    private GestureDetector gestureDetector;
    View.OnLongClickListener longClickListener;

    public ImageZoomAttacher(ImageView imageView) {
        imageViewRef = new WeakReference<ImageView>(imageView);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        gestureDetector = new GestureDetector(imageView.getContext(), new ZoomGestureListener(this));
        gestureDetector.setOnDoubleTapListener(this);
        updateMatrix();
    }

    public ImageView getImageView() {
        return imageViewRef.get();
    }

    public float getScale() {
        imageMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * 居中适配后叠加 imageMatrix, 设置到ImageView上
     */
    public void updateMatrix() {
        ImageView imageView = getImageView();
        if (null == imageView) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        baseMatrix.reset();
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(imageMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        updateMatrix();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        ImageView imageView = getImageView();
        if (null == imageView) {
            return false;
        }
        float target = getScale() < MAX_SCALE ? MAX_SCALE : MIN_SCALE;
        imageView.post(new ZoomAnimator(this, getScale(), target, e.getX(), e.getY()));
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
