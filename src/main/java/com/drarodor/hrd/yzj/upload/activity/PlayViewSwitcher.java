/*
 * Mode-change listener for PlayActivity that switches between the document view, the chapter list
 * and the info view by setting their visibility.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.view.View;

import com.drarodor.hrd.yzj.view.OnModeChangedListener;

class PlayViewSwitcher implements OnModeChangedListener {
    final PlayActivity activity;

    PlayViewSwitcher(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onModeChanged(int panel) {
        // Shows exactly one of docView (0), chapterListView (1) or infoView (2); any other value leaves
        // visibility unchanged.
        switch (panel) {
            case 0:
                activity.chapterListView.setVisibility(View.GONE);
                activity.docView.setVisibility(View.VISIBLE);
                activity.infoView.setVisibility(View.GONE);
                break;
            case 1:
                activity.chapterListView.setVisibility(View.VISIBLE);
                activity.docView.setVisibility(View.GONE);
                activity.infoView.setVisibility(View.GONE);
                break;
            // Case 2 has no break and falls into default, which only breaks, so it ends the same
            // way as the other cases.
            case 2:
                activity.chapterListView.setVisibility(View.GONE);
                activity.docView.setVisibility(View.GONE);
                activity.infoView.setVisibility(View.VISIBLE);
            default:
                break;
        }
    }
}
