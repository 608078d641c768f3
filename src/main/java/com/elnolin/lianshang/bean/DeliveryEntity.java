package com.elnolin.lianshang.bean;

/**
 * Shipment of an order (express info): courier name, tracking number, the courier's code for the
 * tracking query (expressPy) and the courier's phone number.
 */
public class DeliveryEntity {

    private String expressName;
    private String expressCode;
    private String expressPy;
    private String expressPhone;

    public String getExpressName() {
        return expressName;
    }

    public String getExpressCode() {
        return expressCode;
    }

    public String getExpressPy() {
        return expressPy;
    }

    public String getExpressPhone() {
        return expressPhone;
    }
}
