/*
 * Shows every image the MediaStore lists in one selectable grid, and records picks in the shared
 * SelectedPhotos.photos list up to ActivityStack.maxSelect. Loading fills both the flat photos
 * list behind this grid and the public static folders list grouped by bucket name. Clicks and the
 * "data.broadcast.action" broadcast go to separate listener and receiver objects that are given
 * this activity. showSelection is static so ShowAllPhoto can reuse it. The activity joins
 * ActivityStack.activities in onCreate and leaves it in onDestroy, and the receiver is registered
 * and unregistered at the same two points.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.GridView;

import com.drarodor.hrd.yzj.R;
import com.drarodor.hrd.yzj.upload.adapter.SelectPhotoAdapter;
import com.drarodor.hrd.yzj.util.ActivityStack;
import com.drarodor.hrd.yzj.util.ImageFolder;
import com.drarodor.hrd.yzj.util.PhotoItem;
import com.drarodor.hrd.yzj.util.SelectedPhotos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 相册: 手机上的全部图片, 最多选 ActivityStack.maxSelect 张, 完成时返回 RESULT_OK.
 */
public class AlbumActivity extends Activity {
    /**
     * 按文件夹分组的图片
     */
    public static ArrayList<ImageFolder> folders = new ArrayList<ImageFolder>();

    Intent intent;
    SelectPhotoAdapter adapter;
    ArrayList<PhotoItem> photos = new ArrayList<PhotoItem>();
    Button finishButton;
    private Button previewButton;
    private AlbumChangeReceiver changeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugin_camera_album);
        ActivityStack.activities.add(this);
        intent = getIntent();
        // 每次打开相册重新选择
        SelectedPhotos.photos.clear();
        // Runs before the adapter is created, so the grid opens with the full list; both
        // MediaStore queries run on the UI thread.
        loadPhotos();

        GridView gridView = (GridView) findViewById(R.id.album_grid);
        // Both lists are handed over as the same objects, so later changes to
        // SelectedPhotos.photos show after notifyDataSetChanged.
        adapter = new SelectPhotoAdapter(this, photos, SelectedPhotos.photos);
        adapter.setCheckListener(new AlbumSelectListener(this));
        gridView.setAdapter(adapter);

        finishButton = (Button) findViewById(R.id.album_finish);
        finishButton.setOnClickListener(new AlbumFinishListener(this));
        previewButton = (Button) findViewById(R.id.album_preview);
        previewButton.setOnClickListener(new AlbumGalleryListener(this));
        findViewById(R.id.album_back).setOnClickListener(new AlbumBackListener(this));
        findViewById(R.id.album_cancel).setOnClickListener(new AlbumClearListener(this));

        changeReceiver = new AlbumChangeReceiver(this);
        registerReceiver(changeReceiver, new IntentFilter("data.broadcast.action"));
        // Sets the label and button states for the now-empty selection, e.g. "(0/9)" with both
        // buttons disabled when maxSelect is 9.
        updateFinishState();
    }

    /**
     * 从MediaStore读出全部图片及其缩略图, 并按文件夹分组
     */
    private void loadPhotos() {
        // Thumbnail paths keyed by image id, so each image row below can look up its thumbnail; an
        // image with no thumbnail row gets a null thumbnailPath, and a repeated id keeps the last
        // path read.
        HashMap<String, String> thumbnails = new HashMap<String, String>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA},
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                thumbnails.put(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID)),
                        cursor.getString(cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA)));
            }
            cursor.close();
        }

        LinkedHashMap<String, ImageFolder> folderMap = new LinkedHashMap<String, ImageFolder>();
        cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
        // Without an image cursor, the static folders list is replaced by an empty one and this
        // screen's photos list stays empty.
        if (cursor == null) {
            folders = new ArrayList<ImageFolder>();
            return;
        }
        while (cursor.moveToNext()) {
            PhotoItem item = new PhotoItem();
            item.setImagePath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
            item.thumbnailPath = thumbnails.get(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
            photos.add(item);

            String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
            // Folders are keyed by bucket name alone, so same-named buckets in different
            // directories share one ImageFolder; the LinkedHashMap keeps folders in the order
            // their newest image was seen.
            ImageFolder folder = folderMap.get(name);
            if (folder == null) {
                folder = new ImageFolder();
                folder.folderName = name;
                folder.imageList = new ArrayList<PhotoItem>();
                folderMap.put(name, folder);
            }
            folder.imageList.add(item);
            folder.imageCount++;
        }
        cursor.close();
        // folders is replaced rather than cleared, so a list object taken from it earlier keeps
        // its old contents.
        folders = new ArrayList<ImageFolder>(folderMap.values());
    }

    /**
     * 未达上限, 或该图片已在已选集合中
     */
    boolean canSelect(PhotoItem item) {
        // Example with maxSelect 9 and 9 selected: an unselected item returns false, but an
        // already selected one returns true, so it can still be unchecked at the limit; contains
        // uses PhotoItem's equals.
        return SelectedPhotos.photos.size() < ActivityStack.maxSelect || SelectedPhotos.photos.contains(item);
    }

    /**
     * 完成按钮显示 已选/上限; 无选中时完成与预览不可用
     */
    void updateFinishState() {
        showSelection(finishButton, previewButton);
    }

    /** Also serves ShowAllPhoto, whose finish and preview buttons follow the same selection. */
    static void showSelection(Button finishButton, Button previewButton) {
        int size = SelectedPhotos.photos.size();
        finishButton.setText(finishButton.getResources().getString(R.string.finish) + "(" + size + "/"
                + ActivityStack.maxSelect + ")");
        finishButton.setEnabled(size > 0);
        previewButton.setEnabled(size > 0);
    }

    void finishAlbum() {
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 预览中可能删除了图片
        adapter.notifyDataSetChanged();
        // The count may have changed while away, so the label and button states are recomputed
        // too.
        updateFinishState();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(changeReceiver);
        ActivityStack.activities.remove(this);
        super.onDestroy();
    }
}
