/*
 * A mutable pair of a display text and an int image resource, set together by the constructor and
 * changeable later through the setters.
 */
package com.elnolin.lianshang.chat.entity;

/**
 * 图片和文字
 * */
public class ImageAndText {
    private String text;
    private int resImg;

    public ImageAndText(String text, int resImg) {
        this.text = text;
        this.resImg = resImg;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getResImg() {
        return resImg;
    }

    public void setResImg(int resImg) {
        this.resImg = resImg;
    }
}
