package com.elnolin.lianshang.bean;

import java.util.List;

/**
 * Reply of the kuaidi100 tracking query (poll/query.do). It is not a BaseBean: status is "200"
 * when the query found the shipment, message is the service's text (the reason when it did not),
 * and data holds the tracking steps, newest first.
 */
public class CheckExpressBean {

    private String status;
    private String message;
    private List<ExpressBean> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ExpressBean> getData() {
        return data;
    }
}
