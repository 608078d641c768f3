package com.elnolin.lianshang.bean;

/**
 * Reply whose data is one page of a list: the items and the page position.
 */
public class PageBean<T> extends BaseBean {

    private Data<T> data;

    public Data<T> getData() {
        return data;
    }
}
