package com.drarodor.hrd.yzj.view;

/**
 * 选项卡切换监听
 */
public interface OnModeChangedListener {
    /**
     * @param showMode 选中的选项卡序号(从0开始)
     */
    void onModeChanged(int showMode);
}
