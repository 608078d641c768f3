package com.elnolin.lianshang.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import java.io.Serializable;

/**
 * One bill entry of the wallet (bill/index, bill/detail). Serializable so it can go into an
 * Intent extra for BillDetailActivity. Amounts are text as the server sends them; payPrice and
 * incomePrice are the month totals carried on the entry. type picks the kind of bill (see
 * BusinessBillAdapter), level the rebate kind, success the state (see getBillStatus), and
 * isShopUser whether the other party is a shop.
 */
public class BusinessBillEntity extends BaseObservable implements Serializable {

    private String billId;
    private String orderId;
    private int type;
    private int level;
    private int success;
    private String amount;
    private String payPrice;
    private String incomePrice;
    private String desc;
    private String method;
    private String payId;
    private String title;
    private String nickname;
    private String imageUrl;
    private String transferUserName;
    private int isShopUser;
    private String alipayAccount;
    private long createdAt;

    @Bindable
    public String getBillId() {
        return billId;
    }

    @Bindable
    public String getOrderId() {
        return orderId;
    }

    @Bindable
    public int getType() {
        return type;
    }

    public int getLevel() {
        return level;
    }

    public int getSuccess() {
        return success;
    }

    @Bindable
    public String getAmount() {
        return amount;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public String getIncomePrice() {
        return incomePrice;
    }

    @Bindable
    public String getDesc() {
        return desc;
    }

    @Bindable
    public String getMethod() {
        return method;
    }

    public String getPayId() {
        return payId;
    }

    public String getTitle() {
        return title;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTransferUserName() {
        return transferUserName;
    }

    public int getIsShopUser() {
        return isShopUser;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    @Bindable
    public long getCreatedAt() {
        return createdAt;
    }

    @Override
    public String toString() {
        return "BusinessBillEntity{" +
                "billId='" + billId + '\'' +
                ", orderId='" + orderId + '\'' +
                ", type=" + type +
                ", level=" + level +
                ", success=" + success +
                ", amount='" + amount + '\'' +
                ", payPrice='" + payPrice + '\'' +
                ", incomePrice='" + incomePrice + '\'' +
                ", desc='" + desc + '\'' +
                ", method='" + method + '\'' +
                ", payId='" + payId + '\'' +
                ", title='" + title + '\'' +
                ", nickname='" + nickname + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", transferUserName='" + transferUserName + '\'' +
                ", isShopUser=" + isShopUser +
                ", alipayAccount='" + alipayAccount + '\'' +
                ", createdAt=" + createdAt +
                '}';
    }
}
