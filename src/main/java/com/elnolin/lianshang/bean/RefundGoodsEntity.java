/*
 * Holds goods figures as seven fields: preferential, real, current and courier prices as doubles,
 * a total count, a name and an image URL. Each sits behind a @Bindable getter and a plain setter.
 * No value is derived inside the class; every price is stored exactly as it was set, so any
 * relation between them is up to the caller.
 */
package com.elnolin.lianshang.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

public class RefundGoodsEntity extends BaseObservable {

    /**
     * Prices are binary doubles, so 0.1 + 0.2 gives 0.30000000000000004. Round or format them
     * before display or comparison.
     */
    private double preferentialPrice;
    private double realPrice;
    /**
     * A plain int with no lower bound, so zero or negative values are stored as given.
     */
    private int totalCount;
    private String name;
    private String imageUrl;
    private double currentPrice;
    private double courierPrice;

    @Bindable
    public double getCourierPrice() {
        return courierPrice;
    }

    public void setCourierPrice(double courierPrice) {
        this.courierPrice = courierPrice;
    }

    @Bindable
    public double getPreferentialPrice() {
        return preferentialPrice;
    }

    public void setPreferentialPrice(double preferentialPrice) {
        this.preferentialPrice = preferentialPrice;
    }

    @Bindable
    public double getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(double realPrice) {
        this.realPrice = realPrice;
    }

    @Bindable
    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Bindable
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Bindable
    public double getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(double currentPrice) {
        this.currentPrice = currentPrice;
    }

    /**
     * Prints every field, with the name and image URL quoted.
     */
    @Override
    public String toString() {
        return "RefundGoodsEntity{" +
                "preferentialPrice=" + preferentialPrice +
                ", realPrice=" + realPrice +
                ", totalCount=" + totalCount +
                ", name='" + name + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", currentPrice=" + currentPrice +
                ", courierPrice=" + courierPrice +
                '}';
    }

}
