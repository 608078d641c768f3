/*
 * Model layer for pay-password requests. Each method forwards its arguments unchanged to the
 * matching static HttpUtil call, which delivers the BaseBean response or an error to the given
 * Observer supplied by PayPwdPresenter.
 */
package com.elnolin.lianshang.main.paypwd;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.main.frame.MvpModel;
import com.elnolin.lianshang.utils.HttpUtil;

import io.reactivex.Observer;

public class PayPwdHttp extends MvpModel {

    void sendSms(String telephone, int smsType, Observer<BaseBean> observer) {
        HttpUtil.sendSms(telephone, smsType, observer);
    }

    void verifyCode(String token, int smsType, String telephone, String code, Observer<BaseBean> observer) {
        HttpUtil.verifyCode(token, smsType, telephone, code, observer);
    }

    void setPayPwd(String token, String payPwd, Observer<BaseBean> observer) {
        HttpUtil.setPayPwd(token, payPwd, observer);
    }

    void checkOldPwd(String token, String oldPwd, Observer<BaseBean> observer) {
        HttpUtil.checkOldPwd(token, oldPwd, observer);
    }
}
