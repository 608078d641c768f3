package com.elnolin.lianshang.main.order.express;

import com.elnolin.lianshang.bean.ExpressBean;
import com.elnolin.lianshang.main.frame.base.BaseView;

import java.util.List;

/**
 * Tracking steps of one parcel: the list (newest first), or a message when there are none.
 */
class CheckExpressContract {
    public interface View extends BaseView {
        void checkExpress(List<ExpressBean> list);

        void onEmpty(String msg);
    }

    public interface Presenter {
        void checkExpress(String com, String num);
    }
}
