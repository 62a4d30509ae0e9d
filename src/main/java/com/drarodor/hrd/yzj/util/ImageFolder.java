package com.drarodor.hrd.yzj.util;

import java.util.List;

/**
 * 一个相册文件夹: 文件夹名, 图片数与图片列表.
 */
public class ImageFolder {
    public int imageCount;
    public String folderName;
    public List<PhotoItem> imageList;
}
