/*
 * Model layer for the order-detail screen. Each method hands its token, ids and the caller's
 * RxJava Observer straight to the matching HttpUtil request, with no state of its own and no
 * change to the arguments. Results and errors reach the caller only through that Observer, whose
 * onNext and onError the presenter uses to update the view.
 */
package com.elnolin.lianshang.main.order.detail;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.DeliveryEntity;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.OrderDetailEntity;
import com.elnolin.lianshang.bean.RefundDetailEntity;
import com.elnolin.lianshang.main.frame.MvpModel;
import com.elnolin.lianshang.utils.HttpUtil;

import io.reactivex.Observer;

/**
 * 订单明细
 */

public class OrderDetailHttp extends MvpModel {
    public void orderDetail(String token, String orderId, Observer<ModelHttpBean<OrderDetailEntity>> callback) {
        HttpUtil.orderDetail(token, orderId, callback);
    }

    /**
     * Keyed by the id of an order return rather than an order id, and answers with a
     * RefundDetailEntity.
     */
    public void refundDetail(String token, String orderReturnId, Observer<ModelHttpBean<RefundDetailEntity>> callback) {
        HttpUtil.refundDetail(token, orderReturnId, callback);
    }

    public void remindSend(String token, String orderId, Observer<BaseBean> callback) {
        HttpUtil.remindSend(token, orderId, callback);
    }

    public void ensureReceive(String token, String orderId, Observer<BaseBean> callback) {
        HttpUtil.ensureReceive(token, orderId, callback);
    }

    /**
     * The presenter's fragmentIndex is not part of this call. It stays inside the presenter's
     * Observer, while type and reason go to the server.
     */
    public void orderCancel(String token, int type, String orderId, String reason, Observer<BaseBean> callback) {
        HttpUtil.orderCancel(token, type, orderId, reason, callback);
    }
    public void orderDelete(String token, String orderId, Observer<BaseBean> callback) {
        HttpUtil.orderDelete(token, orderId, callback);
    }

    public void orderPay(String token, String orderId, int payMethod, String payPassword, Observer<ModelHttpBean<String>> callback) {
        HttpUtil.orderPay(token, orderId, payMethod, payPassword, callback);
    }

    /**
     * Looks up delivery data by order number. The presenter passes its own orderId argument in
     * this place.
     */
    public void getExpressInfo(String token, String orderNo, Observer<ModelHttpBean<DeliveryEntity>> callback) {
        HttpUtil.getExpressInfo(token, orderNo, callback);
    }

    /**
     * The cart content travels as a single string, in whatever form the caller built.
     */
    public void cartBuyAgain(String token, String shoppingCart, Observer<BaseBean> callback) {
        HttpUtil.cartBuyAgain(token, shoppingCart, callback);
    }

}
