/*
 * Reacts to gestures on a GSDocView. A double tap switches the document between the fill and adapt
 * display, a single tap is only logged and consumed, and the end-of-horizontal-direction event is
 * left unhandled.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.util.Log;

import com.gensee.pdu.GSDocView;
import com.gensee.pdu.GSDocView.OnDocViewEventListener;
import com.gensee.utils.GenseeLog;

/**
 * 缩放监听
 *
 */
 class DocViewListener implements OnDocViewEventListener {

    final LiveVideoActivity activity;
    DocViewListener(LiveVideoActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onSingleClicked(GSDocView view) {
        GenseeLog.d("LiveVideoActivity", "onSingleClicked ");
        return true;
    }

    @Override
    public boolean onDoubleClicked(GSDocView view) {
        GenseeLog.d("LiveVideoActivity", "onDoubleClicked ");
        Log.d("LiveVideoActivity", "onDoubleClicked" );
        // Mode 1 goes to the adapt view. Every other mode, including an unknown one, goes to the
        // fill view.
        if (view.getShowMode() != 1) {
            view.showFillView();
        } else {
            view.showAdaptView();
        }
        return true;
    }

    @Override
    public boolean onEndHDirection(GSDocView view, int orientation) {
        return false;
    }
}
