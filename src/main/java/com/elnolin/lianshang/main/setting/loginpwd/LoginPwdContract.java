/*
 * Pairs the password screen's two success callbacks with the presenter's two requests:
 * editLoginPwd leads to editSuccess and forgetPwd leads to forgetSuccess.
 */
package com.elnolin.lianshang.main.setting.loginpwd;

import com.elnolin.lianshang.main.frame.base.BaseView;

public class LoginPwdContract {

    public interface View extends BaseView {
        void editSuccess();
        void forgetSuccess();
    }

    public interface Presenter {
        void editLoginPwd(String token, String oldPwd, String newPwd);
        void forgetPwd(String telephone, String newPwd);
    }
}
