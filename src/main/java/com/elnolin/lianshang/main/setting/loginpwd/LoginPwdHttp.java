/*
 * Model for the password screen that passes each request, with the caller's observer, straight to
 * the matching HttpUtil call, so the presenter receives the server's reply in that observer.
 */
package com.elnolin.lianshang.main.setting.loginpwd;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.main.frame.MvpModel;
import com.elnolin.lianshang.utils.HttpUtil;

import io.reactivex.Observer;

public class LoginPwdHttp extends MvpModel {

    public void editPwd(String token, String oldPwd, String newPwd, Observer<BaseBean> observer) {
        HttpUtil.editLoginPwd(token, oldPwd, newPwd, observer);
    }

    public void forgetPwd(String telephone, String newPwd, Observer<BaseBean> observer) {
        HttpUtil.forgetPwd(telephone, newPwd, observer);
    }
}
