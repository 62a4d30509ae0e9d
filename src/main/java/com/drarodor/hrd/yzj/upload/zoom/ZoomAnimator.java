/*
 * Animates a zoom toward a target scale one frame at a time. Each run multiplies the attacher's
 * matrix by 1.07 when zooming in or 0.93 when zooming out, around a fixed pivot. It reposts itself
 * until the target is reached or passed, then applies one correction so the scale lands exactly on
 * the target.
 */
package com.drarodor.hrd.yzj.upload.zoom;

import android.widget.ImageView;

 class ZoomAnimator implements Runnable {
	final ImageZoomAttacher attacher;
    private final float stepScale;
    private final float targetScale;
    private final float pivotX;
    private final float pivotY;

    public ZoomAnimator(ImageZoomAttacher attacher, final float currentScale, final float targetScale,
                             final float pivotX, final float pivotY) {
    	this.attacher = attacher;
        this.targetScale = targetScale;
        this.pivotX = pivotX;
        this.pivotY = pivotY;

        stepScale = currentScale < targetScale ? 1.07F : 0.93F;
    }

    @Override
    public void run() {
        ImageView imageView = attacher.getImageView();
        if (null == imageView) {
            return;
        }

        attacher.imageMatrix.postScale(stepScale, stepScale, pivotX, pivotY);
        attacher.updateMatrix();

        float currentScale = attacher.getScale();
        if ((stepScale > 1f && currentScale < targetScale) || (stepScale < 1f && targetScale < currentScale)) {
            Compat.postOnAnimation(imageView, this);
        } else {
            // For example, a target of 2.0 overshot to 2.04 gives a delta of about 0.98, which
            // brings the scale back to 2.0.
            final float deltaScale = targetScale / currentScale;
            attacher.imageMatrix.postScale(deltaScale, deltaScale, pivotX, pivotY);
            attacher.updateMatrix();
        }
    }
}
