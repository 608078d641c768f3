package com.elnolin.lianshang.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

/**
 * One completed purchase of a team member (user/findZJ): goods title, number of items, the
 * amount paid (as text) and when it completed (milliseconds).
 */
public class TeamDetailEntity extends BaseObservable {

    private String title;
    private int totalCount;
    private String realPrice;
    private long completeTime;

    @Bindable
    public String getTitle() {
        return title;
    }

    @Bindable
    public int getTotalCount() {
        return totalCount;
    }

    @Bindable
    public String getRealPrice() {
        return realPrice;
    }

    @Bindable
    public long getCompleteTime() {
        return completeTime;
    }
}
