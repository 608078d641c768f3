/*
 * Thin model layer that hands each request to a static HttpUtil call, with the same token and ids
 * and the caller's RxJava Observer. Responses reach that observer from HttpUtil, and nothing is
 * kept here. Calls that return data use ModelHttpBean with the payload type, and the others use
 * BaseHttpBean or BaseBean.
 */
package com.elnolin.lianshang.main.goods.detail;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.BaseHttpBean;
import com.elnolin.lianshang.bean.CouponEntity;
import com.elnolin.lianshang.bean.GoodsEntity;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.main.frame.MvpModel;
import com.elnolin.lianshang.utils.HttpUtil;

import io.reactivex.Observer;

import java.util.List;

public class GoodsDetailHttp extends MvpModel {
    void getGoodsDetail(String token, String goodsPackageId, Observer<ModelHttpBean<GoodsEntity>> observer){
        HttpUtil.goodsDetail(token, goodsPackageId, observer);
    }

    void collectGoods(String token, String resourceId, String resourceList, Observer<BaseHttpBean> observer) {
        // Every collect made through this model passes the fixed "1" argument to collectInsert,
        // ahead of the resource list.
        HttpUtil.collectInsert(token, resourceId, "1", resourceList, observer);
    }

    /**
     * collectIds is passed along as given; from the detail screen it is a JSON array string.
     */
    void unCollectGoods(String token, String collectIds, Observer<BaseBean> observer){
        HttpUtil.collectDelete(token, collectIds, observer);
    }

    void addShoppingCart(String token, String goodsPackageId, int totalCount, Observer<BaseBean> observer){
        HttpUtil.addShoppingCart(token, goodsPackageId, totalCount, observer);
    }

    void goodsPackageCoupon(String token, String goodsPackageId, Observer<ModelHttpBean<List<CouponEntity>>> observer){
        HttpUtil.goodsPackageCoupon(token, goodsPackageId, observer);
    }

    void getCoupon(String token, String couponId, Observer<BaseHttpBean> observer){
        HttpUtil.getCoupon(token, couponId, observer);
    }
}
