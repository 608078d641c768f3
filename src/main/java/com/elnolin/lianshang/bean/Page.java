package com.elnolin.lianshang.bean;

/**
 * Paging position: page is the current page, counted from 1, and page_count the number of pages.
 * Callers load more while page is below page_count.
 */
public class Page {

    private int page;
    private int page_count;

    public int getPage() {
        return page;
    }

    public int getPage_count() {
        return page_count;
    }
}
