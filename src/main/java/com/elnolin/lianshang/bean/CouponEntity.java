/*
 * Carries one coupon's fields for display through data binding. Each field has a getter and
 * setter, and every getter except getIsUsed is @Bindable. The setters only assign and raise no
 * change notification, so a bound layout sees new values only after the object is bound again or
 * notifyChange() is called. toString lists all thirteen fields for logging.
 */
package com.elnolin.lianshang.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

public class CouponEntity extends BaseObservable {


    private String channelName;

    private String couponId;

    private String desc;

    /**
     * Both times are raw long values; this class does no conversion or ordering check, so it
     * stores whatever the source sends for end and start.
     */
    private long effectiveEndTime;

    private long effectiveStartTime;

    /**
     * Prices are kept as Strings, so any arithmetic needs parsing by the caller; a null or
     * non-numeric value passes through unchanged.
     */
    private String preferentialPrice;

    private int status;

    private String title;

    private String usePrice;

    private int useStatus;

    private String reason;

    /**
     * Defaults to 2 instead of Java's 0, so a coupon whose source never sets it reads as 2. It is
     * the only field with an explicit initial value.
     */
    private int isUsed = 2;

    /**
     * Stored alongside couponId as a separate value; nothing in this class links the two ids.
     */
    private String userCouponId;

    public int getIsUsed() {
        return isUsed;
    }

    public void setIsUsed(int isUsed) {
        this.isUsed = isUsed;
    }

    @Bindable
    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Bindable
    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    @Bindable
    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    @Bindable
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Bindable
    public long getEffectiveEndTime() {
        return effectiveEndTime;
    }

    public void setEffectiveEndTime(long effectiveEndTime) {
        this.effectiveEndTime = effectiveEndTime;
    }

    @Bindable
    public long getEffectiveStartTime() {
        return effectiveStartTime;
    }

    public void setEffectiveStartTime(long effectiveStartTime) {
        this.effectiveStartTime = effectiveStartTime;
    }

    @Bindable
    public String getPreferentialPrice() {

        return preferentialPrice;
    }

    public void setPreferentialPrice(String preferentialPrice) {
        this.preferentialPrice = preferentialPrice;
    }

    @Bindable
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Bindable
    public String getUsePrice() {

        return usePrice;
    }

    public void setUsePrice(String usePrice) {
        this.usePrice = usePrice;
    }

    @Bindable
    public int getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }

    @Bindable
    public String getUserCouponId() {
        return userCouponId;
    }

    public void setUserCouponId(String userCouponId) {
        this.userCouponId = userCouponId;
    }

    @Override
    public String toString() {
        return "CouponEntity{" +
                "channelName='" + channelName + '\'' +
                ", couponId='" + couponId + '\'' +
                ", desc='" + desc + '\'' +
                ", effectiveEndTime=" + effectiveEndTime +
                ", effectiveStartTime=" + effectiveStartTime +
                ", preferentialPrice='" + preferentialPrice + '\'' +
                ", status=" + status +
                ", title='" + title + '\'' +
                ", usePrice='" + usePrice + '\'' +
                ", useStatus=" + useStatus +
                ", reason='" + reason + '\'' +
                ", isUsed=" + isUsed +
                ", userCouponId='" + userCouponId + '\'' +
                '}';
    }
}
