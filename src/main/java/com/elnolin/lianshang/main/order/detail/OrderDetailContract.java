/*
 * Pairs each request the order-detail screen can make with the callback that carries its result
 * back. Where a Presenter request takes an int (a fragment index or a type), that int comes back
 * unchanged in the matching View callback, so the screen can tell which action or list a reply
 * belongs to. For express info the image URL is returned the same way. Only responses the
 * presenter accepts as successful reach these View methods.
 */
package com.elnolin.lianshang.main.order.detail;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.DeliveryEntity;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.OrderDetailEntity;
import com.elnolin.lianshang.main.frame.base.BaseView;

/**
 * 订单明细
 */

class OrderDetailContract {
    public interface View extends BaseView {
        void orderDetail(OrderDetailEntity data);

        void remindSend(BaseBean data);

        void orderDelete(int status, BaseBean data);

        //确认收货
        void ensureReceive(BaseBean data, int status);

        void orderCancel(int fragmentIndex, BaseBean data);

        void paySuccess(int status, ModelHttpBean<String> data);

        void getExpressInfo(int type, String imgUrl, DeliveryEntity data);

        void cartBuyAgain(int fragmentIndex, BaseBean data);
    }

    public interface Presenter {
        void orderDetail(String token, String orderId);

        void remindSend(String token, String orderId);

        void orderDelete(String token, String orderId, int fragmentIndex);

        //确认收货
        void ensureReceive(String token, String orderId, int fragmentIndex);

        //取消订单
        void orderCancel(String token, int type, String orderId, int fragmentIndex, String reason);

        //订单支付
        void orderPay(String token, String orderId, int payMethod, String payPassword, int fragmentIndex);

        void getExpressInfo(String token, String orderNo, int type, String imgUrl);

        void cartBuyAgain(String token, String shoppingCarts, int fragmentIndex);
    }
}
