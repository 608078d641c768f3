/*
 * Holds one order's details for display through data binding: item list, express delivery info,
 * receiver, payment, price totals and timestamps. Fields are exposed by getter and setter pairs,
 * and all but getExpressName are @Bindable. No setter raises a change notification, so a bound
 * layout reflects new values only after rebinding or notifyChange(). The class is not Parcelable,
 * so it cannot go into an Intent as a Parcel extra.
 */
package com.elnolin.lianshang.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import java.util.List;

public class OrderDetailEntity extends BaseObservable {
    /**
     * The setter stores the list reference and the getter returns that same list, so changes made
     * to it through either side are seen by this order and by any binding that reads it.
     */
    private List<OrderDetailListEntity> orderItemList;
    private String expressName;
    private String expressCode;
    private String expressPy;
    private String expressPhone;
    /**
     * payTime, completeTime, createdAt and updatedAt are raw longs; this class does no conversion
     * or formatting of them.
     */
    private long payTime;
    private long completeTime;
    /**
     * The amounts are independent doubles: nothing here derives one from another, so each is shown
     * exactly as set.
     */
    private double courierPrice;
    private long createdAt;
    private String orderId;
    private String receiveAddress;
    private String receiverName;
    /**
     * payMethod and status are bare ints; the class attaches no meaning or range to them.
     */
    private int payMethod;
    private double preferentialPrice;
    private double realPrice;
    private String receiverTelephone;
    private int status;
    private int totalCount;
    private double totalPrice;
    private long updatedAt;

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
    public List<OrderDetailListEntity> getOrderItemList() {
        return orderItemList;
    }

    public void setOrderItemList(List<OrderDetailListEntity> orderItemList) {
        this.orderItemList = orderItemList;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    @Bindable
    public String getExpressCode() {
        return expressCode;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    @Bindable
    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    @Bindable
    public long getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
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
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Bindable
    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    @Bindable
    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    @Bindable
    public int getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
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
    public String getReceiverTelephone() {
        return receiverTelephone;
    }

    public void setReceiverTelephone(String receiverTelephone) {
        this.receiverTelephone = receiverTelephone;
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

    @Bindable
    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    @Bindable
    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public String toString() {
        // The item list and the express fields are left out of this text, and totalPrice appears
        // under the label realTotalPrice, next to realPrice.
        return "OrderDetailEntity{" +
                "courierPrice=" + courierPrice +
                ", createdAt=" + createdAt +
                ", orderId='" + orderId + '\'' +
                ", receiveAddress='" + receiveAddress + '\'' +
                ", receiverName='" + receiverName + '\'' +
                ", payMethod=" + payMethod +
                ", preferentialPrice=" + preferentialPrice +
                ", realPrice=" + realPrice +
                ", receiverTelephone='" + receiverTelephone + '\'' +
                ", status=" + status +
                ", totalCount=" + totalCount +
                ", realTotalPrice=" + totalPrice +
                ", updatedAt=" + updatedAt +
                '}';
    }
}
