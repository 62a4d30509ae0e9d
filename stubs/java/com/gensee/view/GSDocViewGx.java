/*
 * Stand-in for the Gensee video SDK's document view used with the players
 * (com.gensee.view.GSDocViewGx); the vendor's SDK is served by no registry and its renderer is not
 * rebuilt. A SurfaceView (through GSDocView), so setZOrderOnTop is the platform's.
 */
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;

import com.gensee.pdu.GSDocView;

public class GSDocViewGx extends GSDocView {

    public GSDocViewGx(Context context) {
        super(context);
    }

    public GSDocViewGx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
