/*
 * Model for the notification screen that hands list and delete requests, with the caller's token
 * and Observer, straight to HttpUtil; results reach the caller only through that Observer.
 */
package com.elnolin.lianshang.main.msg;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.MessageBean;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.main.frame.MvpModel;
import com.elnolin.lianshang.utils.HttpUtil;

import io.reactivex.Observer;

public class MsgHttp extends MvpModel {

    void systemInfo(String token, int page, Observer<PageBean<MessageBean>> observer) {
        HttpUtil.systemInfo(token, page, observer);
    }

    void deleteInfo(String str, String token, Observer<BaseBean> observer) {
        HttpUtil.deleteInfo(str, token, observer);
    }

}
