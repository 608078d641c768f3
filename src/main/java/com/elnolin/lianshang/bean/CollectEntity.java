package com.elnolin.lianshang.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

/**
 * One favourite of the user: type "1" is a goods package, "2" a news article, and resourceId is
 * the id of that goods package or article. check is the row's selection in edit mode; it is
 * local to the list and not notified (the adapter redraws the rows).
 */
public class CollectEntity extends BaseObservable {

    private String collectId;
    private String type;
    private String resourceId;
    private String title;
    private String imageUrl;
    private String webUrl;
    private String currentPrice;
    private String payCount;
    private String pageView;
    private long newsDate;
    private boolean check;

    @Bindable
    public String getCollectId() {
        return collectId;
    }

    @Bindable
    public String getType() {
        return type;
    }

    @Bindable
    public String getResourceId() {
        return resourceId;
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    @Bindable
    public String getImageUrl() {
        return imageUrl;
    }

    @Bindable
    public String getWebUrl() {
        return webUrl;
    }

    @Bindable
    public String getCurrentPrice() {
        return currentPrice;
    }

    @Bindable
    public String getPayCount() {
        return payCount;
    }

    @Bindable
    public String getPageView() {
        return pageView;
    }

    @Bindable
    public long getNewsDate() {
        return newsDate;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
