package com.elnolin.lianshang.bean;

/**
 * One tracking step of a shipment as the express query returns it: ftime is the formatted time
 * text and context the description of the step.
 */
public class ExpressBean {

    private String ftime;
    private String context;

    public String getFtime() {
        return ftime;
    }

    public String getContext() {
        return context;
    }
}
