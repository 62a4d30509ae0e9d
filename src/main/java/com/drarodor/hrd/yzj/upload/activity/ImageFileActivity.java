/*
 * Shows the album folders in a grid through ImageAdapter and gives the cancel button a listener
 * that receives this activity; finishAll closes every activity held by ActivityStack. Like the
 * other album screens, it adds itself to ActivityStack.activities on create and removes itself on
 * destroy.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.drarodor.hrd.yzj.R;
import com.drarodor.hrd.yzj.upload.adapter.ImageAdapter;
import com.drarodor.hrd.yzj.util.ActivityStack;

/**
 * 相册文件夹列表, 点击文件夹进入 ShowAllPhoto.
 */
public class ImageFileActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugin_camera_image_file);
        ActivityStack.activities.add(this);
        GridView gridView = (GridView) findViewById(R.id.image_file_grid);
        gridView.setAdapter(new ImageAdapter(this));
        findViewById(R.id.image_file_cancel).setOnClickListener(new ImageFileClearListener(this));
    }

    /**
     * 关闭全部相册界面
     */
    void finishAll() {
        ActivityStack.finishAll();
    }

    @Override
    protected void onDestroy() {
        ActivityStack.activities.remove(this);
        super.onDestroy();
    }
}
