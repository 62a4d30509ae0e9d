package com.drarodor.hrd.yzj.util;

/**
 * 一张图片: 原图路径与缩略图路径.
 */
public class PhotoItem {
    public String imagePath;
    public String thumbnailPath;

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
