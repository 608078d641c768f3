/*
 * Model layer for coupons: each method passes its arguments unchanged to HttpUtil and lets the
 * given Observer receive the result, so the caller handles all responses and errors.
 */
package com.elnolin.lianshang.main.coupon;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.CouponEntity;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.main.frame.MvpModel;
import com.elnolin.lianshang.utils.HttpUtil;

import io.reactivex.Observer;

/**
 * 优惠券的M层管理类（包装网络请求的方法）
 */
public class CouponHttp extends MvpModel{

    /**
     * 获取优惠券列表
     * @param page ：页数
     * @param status ：使用状态（1：未使用；2已使用；3已过期）
     */
    public void getCouponList(String token, int page, int status, String goodsPackageId, String totalPrice, Observer<PageBean<CouponEntity>> observer) {
        // goodsPackageId and totalPrice are passed through as given; totalPrice is already a
        // string here.
        HttpUtil.getCouponList(token, page, status, goodsPackageId, totalPrice, observer);
    }

    /**
     * 添加优惠券
     */
    public void addCoupon(String token, String code, Observer<BaseBean> observer) {
        HttpUtil.addCoupon(token, code, observer);
    }
}
