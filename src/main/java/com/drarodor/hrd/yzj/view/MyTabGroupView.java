package com.drarodor.hrd.yzj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 选项卡: one radio button per title in a row; the chosen tab's index (from 0) goes to the
 * listener.
 */
public class MyTabGroupView extends RadioGroup implements RadioGroup.OnCheckedChangeListener {

    private int currentIndex = 0;
    private OnModeChangedListener tabListener;

    public MyTabGroupView(Context context) {
        this(context, null);
    }

    public MyTabGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setOnCheckedChangeListener(this);
    }

    /**
     * 设置选项卡, the first one chosen.
     */
    public void setTabRadioButton(String[] titles) {
        removeAllViews();
        currentIndex = 0;
        for (int i = 0; i < titles.length; i++) {
            RadioButton button = new RadioButton(getContext());
            button.setId(i + 1);
            button.setText(titles[i]);
            button.setGravity(Gravity.CENTER);
            button.setButtonDrawable(null);
            addView(button, new RadioGroup.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        if (titles.length > 0) {
            check(1);
        }
    }

    public void setTabListener(OnModeChangedListener listener) {
        this.tabListener = listener;
    }

    /**
     * @return 当前选项卡编号(从1开始, 即选中按钮的id)
     */
    public int getCurrentIndex() {
        return getCheckedRadioButtonId();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        View checked = findViewById(checkedId);
        if (checked == null) {
            return;
        }
        int index = indexOfChild(checked);
        if (index < 0 || index == currentIndex) {
            return;
        }
        currentIndex = index;
        if (tabListener != null) {
            tabListener.onModeChanged(index);
        }
    }
}
