/*
 * Holds six values: an image path, an isShopUser int, a money amount, a QR code id, a user id and
 * a nickname. It is a plain bean without BaseObservable or @Bindable, so data-binding layouts get
 * no change notifications from it; values move only through its getters and setters.
 */
package com.elnolin.lianshang.bean;

public class ScanEntity {

    private String imgPath;
    /**
     * An int, not a boolean. The class does not restrict it to any set of values.
     */
    private int isShopUser;
    /**
     * Stored as a binary double, so round it before showing it as currency.
     */
    private double money;
    private String qrCodeId;
    private String userId;
    private String nickName;

    public int getIsShopUser() {
        return isShopUser;
    }

    public void setIsShopUser(int isShopUser) {
        this.isShopUser = isShopUser;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getQrCodeId() {
        return qrCodeId;
    }

    public void setQrCodeId(String qrCodeId) {
        this.qrCodeId = qrCodeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Lists all six fields.
     */
    @Override
    public String toString() {
        return "ScanEntity{" +
                "isShopUser='" + isShopUser + '\'' +
                ", money=" + money +
                ", qrCodeId='" + qrCodeId + '\'' +
                ", userId='" + userId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", imgPath='" + imgPath + '\'' +
                '}';
    }

}
