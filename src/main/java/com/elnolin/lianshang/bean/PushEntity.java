/*
 * Holds two ids, pushId and userId, and two int fields, pushSwitch and pushType, each behind a
 * @Bindable getter and a setter that only assigns.
 */
package com.elnolin.lianshang.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

public class PushEntity extends BaseObservable {

    private String pushId;//推送id
    /**
     * Both are plain ints with no range check. The class does not interpret their values, so their
     * meaning comes from whatever code sets and reads them.
     */
    private int pushSwitch;
    private int pushType;
    private String userId;//用户id

    @Bindable
    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    @Bindable
    public int getPushSwitch() {
        return pushSwitch;
    }

    public void setPushSwitch(int pushSwitch) {
        this.pushSwitch = pushSwitch;
    }

    @Bindable
    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    @Bindable
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Quotes the two String ids and prints the ints bare.
     */
    @Override
    public String toString() {
        return "PushEntity{" +
                "pushId='" + pushId + '\'' +
                ", pushSwitch=" + pushSwitch +
                ", pushType=" + pushType +
                ", userId='" + userId + '\'' +
                '}';
    }
}
