/*
 * Stand-in for the Gensee video SDK's document of a recording (com.gensee.entity.DocInfo); the
 * vendor's SDK is served by no registry.
 */
package com.gensee.entity;

import java.util.List;

public class DocInfo {
    private final String docId;
    private final String docName;
    private final int type;
    private final List<PageInfo> pages;

    public DocInfo(String docId, String docName, int type, List<PageInfo> pages) {
        this.docId = docId;
        this.docName = docName;
        this.type = type;
        this.pages = pages;
    }

    public String getDocId() {
        return docId;
    }

    public String getDocName() {
        return docName;
    }

    /** The number of pages. */
    public int getPageNum() {
        return pages == null ? 0 : pages.size();
    }

    public int getType() {
        return type;
    }

    public List<PageInfo> getPages() {
        return pages;
    }
}
