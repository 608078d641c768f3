/*
 * Declares the registration screen's view callbacks (success, SMS failure, registration failure)
 * and its presenter actions (register, send SMS), which RegPresenter implements and drives.
 */
package com.elnolin.lianshang.main.login.reg;

import com.elnolin.lianshang.main.frame.base.BaseView;

public class RegContract {

    public interface View extends BaseView {
        //注册成功
        void userRegSuccess();
        //发送短信失败
        void sendSmsError();
        //注册失败
        void userRegFail(String msg);
    }

    public interface Presenter {
        //注册
        void userReg(String telephone, String code, String inviteCode, String pwd);
        //发送短信
        void sendSms(String phone,int type);
    }
}
