/*
 * Model for token sign-in that hands the token and observer straight to HttpUtil, which delivers
 * the server reply to that observer.
 */
package com.elnolin.lianshang.main.autologin;

import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.User;
import com.elnolin.lianshang.main.frame.MvpModel;
import com.elnolin.lianshang.utils.HttpUtil;

import io.reactivex.Observer;

public class AutoLoginHttp extends MvpModel {

    void tokenLogin(String token, Observer<ModelHttpBean<User>> observer) {
        HttpUtil.tokenLogin(token,observer);
    }

}
