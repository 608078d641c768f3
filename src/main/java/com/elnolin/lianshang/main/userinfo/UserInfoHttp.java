/*
 * Thin model that passes both profile calls straight to HttpUtil with the caller's observer. It
 * keeps no state and maps nothing, so the presenter receives the raw BaseBean and ModelHttpBean
 * responses.
 */
package com.elnolin.lianshang.main.userinfo;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.User;
import com.elnolin.lianshang.main.frame.MvpModel;
import com.elnolin.lianshang.utils.HttpUtil;

import io.reactivex.Observer;

/**
 * Model for the profile: user/update and user/refresh through HttpUtil.
 */
public class UserInfoHttp extends MvpModel {

    void updateUserInfo(String token, String sex, String nickname, String imageUrl, Observer<BaseBean> observer) {
        HttpUtil.updateUserInfo(token, sex, nickname, imageUrl, observer);
    }

    void refresh(String token, Observer<ModelHttpBean<User>> observer) {
        HttpUtil.refresh(token, observer);
    }
}
