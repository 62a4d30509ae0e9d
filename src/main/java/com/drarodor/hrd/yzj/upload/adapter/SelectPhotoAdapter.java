/*
 * Binds a list of PhotoItem objects to selectable thumbnail cells, each with an image, a toggle
 * and a chosen marker. Thumbnails load asynchronously through BitmapCache, and PhotoImageCallback
 * checks the view tag before applying one. On every bind, selection state is read from
 * selectedPhotos with contains. Toggle clicks go through ToggleClickListener to the
 * AlbumCheckListener set by the caller. Both lists are kept by reference, not copied.
 */
package com.drarodor.hrd.yzj.upload.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.drarodor.hrd.yzj.R;
import com.drarodor.hrd.yzj.util.BitmapCache;
import com.drarodor.hrd.yzj.util.ImageCallback;
import com.drarodor.hrd.yzj.util.PhotoItem;

import java.util.ArrayList;

public class SelectPhotoAdapter extends BaseAdapter {
    final String tag = getClass().getSimpleName();
    /**
     * 上下文环境
     */
    private Context context;
    /**
     * 图片列表
     */
    ArrayList<PhotoItem> photos;

    /**
     * 选择的图片
     */
    private ArrayList<PhotoItem> selectedPhotos;
    /**
     * 图片缓存
     */
    BitmapCache bitmapCache;
    /**
     * 屏幕参数
     */
    private DisplayMetrics metrics;


    /**
     * 多选按钮点击监听器
     */
    AlbumCheckListener checkListener;
    /**
     * 异步加载的回调
     */
    private ImageCallback imageCallback = new PhotoImageCallback(this);

    /**
     * 构造函数
     */
    public SelectPhotoAdapter(Context context, ArrayList<PhotoItem> photos,
                              ArrayList<PhotoItem> selectedPhotos) {
        this.context = context;
        bitmapCache = new BitmapCache();
        this.photos = photos;
        this.selectedPhotos = selectedPhotos;
        // The cast in the next statement requires the context to be an Activity.
        metrics = new DisplayMetrics();
        // 获取屏幕信息
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
    }

    public void setCheckListener(AlbumCheckListener listener) {
        checkListener = listener;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int index) {
        return photos.get(index);
    }

    @Override
    public long getItemId(int index) {
        // Every item reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder(this);
            // Inflated against parent without attaching, so the cell keeps the layout params
            // declared in its layout.
            view = LayoutInflater.from(this.context).inflate(R.layout.plugin_camera_select_imageview, parent, false);
            holder.imageView = (ImageView) view.findViewById(R.id.image_view);
            holder.toggleButton = (ToggleButton) view.findViewById(R.id.toggle_button);
            holder.chooseButton = (Button) view.findViewById(R.id.choosedbt);
            view.setTag(holder);


        } else {
            holder = (ViewHolder) view.getTag();
        }
        String url = "";
        // A null list or an index past the end of photos falls back to the camera_default marker.
        if (photos != null && photos.size() > index) {
            url = photos.get(index).imagePath;
        } else {
            url = "camera_default";
        }
        // Any path containing camera_default, including the fallback above, shows the no-pictures
        // drawable instead of starting a load.
        if (url.contains("camera_default")) {
            // 没有图片时显示默认图
            holder.imageView.setImageResource(R.drawable.plugin_camera_no_pictures);
        } else {

            PhotoItem photo = photos.get(index);
            // Tagging with the path before loading lets PhotoImageCallback discard a bitmap that
            // arrives after the cell is reused.
            holder.imageView.setTag(photo.imagePath);
            // 异步加载
            bitmapCache.displayBitmap(holder.imageView, photo.thumbnailPath, photo.imagePath, imageCallback);
        }

        // 给toggle加上index的tag
        holder.toggleButton.setTag(Integer.valueOf(index));
        // The toggle's Integer tag is what ToggleClickListener reads as the photo index.
        holder.chooseButton.setTag(Integer.valueOf(index));
        // A fresh listener on each bind ties the toggle to this cell's own chooseButton.
        holder.toggleButton.setOnClickListener(new ToggleClickListener(this, holder.chooseButton));
        // 如果当前图片被选中
        if (selectedPhotos.contains(photos.get(index))) {
            // Checked state and marker visibility are set in both branches, so a recycled cell
            // never keeps the previous photo's selection.
            holder.toggleButton.setChecked(true);
            holder.chooseButton.setVisibility(View.VISIBLE);
        } else {
            holder.toggleButton.setChecked(false);
            holder.chooseButton.setVisibility(View.GONE);
        }
        return view;
    }


}
