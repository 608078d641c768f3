/*
 * Holds one return request in detail: its id, reason, status, creation time, a
 * RefundDetailItemEntity for the item, a list of CheckProgressEntity entries and a list of
 * ImageEntity images. Each property has a @Bindable getter and a setter that only assigns. The
 * class is neither Parcelable nor Serializable, so it cannot be put into a Bundle as it stands.
 * Fields are null or 0 until they are set.
 */
package com.elnolin.lianshang.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import java.util.List;

public class RefundDetailEntity extends BaseObservable {

    private long createdAt;
    /**
     * Both list getters return the stored reference, not a copy. Changes made through a returned
     * list therefore affect this object.
     */
    private List<CheckProgressEntity> checkProgressList;
    private RefundDetailItemEntity orderItem;
    private String orderReturnId;
    private String returnReason;
    /**
     * A plain int with no range check. The class does not interpret its values.
     */
    private int status;
    private List<ImageEntity> orderReturnImageList;

    @Bindable
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Bindable
    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    @Bindable
    public List<CheckProgressEntity> getCheckProgressList() {
        return checkProgressList;
    }

    public void setCheckProgressList(List<CheckProgressEntity> checkProgressList) {
        this.checkProgressList = checkProgressList;
    }

    @Bindable
    public RefundDetailItemEntity getOrderItem() {
        return orderItem;
    }

    public void setOrderItem(RefundDetailItemEntity orderItem) {
        this.orderItem = orderItem;
    }

    @Bindable
    public String getOrderReturnId() {
        return orderReturnId;
    }

    public void setOrderReturnId(String orderReturnId) {
        this.orderReturnId = orderReturnId;
    }

    @Bindable
    public String getReturnReason() {
        return returnReason;
    }

    public void setReturnReason(String returnReason) {
        this.returnReason = returnReason;
    }

    @Bindable
    public List<ImageEntity> getOrderReturnImageList() {
        return orderReturnImageList;
    }

    public void setOrderReturnImageList(List<ImageEntity> orderReturnImageList) {
        this.orderReturnImageList = orderReturnImageList;
    }

    /**
     * The nested lists and the item print through each element's own toString.
     */
    @Override
    public String toString() {
        return "RefundDetailEntity{" +
                "checkProgressList=" + checkProgressList +
                ", orderItem=" + orderItem +
                ", orderReturnId='" + orderReturnId + '\'' +
                ", returnReason='" + returnReason + '\'' +
                ", orderReturnImageList=" + orderReturnImageList +
                '}';
    }

}
