package com.elnolin.lianshang.bean;

/**
 * One picture of a refund request; imageUrl is the path on the image host.
 */
public class ImageEntity {

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
