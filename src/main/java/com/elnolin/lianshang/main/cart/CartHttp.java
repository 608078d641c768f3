/*
 * Cart model whose three methods pass their arguments and observer straight to HttpUtil and add no
 * logic of their own. Results arrive only through the observer the presenter supplies.
 */
package com.elnolin.lianshang.main.cart;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.BaseHttpBean;
import com.elnolin.lianshang.bean.CartBean;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.main.frame.MvpModel;
import com.elnolin.lianshang.utils.HttpUtil;

import io.reactivex.Observer;

/**
 * 购物车M层 实现类
 *
 */

public class CartHttp extends MvpModel {

    void getShoppingCartList(String token, Observer<ModelHttpBean<CartBean>> observer) {
        HttpUtil.getShoppingCartList(token, observer);
    }

    void deleteShoppingCart(String token, String shoppingCartIds, Observer<BaseBean> observer) {
        HttpUtil.deleteShoppingCart(token, shoppingCartIds, observer);
    }

    /**
     * Forwards to HttpUtil.collectInsert, so collecting a cart item is an insert under the given
     * resource id, type and resource list.
     */
    void collectCart(String token, String resourceId, String type, String resourceList, Observer<BaseHttpBean> observer) {
        HttpUtil.collectInsert(token, resourceId, type, resourceList, observer);
    }
}
