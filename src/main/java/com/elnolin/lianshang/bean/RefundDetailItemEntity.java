package com.elnolin.lianshang.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

/**
 * The order line a refund detail refers to: its order id and when it was created (milliseconds).
 */
public class RefundDetailItemEntity extends BaseObservable {

    private String orderId;
    private long createdAt;

    @Bindable
    public String getOrderId() {
        return orderId;
    }

    @Bindable
    public long getCreatedAt() {
        return createdAt;
    }
}
