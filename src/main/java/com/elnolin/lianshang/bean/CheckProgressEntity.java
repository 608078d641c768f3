package com.elnolin.lianshang.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

/**
 * One step of a refund's review progress: the message shown and when it happened (milliseconds).
 */
public class CheckProgressEntity extends BaseObservable {

    private String message;
    private long createdAt;

    @Bindable
    public String getMessage() {
        return message;
    }

    @Bindable
    public long getCreatedAt() {
        return createdAt;
    }
}
