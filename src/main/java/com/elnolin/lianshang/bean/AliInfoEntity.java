package com.elnolin.lianshang.bean;

/**
 * The Alipay account bound to the user (user/getAlipay): real name and account.
 */
public class AliInfoEntity {

    private String alipayRealName;
    private String alipayAccount;

    public String getAlipayRealName() {
        return alipayRealName;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }
}
