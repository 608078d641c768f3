/*
 * Model layer for the goods screen. Each method passes its arguments and the caller's observer
 * unchanged to the matching HttpUtil request, so all response handling happens in the observers
 * GoodsPresenter supplies. No state is kept between calls.
 */
package com.elnolin.lianshang.main.goods;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.GoodsEntity;
import com.elnolin.lianshang.bean.GoodsPackageCatalog;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.main.frame.MvpModel;
import com.elnolin.lianshang.utils.HttpUtil;
import com.elnolin.lianshang.utils.LogUtil;

import io.reactivex.Observer;

import java.util.List;

public class GoodsHttp extends MvpModel {
    private static final String TAG = LogUtil.makeLogTag(GoodsHttp.class);

    void goodsPackageCatalogIndex(String channelId, Observer<ModelHttpBean<List<GoodsPackageCatalog>>> observer) {
        HttpUtil.goodsPackageCatalogIndex(channelId, observer);
    }

    void goodsPackageIndex(String token, String channelId, String goodsPackageCatalogId, String sortType, int page, Observer<PageBean<GoodsEntity>> observer) {
        HttpUtil.goodsPackageIndex(token, channelId, goodsPackageCatalogId, sortType, page, observer);
    }

    /**
     * count is the quantity to add; GoodsFilterActivity always asks for 1.
     */
    void addCart(String token, String goodsPackageId, int count, Observer<BaseBean> observer) {
        HttpUtil.addShoppingCart(token, goodsPackageId, count, observer);
    }
}
