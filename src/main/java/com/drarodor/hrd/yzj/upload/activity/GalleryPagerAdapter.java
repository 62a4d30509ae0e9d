/*
 * Pager adapter that serves a list of prebuilt page views to a ViewPagerFixed. instantiateItem
 * adds the view for a position to the container and returns that same view as the page key,
 * destroyItem removes it again, and isViewFromObject matches the two by identity. Positions are
 * reduced modulo count to index into the list.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.drarodor.hrd.yzj.upload.zoom.ViewPagerFixed;

import java.util.ArrayList;

class GalleryPagerAdapter extends PagerAdapter {
    private int count;
    private ArrayList<View> views;
    final GalleryActivity activity;


    public GalleryPagerAdapter(GalleryActivity activity, ArrayList<View> views) {
        this.activity = activity;
        this.views = views;
        // count caches the list size; a null list gives zero pages.
        count = views == null ? 0 : views.size();
    }

    /**
     * Swaps in a new page list and refreshes count; callers follow this with notifyDataSetChanged
     * so the pager picks up the change.
     */
    public void setViews(ArrayList<View> views) {
        this.views = views;
        count = views == null ? 0 : views.size();
    }

    @Override
    public void destroyItem(View view, int position, Object object) {
        ((ViewPagerFixed) view).removeView(views.get(position % count));
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        return count;
    }

    // Forces the pager to rebuild every page after notifyDataSetChanged
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;

    }

    @Override
    public Object instantiateItem(View view, int position) {
        // Any exception from addView, for example when the view already has a parent, is
        // swallowed, and the same view is still returned as the page.
        try {
            ((ViewPagerFixed) view).addView(views.get(position % count), 0);
        } catch (Exception e) {
        }
        return views.get(position % count);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the view itself, so an identity check is enough.
        return view == object;
    }
}
