/*
 * Pairs the home screen's view and presenter interfaces. The presenter loads home data and adds
 * goods to the cart using a token, then reports back through success, error or addCartSuccess.
 */
package com.elnolin.lianshang.main.home;

import com.elnolin.lianshang.bean.HomePageData;
import com.elnolin.lianshang.main.frame.base.BasePresenter;
import com.elnolin.lianshang.main.frame.base.BaseView;

/**
 * 首页模块 契约类
 */
class HomepageContract {

    /**
     * 描              述:V 层的接口
     */
    public interface View extends BaseView {
        void success(HomePageData result);

        void error(String errorMsg);

        /**
         * Called only when the cart request succeeds; on failure the presenter shows its own toast
         * instead.
         */
        void addCartSuccess();
    }

    /**
     * 描              述:P 层的接口
     */
    public interface Present extends BasePresenter {
        void homepage(String token);

        void addCart(String token, String goodsPackageId, int goodCount);
    }
}
