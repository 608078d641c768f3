/*
 * Holds one news article for data binding and carries it between screens as a Parcelable. The
 * Parcel constructor and writeToParcel must handle the same fields in the same order. CREATOR is
 * what Android uses to rebuild the object from a Parcel. Setters of @Bindable properties notify
 * observers so bound views refresh.
 */
package com.elnolin.lianshang.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.Parcel;
import android.os.Parcelable;

import com.elnolin.lianshang.BR;

/**
 * A news article. It travels to RecommendWebViewActivity as a Parcelable ("recommend_model").
 * collectId is the user's collect record of the article, "0" when it is not collected.
 */
public class RecommendEntity extends BaseObservable implements Parcelable {

    private String newsId;
    private String title;
    private String imageUrl;
    private String webUrl;
    private String collectId;
    private String pageView;
    private long createdAt;

    public RecommendEntity() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected RecommendEntity(Parcel in) {
        newsId = in.readString();
        title = in.readString();
        imageUrl = in.readString();
        webUrl = in.readString();
        collectId = in.readString();
        pageView = in.readString();
        // The reads mirror writeToParcel exactly; reading in a different order would put each
        // value into the wrong field.
        createdAt = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and readString returns it as null, so unset text fields
        // survive the trip.
        dest.writeString(newsId);
        dest.writeString(title);
        dest.writeString(imageUrl);
        dest.writeString(webUrl);
        dest.writeString(collectId);
        dest.writeString(pageView);
        dest.writeLong(createdAt);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android finds this field by its exact name CREATOR; it must stay public and static.
     */
    public static final Creator<RecommendEntity> CREATOR = new Creator<RecommendEntity>() {
        @Override
        public RecommendEntity createFromParcel(Parcel in) {
            return new RecommendEntity(in);
        }

        @Override
        public RecommendEntity[] newArray(int size) {
            return new RecommendEntity[size];
        }
    };

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        // Refreshes every view bound to title.
        notifyPropertyChanged(BR.title);
    }

    @Bindable
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        notifyPropertyChanged(BR.imageUrl);
    }

    @Bindable
    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
        notifyPropertyChanged(BR.webUrl);
    }

    @Bindable
    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
        notifyPropertyChanged(BR.collectId);
    }

    @Bindable
    public String getPageView() {
        return pageView;
    }

    @Bindable
    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
        notifyPropertyChanged(BR.createdAt);
    }
}
