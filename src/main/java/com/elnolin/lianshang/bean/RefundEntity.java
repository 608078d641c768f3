/*
 * Holds a return request in short form: its id, creation time, status and the order line it
 * concerns. The order line reuses OrderDetailListEntity, the same type an OrderEntity keeps in its
 * item list. Getters are @Bindable and the setters only assign.
 */
package com.elnolin.lianshang.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

public class RefundEntity extends BaseObservable {

    private String orderReturnId;
    private long createdAt;
    private int status;
    /**
     * Because this is the same type an OrderEntity holds, an element taken from getOrderItemList
     * can be set here directly. It then shares that element's reference.
     */
    private OrderDetailListEntity orderItem;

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
    public String getOrderReturnId() {
        return orderReturnId;
    }

    public void setOrderReturnId(String orderReturnId) {
        this.orderReturnId = orderReturnId;
    }

    @Bindable
    public OrderDetailListEntity getOrderItem() {
        return orderItem;
    }

    public void setOrderItem(OrderDetailListEntity orderItem) {
        this.orderItem = orderItem;
    }

    /**
     * The order line prints through OrderDetailListEntity's own toString.
     */
    @Override
    public String toString() {
        return "RefundEntity{" +
                "orderReturnId='" + orderReturnId + '\'' +
                ", createdAt=" + createdAt +
                ", status=" + status +
                ", orderItem=" + orderItem +
                '}';
    }
    
}
