package com.elnolin.lianshang.bean;

import java.util.List;

/**
 * One page of a list as the server sends it: the items of this page and where the page sits.
 */
public class Data<T> {

    private Page page;
    private List<T> list;

    public Page getPage() {
        return page;
    }

    public List<T> getList() {
        return list;
    }
}
