/*
 * Declares the contract between the charge screen and its presenter. The presenter takes a token,
 * an amount, method codes and an optional pay password. The view gets back either the server
 * response or a failure callback.
 */
package com.elnolin.lianshang.main.wallet.charge;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.main.frame.base.BaseView;

class ChargeContract {
    public interface Presenter {
        void chargeRaise(String mToken, String amount, int payType, int type, String paypwd);

        void chargeToCash(String mToken, String amount, int cashType, String payPwd);
    }

    public interface View extends BaseView {

        void chargeRaise(ModelHttpBean<String> value);

        void chargeRaiseFail();

        void chargeToCash(BaseBean value);

        void chargeToCashFail();
    }
}
