/*
 * Caches the five views of one folder row, so getView can reuse them through the view tag instead
 * of calling findViewById again.
 */
package com.drarodor.hrd.yzj.upload.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 这是一个用于Folder的Holder类，保存已经findViewById的Views的实例，从而使GUI更新免于findViewById
 */
class FolderHolder {
    public ImageView fileBack;
    public ImageView fileImage;
    public ImageView chooseBack;
    public TextView nameView;
    public TextView fileNumView;

    final ImageAdapter adapter;

    FolderHolder(ImageAdapter adapter) {
        this.adapter = adapter;
    }
}
