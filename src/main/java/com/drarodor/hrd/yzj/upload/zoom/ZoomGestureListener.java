/*
 * Only long presses are acted on; every other gesture keeps the SimpleOnGestureListener defaults.
 * Nothing happens when no long-click listener is set, and otherwise the listener receives whatever
 * imageViewRef currently holds.
 */
package com.drarodor.hrd.yzj.upload.zoom;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Forwards long presses on the image to the attacher's long-click listener.
 */
 class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener{
    final ImageZoomAttacher attacher;
    ZoomGestureListener(ImageZoomAttacher attacher){
        this.attacher = attacher;
    }
        @Override
        public void onLongPress(MotionEvent e) {
        if (attacher.longClickListener != null) {
        	attacher.longClickListener.onLongClick(attacher.imageViewRef.get());
        }
    }
    }
