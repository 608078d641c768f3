package com.elnolin.lianshang.main.order.refund;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.main.frame.base.BaseView;

/**
 * Return application for one order item: the view hears only of a success.
 */
class RefundApplyContract {
    public interface View extends BaseView {
        void refundApply(BaseBean response);
    }

    public interface Presenter {
        void refundApply(String token, String orderItemId, String returnReason, String imageLists);
    }
}
