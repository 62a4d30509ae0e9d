/*
 * Previews the selected photos one per page in a ViewPagerFixed. Each page is an ImageView with an
 * ImageZoomAttacher, filled through BitmapCache. The views list is built once in onCreate from
 * SelectedPhotos.photos, so a page index matches the index in the selection at that moment, and
 * position follows page changes. Button clicks go to separate listener objects that are given this
 * activity. The activity is added to ActivityStack on create and removed on destroy.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.drarodor.hrd.yzj.R;
import com.drarodor.hrd.yzj.upload.zoom.ImageZoomAttacher;
import com.drarodor.hrd.yzj.upload.zoom.ViewPagerFixed;
import com.drarodor.hrd.yzj.util.ActivityStack;
import com.drarodor.hrd.yzj.util.BitmapCache;
import com.drarodor.hrd.yzj.util.ImageCallback;
import com.drarodor.hrd.yzj.util.PhotoItem;
import com.drarodor.hrd.yzj.util.SelectedPhotos;

import java.util.ArrayList;

/**
 * 已选图片预览: 左右翻页, 双击缩放, 可删除.
 */
public class GalleryActivity extends Activity {
    Intent intent;
    /**
     * 每张已选图片一页, 与 SelectedPhotos.photos 下标一致
     */
    ArrayList<View> views = new ArrayList<View>();
    /**
     * 当前页
     */
    int position;
    ViewPagerFixed imageContainer;
    GalleryPagerAdapter pagerAdapter;
    Button finishButton;
    private BitmapCache bitmapCache = new BitmapCache();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugin_camera_gallery);
        ActivityStack.activities.add(this);
        intent = getIntent();

        finishButton = (Button) findViewById(R.id.gallery_finish);
        // Computed once when the screen opens; for example, 2 selected with maxSelect 9 shows
        // "(2/9)".
        finishButton.setText(getResources().getString(R.string.finish) + "(" + SelectedPhotos.photos.size() + "/"
                + ActivityStack.maxSelect + ")");
        // Finish and back use the same listener class, so both buttons act the same way.
        finishButton.setOnClickListener(new GalleryBackListener(this));
        findViewById(R.id.gallery_back).setOnClickListener(new GalleryBackListener(this));
        findViewById(R.id.gallery_delete).setOnClickListener(new GalleryRemoveListener(this));
        findViewById(R.id.gallery_photo).setOnClickListener(new GalleryPhotoListener(this));

        // One page per selected item in selection order; an empty selection gives a pager with no
        // pages.
        for (PhotoItem item : SelectedPhotos.photos) {
            views.add(createPage(item));
        }
        imageContainer = (ViewPagerFixed) findViewById(R.id.gallery_pager);
        imageContainer.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                // position starts at 0, matching the first page, and changes only when a new page
                // is selected.
                position = page;
            }
        });
        pagerAdapter = new GalleryPagerAdapter(this, views);
        imageContainer.setAdapter(pagerAdapter);
    }

    private View createPage(PhotoItem item) {
        ImageView imageView = new ImageView(this);
        // The attacher exists before the bitmap arrives, so updateMatrix is called once the image
        // is set to fit it to the new drawable.
        final ImageZoomAttacher attacher = new ImageZoomAttacher(imageView);
        bitmapCache.displayBitmap(imageView, null, item.imagePath, new ImageCallback() {
            @Override
            public void imageLoaded(ImageView view, Bitmap bitmap, Object... params) {
                // A failed load leaves the page blank and the attacher untouched.
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                    attacher.updateMatrix();
                }
            }
        });
        return imageView;
    }

    void closeGallery() {
        finish();
    }

    @Override
    protected void onDestroy() {
        ActivityStack.activities.remove(this);
        super.onDestroy();
    }
}
