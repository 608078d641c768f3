/*
 * Registration model that passes each request straight to HttpUtil along with the caller's RxJava
 * Observer, so every result and error arrives in that observer; it keeps no state of its own.
 */
package com.elnolin.lianshang.main.login.reg;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.User;
import com.elnolin.lianshang.main.frame.MvpModel;
import com.elnolin.lianshang.utils.HttpUtil;

import io.reactivex.Observer;

/**
 * 注册Model
 */
public class RegHttp extends MvpModel {

    public void userReg(String telephone, String code, String inviteCode, String pwd, Observer<ModelHttpBean<User>> observer) {
        HttpUtil.userReg(telephone,code,inviteCode,pwd,observer);
    }

    void sendSms(String phone,int type, Observer<BaseBean> observer) {
        HttpUtil.sendSms(phone,type,observer);
    }
}
