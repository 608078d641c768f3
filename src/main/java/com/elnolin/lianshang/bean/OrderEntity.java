/*
 * Describes a whole order: its id, creation time, courier and real prices, status, total count and
 * four express fields. It holds its lines as a list of OrderDetailListEntity. Like each line, it
 * is observable for data binding and Parcelable. Its parcel form is the scalar fields followed by
 * the item list, which is written with writeTypedList and rebuilt through
 * OrderDetailListEntity.CREATOR. An order therefore survives a trip between screens only while
 * both classes keep their read and write sequences aligned.
 */
package com.elnolin.lianshang.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderEntity extends BaseObservable implements Parcelable {

    private String orderId;
    private double courierPrice;
    private long createdAt;
    private double realPrice;
    private int status;
    private int totalCount;
    private String expressCode;
    private String expressName;
    private String expressPy;
    private String expressPhone;
    /**
     * Each element is parcelled by its own writeToParcel, so restoring the list depends on
     * OrderDetailListEntity keeping its read and write order in step.
     */
    private List<OrderDetailListEntity> orderItemList;

    /**
     * This protected Parcel constructor is the only constructor declared, so the class has no
     * no-arg constructor. It reads in the same order writeToParcel writes: string, double, long,
     * double, two ints, four strings, then the typed list.
     */
    protected OrderEntity(Parcel in) {
        orderId = in.readString();
        courierPrice = in.readDouble();
        createdAt = in.readLong();
        realPrice = in.readDouble();
        status = in.readInt();
        totalCount = in.readInt();
        expressCode = in.readString();
        expressName = in.readString();
        expressPy = in.readString();
        expressPhone = in.readString();
        // createTypedArrayList returns a new ArrayList, or null when a null list was written.
        // getOrderItemList can therefore be null after unparcelling.
        orderItemList = in.createTypedArrayList(OrderDetailListEntity.CREATOR);
    }

    @Bindable
    public String getExpressPy() {
        return expressPy;
    }

    public void setExpressPy(String expressPy) {
        this.expressPy = expressPy;
    }

    @Bindable
    public String getExpressPhone() {
        return expressPhone;
    }

    public void setExpressPhone(String expressPhone) {
        this.expressPhone = expressPhone;
    }

    @Bindable
    public String getExpressCode() {
        return expressCode;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    @Bindable
    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    @Bindable
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Bindable
    public double getCourierPrice() {
        return courierPrice;
    }

    public void setCourierPrice(double courierPrice) {
        this.courierPrice = courierPrice;
    }

    @Bindable
    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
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
    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this order and
     * show up in the next writeToParcel.
     */
    @Bindable
    public List<OrderDetailListEntity> getOrderItemList() {
        return orderItemList;
    }

    public void setOrderItemList(List<OrderDetailListEntity> orderItemList) {
        this.orderItemList = orderItemList;
    }

    public static final Creator<OrderEntity> CREATOR = new Creator<OrderEntity>() {
        @Override
        public OrderEntity createFromParcel(Parcel in) {
            return new OrderEntity(in);
        }

        @Override
        public OrderEntity[] newArray(int size) {
            return new OrderEntity[size];
        }
    };

    /**
     * The item list prints through each OrderDetailListEntity's own toString.
     */
    @Override
    public String toString() {
        return "OrderEntity{" +
                "orderId='" + orderId + '\'' +
                ", courierPrice=" + courierPrice +
                ", createdAt=" + createdAt +
                ", realPrice=" + realPrice +
                ", status=" + status +
                ", totalCount=" + totalCount +
                ", orderItemList=" + orderItemList +
                '}';
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored. writeTypedList writes the list size, or -1 for null, then each element's
     * own fields with no class name. That is why reading needs CREATOR instead of a class loader.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeDouble(courierPrice);
        dest.writeLong(createdAt);
        dest.writeDouble(realPrice);
        dest.writeInt(status);
        dest.writeInt(totalCount);
        dest.writeString(expressCode);
        dest.writeString(expressName);
        dest.writeString(expressPy);
        dest.writeString(expressPhone);
        dest.writeTypedList(orderItemList);
    }
}
