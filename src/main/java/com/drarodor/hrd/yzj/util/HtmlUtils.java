package com.drarodor.hrd.yzj.util;

import android.text.Html;

/**
 * HTML转纯文本.
 */
public class HtmlUtils {

    /**
     * The text of an HTML fragment: tags dropped, entities decoded, runs of white space made one
     * space. null gives "".
     */
    public static String stripHtml(String html) {
        if (html == null) {
            return "";
        }
        String text = Html.fromHtml(html).toString();
        // 图片等对象的占位符
        text = text.replace("\uFFFC", "");
        return text.replaceAll("[\\s\u00A0]+", " ").trim();
    }
}
