/*
 * Stand-in for the Gensee video SDK's document view (com.gensee.pdu.GSDocView); the vendor's SDK
 * is served by no registry and its document renderer is not rebuilt. A SurfaceView that keeps the
 * show mode, the zoom/touch switches and the click listener.
 */
package com.gensee.pdu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class GSDocView extends SurfaceView {

    /** Show mode: page fitted into the view. */
    public static final int SHOW_MODE_ADAPT = 0;
    /** Show mode: page filling the view. */
    public static final int SHOW_MODE_FILL = 1;

    private int showMode = SHOW_MODE_ADAPT;
    private boolean zoomForbidden;
    private boolean touchForbidden;
    private OnDocViewEventListener docViewListener;

    public interface OnDocViewEventListener {
        boolean onSingleClicked(GSDocView view);

        boolean onDoubleClicked(GSDocView view);

        boolean onEndHDirection(GSDocView view, int orientation);
    }

    public GSDocView(Context context) {
        super(context);
    }

    public GSDocView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDocViewClickedListener(OnDocViewEventListener listener) {
        this.docViewListener = listener;
    }

    public int getShowMode() {
        return showMode;
    }

    public void showFillView() {
        showMode = SHOW_MODE_FILL;
        invalidate();
    }

    public void showAdaptView() {
        showMode = SHOW_MODE_ADAPT;
        invalidate();
    }

    public void forbidZoomGestrue(boolean forbid) {
        this.zoomForbidden = forbid;
    }

    public void setTouchforbidden(boolean forbidden) {
        this.touchForbidden = forbidden;
    }
}
