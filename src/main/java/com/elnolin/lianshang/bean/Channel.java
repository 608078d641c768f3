package com.elnolin.lianshang.bean;

/**
 * Home page channel. type "1" opens the channel's goods, "4" all goods, "2" the channel's news and
 * "3" the web page at webUrl.
 */
public class Channel {

    private String channelId;
    private String type;
    private String title;
    private String imageUrl;
    private String webUrl;

    public String getChannelId() {
        return channelId;
    }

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
