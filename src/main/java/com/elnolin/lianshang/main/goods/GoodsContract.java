/*
 * Pairs the goods screen's view and presenter interfaces. The presenter requests the catalog,
 * pages of goods filtered by price range and sort order, and cart changes. The view receives the
 * catalog, a page that either replaces or extends the list, empty and failure states, and cart
 * success.
 */
package com.elnolin.lianshang.main.goods;

import com.elnolin.lianshang.bean.GoodsEntity;
import com.elnolin.lianshang.bean.GoodsPackageCatalog;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.main.frame.base.BasePresenter;
import com.elnolin.lianshang.main.frame.base.BaseView;

import java.util.List;

class GoodsContract {

    public interface View extends BaseView {

        void onEmpty();

        void onFailure();

        void goodsPackageCatalog(List<GoodsPackageCatalog> catalogList);

        void refreshGoodsEntityList(PageBean<GoodsEntity> todoList);// 更新列表

        void loadMoreGoodsEntityList(PageBean<GoodsEntity> todoList);// 加载更多

        void addCartSuccess();//加入购物车成功
    }

    public interface Presenter extends BasePresenter {

        void goodsPackageCatalogIndex(String goodsPackageCatalogId);

        void goodsPackageIndex(String goodsPackageCatalogId,
                               String minPrice, String maxPrice,
                               String sort, int pageNum);

        void addCart(String goodsPackageId, String goodsPackageSkuId, int operate);

    }
}
