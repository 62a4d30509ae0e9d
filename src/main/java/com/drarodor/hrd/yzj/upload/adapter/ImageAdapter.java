/*
 * Feeds an adapter view of photo folders from the static AlbumActivity.folders list. Each row
 * shows the folder name, its image count and a cover taken from its first image. Rows are recycled
 * through FolderHolder tags. Covers load asynchronously through BitmapCache and
 * FolderImageCallback, which compares the view tag so a recycled row does not take a late cover
 * meant for another folder. Clicking a cover is handled by FolderClickListener. The Context must
 * be an Activity, because its intent and display metrics are read.
 */
package com.drarodor.hrd.yzj.upload.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarodor.hrd.yzj.R;
import com.drarodor.hrd.yzj.upload.activity.AlbumActivity;
import com.drarodor.hrd.yzj.util.BitmapCache;
import com.drarodor.hrd.yzj.util.ImageCallback;
import com.drarodor.hrd.yzj.util.PhotoItem;

/**
 * 文件夹（Folder）视图配置器。Folder里面显示预览图片，文件夹名，文件夹总共有多少图片
 */
public class ImageAdapter extends BaseAdapter {
    final String tag = getClass().getSimpleName();
    /**
     * 上下文环境
     */
    Context context;

    /**
     * 临时保存的意向
     */
    private Intent intent;
    /**
     * 屏幕参数
     */
    private DisplayMetrics metrics;
    /**
     * 异步加载的回调函数
     */
    private ImageCallback imageCallback = new FolderImageCallback(this);

    /**
     * Shared across calls and overwritten by each getView, so it only refers to the row most
     * recently bound.
     */
    FolderHolder holder = null;

    BitmapCache bitmapCache;

    /**
     * 构造函数
     */
    public ImageAdapter(Context context) {
        bitmapCache = new BitmapCache();

        setContext(context);
    }


    public void setContext(Context context) {
        this.context = context;
        // The casts throw ClassCastException unless the context is an Activity.
        intent = ((Activity) this.context).getIntent();
        metrics = new DisplayMetrics();
        // 获取屏幕信息
        ((Activity) this.context).getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
    }

    @Override
    public int getCount() {
        return AlbumActivity.folders.size();
    }

    @Override
    public Object getItem(int index) {
        // Returns the position itself rather than a folder object.
        return index;
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        if (view == null) {
            // Inflated with a null parent, so layout params declared on the root of the row layout
            // are not applied.
            view = LayoutInflater.from(context).inflate(
                    R.layout.plugin_camera_select_folder, null);
            holder = new FolderHolder(this);
            holder.fileBack = (ImageView) view.findViewById(R.id.file_back);
            holder.fileImage = (ImageView) view.findViewById(R.id.file_image);
            holder.chooseBack = (ImageView) view.findViewById(R.id.choose_back);
            holder.nameView = (TextView) view.findViewById(R.id.name);
            holder.fileNumView = (TextView) view.findViewById(R.id.filenum);
            holder.fileImage.setAdjustViewBounds(true);
            holder.fileImage.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setTag(holder);
        } else {
            holder = (FolderHolder) view.getTag();
        }

        // Marker path meaning the folder has no images to show. It is replaced by the first
        // image's path whenever imageList is not null.
        String thumbPath = "android_hybrid_camera_default";
        if (AlbumActivity.folders.get(index).imageList != null) {
            // Assumes that a non-null imageList holds at least one entry.
            thumbPath = AlbumActivity.folders.get(index).imageList.get(0).imagePath;
        }
        holder.nameView.setText(AlbumActivity.folders.get(index).folderName);
        holder.fileNumView.setText(AlbumActivity.folders.get(index).imageCount + "");
        // 载入预览图片
        if (thumbPath.contains("android_hybrid_camera_default")) {
            // 默认图片; the tag is cleared so a cover still loading for this row is dropped.
            holder.fileImage.setTag(null);
            holder.fileImage.setImageResource(R.drawable.plugin_camera_no_pictures);
        } else {
            PhotoItem photo = AlbumActivity.folders.get(index).imageList.get(0);
            // The tag is set before loading starts, so FolderImageCallback can match the finished
            // bitmap against it.
            holder.fileImage.setTag(photo.imagePath);
            bitmapCache.displayBitmap(holder.fileImage, photo.thumbnailPath, photo.imagePath, imageCallback);
        }
        // A new listener is attached on each bind, replacing the one left from the row's previous
        // position.
        holder.fileImage.setOnClickListener(new FolderClickListener(this, index, intent, holder.chooseBack));
        return view;
    }
}
