package com.drarodor.hrd.yzj.util;

import java.util.ArrayList;

/**
 * 待上传(已选)图片集合.
 */
public class SelectedPhotos {
    public static ArrayList<PhotoItem> photos = new ArrayList<PhotoItem>();
    public static int selectedCount = 0;
}
