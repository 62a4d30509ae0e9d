package com.drarodor.hrd.yzj.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 裁剪视图: 图片上显示裁剪框(比例为输出宽高), 拖动图片选择裁剪区域, clip()返回框内图片.
 */
public class ClipImageLayout extends View {
    private Bitmap bitmap;
    /** 输出宽高, 0表示不缩放 */
    private int outWidth;
    private int outHeight;
    /** 裁剪区域(图片坐标) */
    private int clipWidth;
    private int clipHeight;
    private float clipLeft;
    private float clipTop;

    private float lastX;
    private float lastY;
    private float scale = 1f;
    private final RectF frame = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置图片与输出宽高(宽高<=0时裁剪框为正方形, 输出原尺寸)
     */
    public void setImage(Bitmap bitmap, int width, int height) {
        this.bitmap = bitmap;
        this.outWidth = width;
        this.outHeight = height;
        float ratio = (width > 0 && height > 0) ? (float) width / height : 1f;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if ((float) w / h > ratio) {
            clipHeight = h;
            clipWidth = Math.max(1, Math.min(w, Math.round(h * ratio)));
        } else {
            clipWidth = w;
            clipHeight = Math.max(1, Math.min(h, Math.round(w / ratio)));
        }
        clipLeft = (w - clipWidth) / 2f;
        clipTop = (h - clipHeight) / 2f;
        invalidate();
    }

    /**
     * 裁剪框内的图片
     */
    public Bitmap clip() {
        Bitmap part = Bitmap.createBitmap(bitmap, Math.round(clipLeft), Math.round(clipTop), clipWidth, clipHeight);
        if (outWidth > 0 && outHeight > 0) {
            return Bitmap.createScaledBitmap(part, outWidth, outHeight, true);
        }
        return part;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        int padding = getWidth() / 10;
        float frameWidth = getWidth() - 2 * padding;
        float frameHeight = frameWidth * clipHeight / clipWidth;
        if (frameHeight > getHeight() - 2 * padding) {
            frameHeight = getHeight() - 2 * padding;
            frameWidth = frameHeight * clipWidth / clipHeight;
        }
        frame.set((getWidth() - frameWidth) / 2, (getHeight() - frameHeight) / 2,
                (getWidth() + frameWidth) / 2, (getHeight() + frameHeight) / 2);
        scale = frameWidth / clipWidth;

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate(frame.left - clipLeft * scale, frame.top - clipTop * scale);
        canvas.drawBitmap(bitmap, matrix, paint);

        // 框外半透明遮罩与白色边框
        Paint shade = new Paint();
        shade.setColor(0xAA000000);
        canvas.drawRect(0, 0, getWidth(), frame.top, shade);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shade);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shade);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shade);
        Paint border = new Paint();
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2);
        canvas.drawRect(frame, border);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 拖动图片, 裁剪区域反向移动, 不超出图片
                clipLeft -= (event.getX() - lastX) / scale;
                clipTop -= (event.getY() - lastY) / scale;
                clipLeft = Math.max(0, Math.min(bitmap.getWidth() - clipWidth, clipLeft));
                clipTop = Math.max(0, Math.min(bitmap.getHeight() - clipHeight, clipTop));
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                break;
        }
        return true;
    }
}
