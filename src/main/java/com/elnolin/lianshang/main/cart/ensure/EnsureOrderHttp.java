/*
 * Model layer that passes each order request unchanged to HttpUtil together with the caller's
 * observer, so each result arrives through that observer. It holds no state, so the order of calls
 * is up to the caller.
 */
package com.elnolin.lianshang.main.cart.ensure;

import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.OrderResultEntity;
import com.elnolin.lianshang.main.frame.MvpModel;
import com.elnolin.lianshang.utils.HttpUtil;

import io.reactivex.Observer;

public class EnsureOrderHttp extends MvpModel {

    void makeNewOrder(String token, String expressId, String receiveAddress, String receiverName,
                      String invoice,
                      String orderItems, String orderLocation, String receiverTelephone,
                      Observer<ModelHttpBean<String>> observer) {
        HttpUtil.addOrder(token, expressId, receiveAddress, receiverName, invoice, orderItems,
                orderLocation, receiverTelephone, observer);
    }

    void confirmOrder(String token, String list, Observer<ModelHttpBean<OrderResultEntity>> observer) {
        HttpUtil.confirmOrder(token, list, observer);
    }

    /**
     * Public, unlike the other two package-private methods, so it can also be called from outside
     * this package.
     */
    public void orderPay(String token, String orderId, int payMethod, String payPassword,
                         Observer<ModelHttpBean<String>> observer) {
        HttpUtil.orderPay(token, orderId, payMethod, payPassword, observer);
    }
}
