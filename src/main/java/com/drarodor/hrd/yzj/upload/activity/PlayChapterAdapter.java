/*
 * List adapter for PlayActivity's chapter list. It keeps its own copy of the ChapterInfo items,
 * recycles row views through PlayChapterViewHolder tags, and tracks one selected index that the
 * holder reads to highlight a row.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drarodor.hrd.yzj.R;
import com.drarodor.hrd.yzj.model.ChapterInfo;

import java.util.ArrayList;
import java.util.List;

class PlayChapterAdapter extends BaseAdapter {

    private List<ChapterInfo> items = new ArrayList<ChapterInfo>();
    /**
     * Read by PlayChapterViewHolder.bind; starts at the first chapter.
     */
    int selectedIndex = 0;
    final PlayActivity activity;

    public PlayChapterAdapter(PlayActivity activity) {
        this.activity = activity;
    }

    /**
     * Redraws the rows so the highlight moves, then scrolls the activity's chapterListView to the
     * chosen row.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
        activity.chapterListView.setSelection(index);
    }

    /**
     * Copies the given elements into items, so later changes to the caller's list do not reach the
     * adapter until setItems is called again.
     */
    public void setItems(List<ChapterInfo> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PlayChapterViewHolder vh = null;
        // A new row is inflated and stores its holder in the view tag; a recycled row reuses that
        // holder, so view lookups run once per row view.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.doc_list_item_ly, null);
            vh = new PlayChapterViewHolder(this, view);
            view.setTag(vh);
        } else {
            vh = (PlayChapterViewHolder) view.getTag();
        }
        ChapterInfo info = (ChapterInfo) getItem(i);
        vh.bind(info, i);
        return view;
    }
}
