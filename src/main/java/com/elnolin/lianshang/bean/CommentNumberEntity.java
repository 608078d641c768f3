package com.elnolin.lianshang.bean;

/**
 * Comment counts of a goods package per tab (comment/findCount): all, good, so-so, bad and with
 * images. The counts come as text and are appended to the tab titles.
 */
public class CommentNumberEntity {

    private String all;
    private String good;
    private String justSoSo;
    private String bad;
    private String image;

    public String getAll() {
        return all;
    }

    public String getGood() {
        return good;
    }

    public String getJustSoSo() {
        return justSoSo;
    }

    public String getBad() {
        return bad;
    }

    public String getImage() {
        return image;
    }
}
