/*
 * Row holder for the chapter list: it caches the row's views, and bind writes a numbered title,
 * then picks the icon and text color by whether the row is the selected one.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarodor.hrd.yzj.R;
import com.drarodor.hrd.yzj.model.ChapterInfo;

class PlayChapterViewHolder {
    private TextView titleView;
    private ImageView chapterImage;
    private LinearLayout container;
    final PlayChapterAdapter adapter;

    public PlayChapterViewHolder(PlayChapterAdapter adapter, View view) {
        this.adapter = adapter;

        titleView = (TextView) view.findViewById(R.id.iv_chapter_title);
        chapterImage = (ImageView) view.findViewById(R.id.iv_chapter);
        container = (LinearLayout) view.findViewById(R.id.chapter_ly);
    }

    public void bind(ChapterInfo info, int position) {
        String title = info.getTitle();
        // Drop everything up to the first "-" of the title
        title = title.substring(title.indexOf("-") + 1);
        // Numbering starts at 1 through format_chapter_title. For example, the title "Part-Intro"
        // at position 0 is cut to "Intro" and formatted with 1. A title without "-" is kept whole,
        // because indexOf returns -1.
        title = adapter.activity.getResources().getString(R.string.format_chapter_title, position + 1, title);
        titleView.setText(title);

        // Only the row at the adapter's selectedIndex gets the selected icon and blue text. Every
        // other row is reset to the plain style, which recycled rows need.
        if (adapter.selectedIndex == position) {
            chapterImage.setImageResource(R.drawable.icon_chapter_selected);
            titleView.setTextColor(adapter.activity.getResources().getColor(R.color.chapter_blue));
        } else {
            chapterImage.setImageResource(R.drawable.icon_chapter);
            titleView.setTextColor(adapter.activity.getResources().getColor(R.color.chapter_gray));
        }
    }
}
