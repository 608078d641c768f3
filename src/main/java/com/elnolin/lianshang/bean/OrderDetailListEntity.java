/*
 * Holds one line of an order: identifiers, a count, several prices, a status, a coupon id and a
 * remark. It extends BaseObservable so data-binding layouts can read the @Bindable getters. It
 * implements Parcelable so instances can travel in an Intent or Bundle, and OrderEntity parcels a
 * list of them through this class's CREATOR. writeToParcel and the Parcel constructor must handle
 * the fourteen fields in the same sequence, because a Parcel is read by position with no field
 * names.
 */
package com.elnolin.lianshang.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.Parcel;
import android.os.Parcelable;

public class OrderDetailListEntity extends BaseObservable implements Parcelable {

    /**
     * Declaration order here has no effect on the parcel; only the write sequence in writeToParcel
     * and the read sequence in the Parcel constructor matter.
     */
    private String orderItemId;
    private int count;
    private String goodsPackageId;
    private String goodsPackageName;
    private String imageUrl;
    private double preferentialPrice;
    private double totalPrice;
    private double unitPrice;
    private int status;
    private double realPrice;
    private String shoppingCartId;
    private String userCouponId;
    private double courierPrice;
    private String remark;


    /**
     * Leaves every String null and every number zero; callers fill the fields through the setters.
     */
    public OrderDetailListEntity() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: string, int, three strings,
     * three doubles, int, double, two strings, double, string. If one side gained a field that the
     * other lacked, every later read would take the wrong bytes, and remark, read last, would be
     * the first to break.
     */
    protected OrderDetailListEntity(Parcel in) {
        orderItemId = in.readString();
        count = in.readInt();
        goodsPackageId = in.readString();
        goodsPackageName = in.readString();
        imageUrl = in.readString();
        preferentialPrice = in.readDouble();
        totalPrice = in.readDouble();
        unitPrice = in.readDouble();
        status = in.readInt();
        realPrice = in.readDouble();
        shoppingCartId = in.readString();
        userCouponId = in.readString();
        courierPrice = in.readDouble();
        remark = in.readString();
    }

    /**
     * CREATOR is the static field the Parcelable machinery looks up. Parcel.createTypedArrayList,
     * as OrderEntity uses it, calls createFromParcel once per element.
     */
    public static final Creator<OrderDetailListEntity> CREATOR = new Creator<OrderDetailListEntity>() {
        @Override
        public OrderDetailListEntity createFromParcel(Parcel in) {
            return new OrderDetailListEntity(in);
        }

        @Override
        public OrderDetailListEntity[] newArray(int size) {
            return new OrderDetailListEntity[size];
        }
    };

    @Bindable
    public double getCourierPrice() {
        return courierPrice;
    }

    public void setCourierPrice(double courierPrice) {
        this.courierPrice = courierPrice;
    }

    @Bindable
    public String getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    @Bindable
    public String getUserCouponId() {
        return userCouponId;
    }

    public void setUserCouponId(String userCouponId) {
        this.userCouponId = userCouponId;
    }

    @Bindable
    public String getShoppingCartId() {
        return shoppingCartId;
    }

    public void setShoppingCartId(String shoppingCartId) {
        this.shoppingCartId = shoppingCartId;
    }

    @Bindable
    public double getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(double realPrice) {
        this.realPrice = realPrice;
    }

    @Bindable
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Bindable
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Bindable
    public String getGoodsPackageId() {
        return goodsPackageId;
    }

    public void setGoodsPackageId(String goodsPackageId) {
        this.goodsPackageId = goodsPackageId;
    }

    @Bindable
    public String getGoodsPackageName() {
        return goodsPackageName;
    }

    public void setGoodsPackageName(String goodsPackageName) {
        this.goodsPackageName = goodsPackageName;
    }

    @Bindable
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Bindable
    public double getPreferentialPrice() {
        return preferentialPrice;
    }

    public void setPreferentialPrice(double preferentialPrice) {
        this.preferentialPrice = preferentialPrice;
    }

    @Bindable
    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    @Bindable
    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    @Bindable
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Builds a one-line debug string with the String fields quoted. Doubles use Java's default
     * formatting, so a price of 10 prints as 10.0 and 12.5 prints as 12.5.
     */
    @Override
    public String toString() {
        return "OrderDetailListEntity{" +
                "orderItemId='" + orderItemId + '\'' +
                ", count=" + count +
                ", goodsPackageId='" + goodsPackageId + '\'' +
                ", goodsPackageName='" + goodsPackageName + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", preferentialPrice=" + preferentialPrice +
                ", totalPrice=" + totalPrice +
                ", unitPrice=" + unitPrice +
                ", status=" + status +
                ", realPrice=" + realPrice +
                ", shoppingCartId='" + shoppingCartId + '\'' +
                ", userCouponId='" + userCouponId + '\'' +
                '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored. Parcel.writeString accepts null and readString gives null back, so null
     * ids and remarks survive a round trip unchanged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderItemId);
        dest.writeInt(count);
        dest.writeString(goodsPackageId);
        dest.writeString(goodsPackageName);
        dest.writeString(imageUrl);
        dest.writeDouble(preferentialPrice);
        dest.writeDouble(totalPrice);
        dest.writeDouble(unitPrice);
        dest.writeInt(status);
        dest.writeDouble(realPrice);
        dest.writeString(shoppingCartId);
        dest.writeString(userCouponId);
        // courierPrice and remark are written last. A new field has to be added at the same
        // position here and in the Parcel constructor.
        dest.writeDouble(courierPrice);
        dest.writeString(remark);
    }
}
