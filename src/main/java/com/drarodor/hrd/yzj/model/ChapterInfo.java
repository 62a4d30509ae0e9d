/*
 * Plain data holder for one chapter entry: document id and name, page number, type, title and the
 * time the page appears. It is filled through setters, and only the time stamp and title can be
 * read back.
 */
package com.drarodor.hrd.yzj.model;

/**
 * 章节: one page of a video's document, as the chapter list shows it.
 */
public class ChapterInfo {
    private String docId;
    private String docName;
    private int pageNum;
    private int type;
    /** 页面出现的时间(毫秒) */
    private int timeStamp;
    private String title;

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(int timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
