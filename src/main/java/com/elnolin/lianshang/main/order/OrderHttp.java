/*
 * Forwards each order request, such as list, remind, confirm, cancel, delete, pay, refund, express
 * lookup and buy again, unchanged to the matching HttpUtil call, along with the observer that
 * receives its response. It keeps no state, so its methods can be called in any order.
 */
package com.elnolin.lianshang.main.order;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.DeliveryEntity;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.OrderEntity;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.bean.RefundEntity;
import com.elnolin.lianshang.main.frame.MvpModel;
import com.elnolin.lianshang.utils.HttpUtil;

import io.reactivex.Observer;

public class OrderHttp extends MvpModel{

    /**
     * page is 1 for a fresh load; the fragment asks for page + 1 for each further page.
     */
    void orderList(String token, int status, int page, Observer<PageBean<OrderEntity>> observer){
        HttpUtil.orderList(token, status, page, observer);
    }
    void orderRefundList(String token,int page,Observer<PageBean<RefundEntity>> observer){
        // Refund list paging takes no status, unlike orderList.
        HttpUtil.orderRefundList(token, page, observer);
    }
    //提醒发货
    void remindSend(String token,String orderId,Observer<BaseBean> observer){
        HttpUtil.remindSend(token, orderId, observer);
    }

    //确认收货
    void ensureReceive(String token,String orderId,Observer<BaseBean> observer){
        HttpUtil.ensureReceive(token, orderId, observer);
    }

    //取消订单
    void orderCancel(String token, int status, String orderId, String reason, Observer<BaseBean> observer){
        // status is the order's own status, and reason must be non-empty as the fragment enforces.
        HttpUtil.orderCancel(token, status, orderId, reason, observer);

    }
    //删除订单
    void orderDelete(String token, String orderId, Observer<BaseBean> observer){
        HttpUtil.orderDelete(token, orderId, observer);

    }

    //支付，支付宝返回字符串，微信返回json
    void orderPay(String token,String orderId,int payMethod,String payPassword,Observer<ModelHttpBean<String>> observer){
        // payPassword is null for methods that need no password, and the fragment sends it only
        // for methods 3 and 4.
        HttpUtil.orderPay(token, orderId, payMethod, payPassword, observer);
    }

    //退款申请(订单管理)
    public void refundApply(String token,String orderItemId, String returnReason, String imageLists, Observer<BaseBean> observer){
        // The only public method here, so it is callable from outside this package.
        HttpUtil.refundApply(token, orderItemId, returnReason, imageLists, observer);
    }

    //查看物流
    void getExpressInfo(String token,String orderId,Observer<ModelHttpBean<DeliveryEntity>> observer){
        HttpUtil.getExpressInfo(token, orderId, observer);
    }
    //再次购买
    void cartBuyAgain(String token, String shoppingCart,Observer<BaseBean> observer){
        // shoppingCart is the order items serialized by Gson into JSON.
        HttpUtil.cartBuyAgain(token, shoppingCart, observer);
    }
}
