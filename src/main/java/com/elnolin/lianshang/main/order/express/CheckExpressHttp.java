package com.elnolin.lianshang.main.order.express;

import com.elnolin.lianshang.bean.CheckExpressBean;
import com.elnolin.lianshang.main.frame.MvpModel;
import com.elnolin.lianshang.utils.HttpUtil;

import io.reactivex.Observer;

/**
 * Model for the parcel tracking query (kuaidi100 poll/query.do) with the shop's account there.
 */
public class CheckExpressHttp extends MvpModel {
    private static final String CUSTOMER = "YOUR_KUAIDI100_CUSTOMER";
    private static final String KEY = "YOUR_KUAIDI100_KEY";

    /**
     * 物流轨迹: com is the company code (expressPy), num the waybill number (expressCode).
     */
    public void checkExpress(String com, String num, Observer<CheckExpressBean> observer) {
        HttpUtil.checkExpress(com, num, CUSTOMER, KEY, observer);
    }
}
