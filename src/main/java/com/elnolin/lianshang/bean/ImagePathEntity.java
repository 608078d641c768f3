package com.elnolin.lianshang.bean;

/**
 * One picture of a goods comment; imagePath is the path on the image host.
 */
public class ImagePathEntity {

    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }
}
