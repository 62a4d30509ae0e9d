/*
 * Click handler for a folder cover. It publishes the folder's images through the static
 * ShowAllPhoto.photos field and starts ShowAllPhoto with the folder name as the folderName extra.
 * It then shows the row's chooseBack overlay. AlbumActivity.folders is read at click time, so the
 * list must still hold an entry at the stored position.
 */
package com.drarodor.hrd.yzj.upload.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.drarodor.hrd.yzj.upload.activity.AlbumActivity;
import com.drarodor.hrd.yzj.upload.activity.ShowAllPhoto;
import com.drarodor.hrd.yzj.util.PhotoItem;

import java.util.ArrayList;

/**
 * 监控文件夹的点击事件，一旦点击文件夹，将该页面中的图片数据传送至ShowAllPhoto类中进行显示
 */
class FolderClickListener implements View.OnClickListener {

    final ImageAdapter adapter;

    /**
     * 当前预览图片的position
     */
    private int position;
    private Intent intent;

    /**
     * 选中时图片背景
     */
    private ImageView chooseBack;

    public FolderClickListener(ImageAdapter adapter, int position, Intent intent, ImageView chooseBack) {
        this.adapter = adapter;
        this.position = position;
        this.intent = intent;
        this.chooseBack = chooseBack;
    }

    @Override
    public void onClick(View view) {
        // The cast requires imageList to be an ArrayList at runtime, or a ClassCastException is
        // thrown before the activity starts.
        ShowAllPhoto.photos = (ArrayList<PhotoItem>) AlbumActivity.folders.get(position).imageList;
        Intent it = new Intent();
        it.putExtra("folderName", AlbumActivity.folders.get(position).folderName);
        it.setClass(adapter.context, ShowAllPhoto.class);
        adapter.context.startActivity(it);
        chooseBack.setVisibility(View.VISIBLE);
    }
}
