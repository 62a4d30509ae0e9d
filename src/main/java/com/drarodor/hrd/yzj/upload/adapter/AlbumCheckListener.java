/*
 * Callback fired when a photo's toggle is clicked, giving its list position, its new checked state
 * and the button used as the chosen marker.
 */
package com.drarodor.hrd.yzj.upload.adapter;

import android.widget.Button;
import android.widget.ToggleButton;

/**
 * 选择框被点击时的响应接口
 */
public interface AlbumCheckListener {
    public void onCheckedChanged(ToggleButton buttonView, int position, boolean isChecked, Button chooseButton);
}
