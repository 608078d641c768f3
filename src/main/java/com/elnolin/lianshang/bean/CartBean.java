package com.elnolin.lianshang.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import java.util.List;

/**
 * The shopping cart (shoppingCart/index): count is the number of goods in the cart, as text, and
 * goodsPackageList the cart lines.
 */
public class CartBean extends BaseObservable {

    private String count;
    private List<GoodsEntity> goodsPackageList;

    @Bindable
    public String getCount() {
        return count;
    }

    @Bindable
    public List<GoodsEntity> getGoodsPackageList() {
        return goodsPackageList;
    }
}
