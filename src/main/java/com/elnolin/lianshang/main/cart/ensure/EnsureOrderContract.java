/*
 * Declares the view callbacks and presenter requests for confirming, creating and paying an order.
 * The activity implements View and makes the Present calls in order: confirmOrder, then
 * makeNewOrder, then orderPay.
 */
package com.elnolin.lianshang.main.cart.ensure;

import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.OrderResultEntity;
import com.elnolin.lianshang.main.frame.base.BasePresenter;
import com.elnolin.lianshang.main.frame.base.BaseView;

class EnsureOrderContract {
    public interface View extends BaseView {

        void makeNewOrderSuccess(ModelHttpBean<String> baseBean);

        void paySuccess(ModelHttpBean<String> response);

        void confirmOrder(ModelHttpBean<OrderResultEntity> response);

        void goodsNotEnough(String id);
    }

    public interface Present extends BasePresenter {

        void makeNewOrder(String token, String expressId, String receiveAddress, String receiverName, String invoice, String orderItems, String orderLocation, String receiverTelephone);

        /**
         * The activity passes a null payPassword for pay ways 1 and 2 and the entered password
         * otherwise.
         */
        void orderPay(String token, String orderId, int payMethod, String payPassword);

        void confirmOrder(String token, String list);
    }
}
