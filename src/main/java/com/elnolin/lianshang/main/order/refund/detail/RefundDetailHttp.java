/*
 * Model layer for the refund-detail screen. It passes the token, the refund order id and the
 * presenter's observer straight to HttpUtil, which reports the wrapped response or the error to
 * that observer.
 */
package com.elnolin.lianshang.main.order.refund.detail;

import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.RefundDetailEntity;
import com.elnolin.lianshang.main.frame.MvpModel;
import com.elnolin.lianshang.utils.HttpUtil;

import io.reactivex.Observer;

public class RefundDetailHttp extends MvpModel {
    /**
     * 退货详情
     */
    public void refundDetail(String token,String orderReturnId,Observer<ModelHttpBean<RefundDetailEntity>> observer){
        HttpUtil.refundDetail(token,orderReturnId,observer);
    }
}
