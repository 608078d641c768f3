/*
 * Defines the MVP contract between the goods detail screen and its presenter. Presenter methods
 * are the requests (detail, collect, uncollect, coupon list, claim coupon, add to cart), each
 * carrying the user token. View methods are the callbacks through which results and error messages
 * come back.
 */
package com.elnolin.lianshang.main.goods.detail;

import com.elnolin.lianshang.bean.CouponEntity;
import com.elnolin.lianshang.bean.GoodsEntity;
import com.elnolin.lianshang.main.frame.base.BasePresenter;
import com.elnolin.lianshang.main.frame.base.BaseView;

import java.util.List;

class GoodsDetailContract {
    public interface View extends BaseView {
        void success(GoodsEntity goodsEntity);

        void error(String errorMsg);

        void collectSuccess(String collectId);

        void unCollectSuccess();

        void getCouponListSuccess(List<CouponEntity> couponList);

        void getCouponSuccess(String couponId, String userCouponId);

        void addCartSuccess();
    }

    public interface Present extends BasePresenter {
        void getGoodsDetail(String token, String goodsPackageId);

        /**
         * The detail screen passes null for resourceList and the goods package id as resourceId.
         */
        void collectGoods(String token, String resourceId, String resourceList);

        /**
         * collectIds is a JSON array string of collect ids, not a single id.
         */
        void unCollectGoods(String token, String collectIds);

        void goodsPackageCoupon(String token, String goodsPackageId);

        void getCoupon(String token, String couponId);

        void addShoppingCart(String token, String goodsPackageId, int totalCount);
    }
}
