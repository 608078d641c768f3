/*
 * Declares the calls between the payment-account screen and its presenter: fetching the stored
 * account details, and one bind call that CheckAliActivity also uses, with null values, to unbind.
 */
package com.elnolin.lianshang.main.pay;

import com.elnolin.lianshang.bean.AliInfoEntity;
import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.main.frame.base.BaseView;

class PayContract {
    public interface View extends BaseView {
        void getAliInfo(AliInfoEntity response);
        void bindSuccess(BaseBean baseBean);
    }

    public interface Presenter {
        void getAliInfo(String token);
        void bindAliPay(String token, String alipayRealName, String alipayAccount, String payPassword);
    }
}
