/*
 * Pairs the pay-password requests the presenter accepts with the view callbacks it invokes when a
 * request succeeds or, for SMS, fails.
 */
package com.elnolin.lianshang.main.paypwd;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.main.frame.base.BaseView;

class PayPwdContract {

    public interface View extends BaseView {
        /**
         * Invoked only when the SMS request fails at the transport level.
         */
        void sendSmsError();

        void verifyCode();

        void setPayPwd(BaseBean response);

        void checkOldPwd(BaseBean response);
    }

    public interface Presenter {
        void sendMsg(String telephone, int smsType);

        void verifyCode(String token, int smsType, String telephone, String code);

        void setPayPwd(String token, String pwd);

        void checkOldPwd(String token, String oldPwd);
    }

}
