/*
 * Handles clicks on a photo toggle by reading the Integer index from its tag. It then forwards the
 * toggle, the index, the new checked state and the cell's chooseButton to the adapter's
 * checkListener.
 */
package com.drarodor.hrd.yzj.upload.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

/**
 * 多选框点击监听器
 */
class ToggleClickListener implements View.OnClickListener {
    /**
     * 选中标记按钮
     */
    private Button chooseButton;

    final SelectPhotoAdapter adapter;

    public ToggleClickListener(SelectPhotoAdapter adapter, Button chooseButton) {
        this.adapter = adapter;
        this.chooseButton = chooseButton;

    }

    @Override
    public void onClick(View view) {
        if (view instanceof ToggleButton) {
            // The tag must be the Integer set by SelectPhotoAdapter. The call is skipped when
            // photos or checkListener is null or the index is out of range.
            ToggleButton toggleButton = (ToggleButton) view;
            // 获取该多选框的tag，即该多选框对应图片的index
            int index = (Integer) toggleButton.getTag();
            // 图片列表不为NULL时才有意义
            if (adapter.photos != null && adapter.checkListener != null && index < adapter.photos.size()) {
                adapter.checkListener.onCheckedChanged(toggleButton, index, toggleButton.isChecked(), chooseButton);
            }
        }
    }
}
