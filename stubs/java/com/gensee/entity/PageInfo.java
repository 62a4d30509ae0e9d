/*
 * Stand-in for the Gensee video SDK's document page (com.gensee.entity.PageInfo); the vendor's SDK
 * is served by no registry.
 */
package com.gensee.entity;

public class PageInfo {
    private final int timeStamp;
    private final String title;

    public PageInfo(int timeStamp, String title) {
        this.timeStamp = timeStamp;
        this.title = title;
    }

    /** Where the page shows in the recording, in milliseconds. */
    public int getTimeStamp() {
        return timeStamp;
    }

    public String getTitle() {
        return title;
    }
}
