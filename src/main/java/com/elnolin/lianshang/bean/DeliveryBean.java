/*
 * Holds one delivery option's id, name and two double prices as a data-binding observable; its
 * setters assign without notifying, so bound views reflect changes only on rebinding.
 */
package com.elnolin.lianshang.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

public class DeliveryBean extends BaseObservable{
    private String expressId;
    private String expressName;
    /**
     * price and usePrice are doubles, so amounts such as 0.1 are not exact in binary; sums or
     * comparisons of them carry small rounding differences unless formatted or rounded first.
     */
    private double price;
    private double usePrice;

    @Bindable
    public String getExpressId() {
        return expressId;
    }

    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }

    @Bindable
    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    @Bindable
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    @Bindable
    public double getUsePrice() {
        return usePrice;
    }

    public void setUsePrice(double usePrice) {
        this.usePrice = usePrice;
    }

    @Override
    public String toString() {
        return "DeliveryBean{" +
                "expressId='" + expressId + '\'' +
                ", expressName='" + expressName + '\'' +
                ", price=" + price +
                ", usePrice=" + usePrice +
                '}';
    }
}
