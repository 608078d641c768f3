/*
 * Model for the home screen. It forwards the home-data and add-to-cart requests to HttpUtil and
 * passes the caller's Observer through, so responses go straight to the presenter's callbacks.
 */
package com.elnolin.lianshang.main.home;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.HomePageHttpBean;
import com.elnolin.lianshang.main.frame.MvpModel;
import com.elnolin.lianshang.utils.HttpUtil;

import io.reactivex.Observer;

/**
 * 首页模块的Model
 */

public class HomepageHttp extends MvpModel {

    private static final String TAG = "HomepageHttp";

    public HomepageHttp() {
    }

    public void homepage(String token, Observer<HomePageHttpBean> observer) {
        HttpUtil.homepage(token, observer);
    }

    void addCart(String token, String goodsPackageId, int goodCount, Observer<BaseBean> observer) {
        HttpUtil.addShoppingCart(token, goodsPackageId, goodCount, observer);
    }
}
