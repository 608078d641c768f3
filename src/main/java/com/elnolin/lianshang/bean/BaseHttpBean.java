package com.elnolin.lianshang.bean;

/**
 * Reply whose data is a plain string, such as a collectId, a userCouponId or a payment payload.
 */
public class BaseHttpBean extends BaseBean {

    private String data;

    public String getData() {
        return data;
    }
}
