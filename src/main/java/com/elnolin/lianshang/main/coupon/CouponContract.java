/*
 * Declares what the coupon screen and its presenter must provide to each other. The view callbacks
 * get back the status that was asked for, so one view can tell apart results for different coupon
 * states; the presenter side starts list loads and coupon redemption.
 */
package com.elnolin.lianshang.main.coupon;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.CouponEntity;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.main.frame.base.BasePresenter;
import com.elnolin.lianshang.main.frame.base.BaseView;

/**
 * 优惠券界面的契约类
 */
class CouponContract  {

    public interface View extends BaseView{

        /**
         * 刷新优惠券列表
         */
        void refreshCouponList(int status, PageBean<CouponEntity> response);

        /**
         * 加载优惠券列表
         */
        void addMoreCouponList(int status, PageBean<CouponEntity> response);

        /**
         * 获取优惠券列表失败
         */
        void onFailure(int status);

        /**
         * 优惠券列表结果为空
         */
        void onEmpty(int status);

        /**
         * 添加优惠券
         */
        void addCoupon(BaseBean response);

    }

    /**
     * Implemented by CouponPresenter; status takes one of its COUPON_STATUS values.
     */
    public interface Present extends BasePresenter{
        /**
         * 获取优惠券列表
         */
        void getCouponList(String token, int page, int status, String goodsPackageId, String totalPrice);

        /**
         * 添加优惠券
         */
        void addCoupon(String token, String code);
    }
}
