/*
 * One message, used both as a greenDAO entity and as a plain Gson target. Every stored field has a
 * getter and a setter. The full constructor takes each persisted field in declaration order, and
 * the empty constructor serves readers that fill the fields one by one. The express fields mirror
 * those of DeliveryEntity, and billId identifies the bill a rebate message refers to. Only check
 * lives outside the table: it is selection state kept in memory for the message lists.
 */
package com.elnolin.lianshang.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * One message. Stored by greenDAO in table MESSAGE_BEAN (see MessageBeanDao) and also parsed by
 * Gson from the systemInfo/index list and from the "last message" prefs.
 * functionId 1 is an express (parcel) message; 2, 7, 8, 9 and 12 are rebate/bill messages.
 */
@Entity
public class MessageBean {

    /**
     * A null id means the row has not been stored yet; with autoincrement, greenDAO gives it the
     * new row id on insert.
     */
    @Id(autoincrement = true)
    private Long id;
    private String systemInfoId;//系统消息id
    private int functionId;//消息类型
    private String userId;//用户id
    /**
     * msgTitle is the headline and msg the body text of the message.
     */
    private String msgTitle;
    private String msg;
    private long createdAt;
    private String imageUrl;
    /**
     * goodsPackageId and webUrl give where the message leads; either one may be null, depending on
     * functionId.
     */
    private String goodsPackageId;
    private String webUrl;
    /**
     * These four fields carry the same shipment data as DeliveryEntity; expressPy is the courier
     * code that the tracking query needs.
     */
    private String expressName;
    private String expressCode;
    private String expressPy;
    private String expressPhone;
    private String billId;

    /** Selection flag of the message lists; not a column. */
    @Transient
    private boolean check;

    /**
     * Takes every persisted field but not check, so an entity built here always starts unselected.
     */
    public MessageBean(Long id, String systemInfoId, int functionId, String userId, String msgTitle,
            String msg, long createdAt, String imageUrl, String goodsPackageId, String webUrl,
            String expressName, String expressCode, String expressPy, String expressPhone,
            String billId) {
        this.id = id;
        this.systemInfoId = systemInfoId;
        this.functionId = functionId;
        this.userId = userId;
        this.msgTitle = msgTitle;
        this.msg = msg;
        this.createdAt = createdAt;
        this.imageUrl = imageUrl;
        this.goodsPackageId = goodsPackageId;
        this.webUrl = webUrl;
        this.expressName = expressName;
        this.expressCode = expressCode;
        this.expressPy = expressPy;
        this.expressPhone = expressPhone;
        this.billId = billId;
    }

    /**
     * Gson uses this no-argument constructor when it parses the systemInfo list and the stored
     * last message, then fills the fields directly.
     */
    public MessageBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSystemInfoId() {
        return this.systemInfoId;
    }

    public void setSystemInfoId(String systemInfoId) {
        this.systemInfoId = systemInfoId;
    }

    public int getFunctionId() {
        return this.functionId;
    }

    public void setFunctionId(int functionId) {
        this.functionId = functionId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMsgTitle() {
        return this.msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getCreatedAt() {
        return this.createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getGoodsPackageId() {
        return this.goodsPackageId;
    }

    public void setGoodsPackageId(String goodsPackageId) {
        this.goodsPackageId = goodsPackageId;
    }

    public String getWebUrl() {
        return this.webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getExpressName() {
        return this.expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public String getExpressCode() {
        return this.expressCode;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    public String getExpressPy() {
        return this.expressPy;
    }

    public void setExpressPy(String expressPy) {
        this.expressPy = expressPy;
    }

    public String getExpressPhone() {
        return this.expressPhone;
    }

    public void setExpressPhone(String expressPhone) {
        this.expressPhone = expressPhone;
    }

    public String getBillId() {
        return this.billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    /**
     * Since check is never stored, a message reloaded from the database always reads false here.
     */
    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
