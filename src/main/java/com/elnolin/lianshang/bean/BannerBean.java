package com.elnolin.lianshang.bean;

/**
 * Home page banner. type "2" means the linked page needs a login; it is also passed on as the
 * web view's needLogin.
 */
public class BannerBean {

    private String type;
    private String title;
    private String imageUrl;
    private String webUrl;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
