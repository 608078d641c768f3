package com.elnolin.lianshang.main.order;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.DeliveryEntity;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.OrderEntity;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.bean.RefundEntity;
import com.elnolin.lianshang.main.frame.base.BaseView;

/**
 * Pairs the order screen View with its Presenter. Each Presenter request is answered by one or
 * more View callbacks, for example orderList by refreshOrderList or addMoreOrderList.
 */
class OrderContract {

    /**
     * Order list callbacks get the requested page back. This lets the view tell a first-page
     * refresh, empty result or failure from a later page. Refund callbacks carry no page, so the
     * view has to track the refund page itself.
     */
    public interface View extends BaseView {

        /**
         * 刷新更多列表
         *
         * @param page   请求的页数
         * @param result 结果
         */
        void addMoreOrderList(int page, PageBean<OrderEntity> result);

        /**
         * 刷新订单列表
         *
         * @param page   请求的页数
         * @param result 结果
         */
        void refreshOrderList(int page, PageBean<OrderEntity> result);

        /**
         * 刷新售后列表
         *
         * @param result 结果
         */
        void refreshRefundList(PageBean<RefundEntity> result);

        /**
         * 加载更多售后列表
         *
         * @param result 结果
         */
        void addMoreRefundList(PageBean<RefundEntity> result);

        /**
         * 取消订单
         *
         * @param position 序列
         * @param result   结果
         */
        void orderCancel(int position, BaseBean result);

        /**
         * 删除订单
         *
         * @param position 序列
         * @param result   结果
         */
        void orderDelete(int position, BaseBean result);

        /**
         * 支付成功
         *
         * @param position 序号
         * @param result   返回的结果
         */
        void paySuccess(int position, ModelHttpBean<String> result);

        /**
         * 失败
         *
         * @param page 当前页数
         */
        void onFailure(int page);

        /**
         * 售后列表为空
         */
        void onRefundEmpty();

        /**
         * 售后列表请求失败
         */
        void onRefundFailure();

        /**
         * 列表为空
         *
         * @param page 当前页数
         */
        void onEmpty(int page);

        /**
         * 再次购买
         *
         * @param result 结果
         */
        void cartBuyAgain(int position, BaseBean result);

        /**
         * 提醒发货
         *
         * @param result 结果
         */
        void remindSend(BaseBean result);

        /**
         * 获取物流信息
         *
         * @param result 物流信息
         */
        void getExpressInfo(int position, String companyName, DeliveryEntity result);

        /**
         * 确认收货
         *
         * @param position 位置
         * @param baseBean 结果
         */
        void ensureReceive(BaseBean baseBean, int position);

    }

    /**
     * Calls that take a position have View callbacks that take a position too, so the result can
     * be applied to the right row. These are orderCancel, orderDelete, orderPay (paySuccess),
     * cartBuyAgain, getExpressInfo and ensureReceive. remindSend has no position. getExpressInfo
     * also hands companyName back. refundList has no pageSize parameter.
     */
    public interface Presenter {

        /**
         * 请求订单列表
         */
        void orderList(String token, int page, int pageSize);

        /**
         * 请求售后列表
         *
         * @param token 用户密钥
         * @param page  页数
         */
        void refundList(String token, int page);

        /**
         * 取消订单
         */
        void orderCancel(String token, int position, String orderId, int reasonType, String other);

        /**
         * 订单支付
         *
         * @param token         用户密钥
         * @param orderId       订单号
         * @param paymentId     支付网关
         * @param paymentCodeId 网关配置号
         */
        void orderPay(String token, String orderId, int paymentId, String paymentCodeId, int position);

        /**
         * 删除订单
         *
         * @param token    用户密钥
         * @param orderId  订单号
         * @param position 位置
         */
        void orderDelete(String token, String orderId, int position);

        /**
         * 再次购买
         *
         * @param token   用户密钥
         * @param orderId 订单id
         */
        void cartBuyAgain(String token, String orderId, int position);

        /**
         * 催单
         *
         * @param token   用户密钥
         * @param orderId 订单号
         */
        void remindSend(String token, String orderId);

        /**
         * 获取物流信息
         *
         * @param token   用户密钥
         * @param orderId 订单id
         */
        void getExpressInfo(String token, String orderId, int position, String companyName);

        /**
         * 确认收货
         *
         * @param token   用户密钥
         * @param orderId 订单Id
         */
        void ensureReceive(String token, String orderId, int position);

    }

}
