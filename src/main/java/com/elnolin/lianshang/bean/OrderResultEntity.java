/*
 * Groups a real price, an Address, a DeliveryBean and a list of GoodsEntity into one bindable
 * object, each behind a @Bindable getter and a plain setter. Unlike OrderEntity it is neither
 * Parcelable nor Serializable, so it cannot go into a Bundle as it stands. Fields stay null or 0
 * until they are set.
 */
package com.elnolin.lianshang.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import java.util.List;

public class OrderResultEntity extends BaseObservable {

    private double realPrice;
    private Address address;
    private DeliveryBean express;
    private List<GoodsEntity> goodsPackageList;

    @Bindable
    public double getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(double realPrice) {
        this.realPrice = realPrice;
    }

    @Bindable
    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    @Bindable
    public DeliveryBean getExpress() {
        return express;
    }

    public void setExpress(DeliveryBean express) {
        this.express = express;
    }

    /**
     * Returns the stored list reference, not a copy.
     */
    @Bindable
    public List<GoodsEntity> getGoodsPackageList() {
        return goodsPackageList;
    }

    public void setGoodsPackageList(List<GoodsEntity> goodsPackageList) {
        this.goodsPackageList = goodsPackageList;
    }

    /**
     * The nested objects print through their own toString methods.
     */
    @Override
    public String toString() {
        return "OrderResultEntity{" +
                "realPrice=" + realPrice +
                ", address=" + address +
                ", express=" + express +
                ", goodsPackageList=" + goodsPackageList +
                '}';
    }

}
