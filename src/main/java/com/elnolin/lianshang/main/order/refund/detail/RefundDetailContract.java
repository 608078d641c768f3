/*
 * Pairs the refund-detail screen's view callback with the presenter call that loads one refund
 * order's detail by token and refund order id.
 */
package com.elnolin.lianshang.main.order.refund.detail;

import com.elnolin.lianshang.bean.RefundDetailEntity;
import com.elnolin.lianshang.main.frame.base.BaseView;

class RefundDetailContract {
    public interface View extends BaseView {
        void refundDetail(RefundDetailEntity response);
    }

    public interface Presenter {
        void refundDetail(String token,String orderReturnId);
    }
}
