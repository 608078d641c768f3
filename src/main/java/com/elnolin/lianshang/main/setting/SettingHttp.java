/*
 * Model for the settings feedback request; it passes the token, content, telephone and observer
 * straight to HttpUtil.feedBack.
 */
package com.elnolin.lianshang.main.setting;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.main.frame.MvpModel;
import com.elnolin.lianshang.utils.HttpUtil;

import io.reactivex.Observer;

public class SettingHttp extends MvpModel {

    void feedBack(String token, String content, String telephone, Observer<BaseBean> observer) {
        HttpUtil.feedBack(token, content, telephone, observer);
    }
}
