// Stand-in for the Gensee video SDK's com.gensee.view.GSImplChatView (vendor jar, served by no
// registry): the live room's chat panel, a View the layout inflates; isJoin tells it whether the
// room is joined.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GSImplChatView extends FrameLayout {

    public boolean isJoin;

    public GSImplChatView(Context context) {
        super(context);
    }

    public GSImplChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
