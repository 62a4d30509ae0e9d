/*
 * Shows the images of one folder in a selectable grid, reading the static photos list, which must
 * be filled before launch, and records picks in the shared SelectedPhotos.photos. The title comes
 * from the "folderName" extra. Button state is delegated to AlbumActivity.showSelection, so both
 * screens format and enable their buttons the same way. The receiver registration and
 * ActivityStack membership are added in onCreate and removed in onDestroy.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.drarodor.hrd.yzj.R;
import com.drarodor.hrd.yzj.upload.adapter.SelectPhotoAdapter;
import com.drarodor.hrd.yzj.util.ActivityStack;
import com.drarodor.hrd.yzj.util.PhotoItem;
import com.drarodor.hrd.yzj.util.SelectedPhotos;

import java.util.ArrayList;

/**
 * 一个文件夹中的全部图片, 由 FolderClickListener 放入 photos 后打开.
 */
public class ShowAllPhoto extends Activity {
    /**
     * The adapter keeps the list object held here when the screen opens; assigning a new list to
     * this field later does not change a running screen.
     */
    public static ArrayList<PhotoItem> photos = new ArrayList<PhotoItem>();

    Intent intent;
    Context context;
    Button finishButton;
    SelectPhotoAdapter adapter;
    private Button previewButton;
    private ShowAllPhotoReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugin_camera_show_all_photo);
        ActivityStack.activities.add(this);
        context = this;
        intent = getIntent();
        ((TextView) findViewById(R.id.show_all_title)).setText(intent.getStringExtra("folderName"));

        GridView gridView = (GridView) findViewById(R.id.show_all_grid);
        adapter = new SelectPhotoAdapter(this, photos, SelectedPhotos.photos);
        adapter.setCheckListener(new ShowAllPhotoSelectionListener(this));
        gridView.setAdapter(adapter);

        finishButton = (Button) findViewById(R.id.show_all_finish);
        finishButton.setOnClickListener(new ShowAllPhotoFinishListener(this));
        previewButton = (Button) findViewById(R.id.show_all_preview);
        previewButton.setOnClickListener(new ShowAllPhotoGalleryListener(this));
        // Gets this screen's own launch intent, so the folder list can be opened with the same
        // extras, "folderName" included.
        findViewById(R.id.show_all_back).setOnClickListener(new ShowAllPhotoBackListener(this, intent));
        findViewById(R.id.show_all_cancel).setOnClickListener(new ShowAllPhotoClearListener(this));

        receiver = new ShowAllPhotoReceiver(this);
        // Listens for the same app-defined action as AlbumActivity and must be unregistered in
        // onDestroy.
        registerReceiver(receiver, new IntentFilter("data.broadcast.action"));
        refreshSelection();
    }

    /**
     * 完成按钮显示 已选/上限; 无选中时完成与预览不可用
     */
    void refreshSelection() {
        AlbumActivity.showSelection(finishButton, previewButton);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The selection may have changed in the preview screen, so check marks and button states
        // are redrawn on return.
        adapter.notifyDataSetChanged();
        refreshSelection();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        ActivityStack.activities.remove(this);
        super.onDestroy();
    }
}
