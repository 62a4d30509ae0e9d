/*
 * Stand-in for the Gensee video SDK's video view (com.gensee.view.GSVideoView); the vendor's SDK
 * is served by no registry and its renderer is not rebuilt: a plain view the layouts inflate and
 * the players are handed.
 */
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GSVideoView extends View {

    public GSVideoView(Context context) {
        super(context);
    }

    public GSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
