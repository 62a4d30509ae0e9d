/*
 * Caches the image, toggle and choose button of one photo cell, so recycled cells skip
 * findViewById.
 */
package com.drarodor.hrd.yzj.upload.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

/**
 * 缓存列表项中的控件，减少对findViewById的调用
 */
class ViewHolder {
    public ImageView imageView;
    public ToggleButton toggleButton;
    public Button chooseButton;

    final SelectPhotoAdapter adapter;

    ViewHolder(SelectPhotoAdapter adapter) {
        this.adapter = adapter;
    }

}
