/*
 * Pairs the cart screen with its presenter: load the list, delete entries by an id string, and
 * collect items, each with a token. Replies come back as the list, deleteSuccess, the collect
 * reply, emptyShoppingCart or onFailure.
 */
package com.elnolin.lianshang.main.cart;

import com.elnolin.lianshang.bean.BaseHttpBean;
import com.elnolin.lianshang.bean.CartBean;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.main.frame.base.BasePresenter;
import com.elnolin.lianshang.main.frame.base.BaseView;

class CartContract {

    public interface Present extends BasePresenter {
        void getShoppingCartList(String token);

        void deleteShoppingCart(String token, String shoppingCartIds);

        void collectCart(String token, String resourceId, String type, String resourceList);
    }

    public interface View extends BaseView {
        void onFailure();

        void getShoppingCartList(ModelHttpBean<CartBean> cartBeanModelHttpBean);

        void deleteSuccess();

        void collectCart(BaseHttpBean modelHttpBean);

        void emptyShoppingCart();
    }
}
