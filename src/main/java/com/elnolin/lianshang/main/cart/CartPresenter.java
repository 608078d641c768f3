/*
 * Turns the cart screen's three requests into model calls and maps each reply onto the view. The
 * list load also updates the cart count held by UserHolder: it stores the server's count on
 * success and "0" when the reply code is 1003. Delete and collect show the loading dialog first
 * and hide it in both onNext and onError. In every handler code 1001 means success, and other
 * codes toast the server message only when preProcess returns true.
 */
package com.elnolin.lianshang.main.cart;

import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.BaseHttpBean;
import com.elnolin.lianshang.bean.CartBean;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.main.frame.MvpPresenter;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.UIUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * 购物车P层 实现类
 *
 */

public class CartPresenter extends MvpPresenter<CartHttp, CartContract.View> implements CartContract.Present {

    private static final String TAG = LogUtil.makeLogTag(CartPresenter.class);

    @Override
    public void getShoppingCartList(String token) {
        // No loading dialog is shown here, so the view gets no hideLoading call from this request.
        mModel.getShoppingCartList(token, new Observer<ModelHttpBean<CartBean>>() {

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                // Only the list load calls onFailure on a transport error; delete and collect just
                // toast and log.
                getIView().onFailure();
                UIUtil.showShortToast("\u7f51\u7edc\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u540e\u91cd\u8bd5");
                LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
            }

            @Override
            public void onNext(ModelHttpBean<CartBean> cartBeanModelHttpBean) {
                // The count is stored before the view callback runs, so code reached from
                // getShoppingCartList already sees it.
                if ("1001".equals(cartBeanModelHttpBean.getCode())) {
                    //获取到购物车数量
                    UserHolder.getInstance().setShoppingCartCount(cartBeanModelHttpBean.getData().getCount());
                    getIView().getShoppingCartList(cartBeanModelHttpBean);
                } else if ("1003".equals(cartBeanModelHttpBean.getCode())) {
                    UserHolder.getInstance().setShoppingCartCount("0");
                    getIView().emptyShoppingCart();
                }else  if (preProcess(cartBeanModelHttpBean)) {
                    UIUtil.showShortToast(cartBeanModelHttpBean.getMsg());
                }
            }
        });
    }

    @Override
    public void deleteShoppingCart(String token, String shoppingCartIds) {
        // Shown before the request; onNext and onError each hide it, so either outcome clears the
        // dialog.
        getIView().showLoading();
        mModel.deleteShoppingCart(token, shoppingCartIds, new Observer<BaseBean>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                getIView().hideLoading();
                UIUtil.showShortToast("\u7f51\u7edc\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u540e\u91cd\u8bd5");
                LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
            }

            @Override
            public void onNext(BaseBean baseBean) {
                getIView().hideLoading();
                if ("1001".equals(baseBean.getCode())) {
                    // The view is told only that deletion succeeded; this reply carries no new
                    // list to it.
                    getIView().deleteSuccess();
                }else  if (preProcess(baseBean)) {
                    UIUtil.showShortToast(baseBean.getMsg());
                    // Failure messages are also logged at error level, alongside the transport
                    // errors logged in onError.
                    LogUtil.e(TAG, baseBean.getMsg());
                }
            }
        });
    }

    @Override
    public void collectCart(String token, String resourceId, String type, String resourceList) {
        getIView().showLoading();
        mModel.collectCart(token, resourceId, type, resourceList, new Observer<BaseHttpBean>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                getIView().hideLoading();
                UIUtil.showShortToast("\u7f51\u7edc\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u540e\u91cd\u8bd5");
                LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
            }

            @Override
            public void onNext(BaseHttpBean baseHttpBean) {
                getIView().hideLoading();
                if ("1001".equals(baseHttpBean.getCode())) {
                    // The whole reply, not just its data, goes to the view.
                    getIView().collectCart(baseHttpBean);
                }else  if (preProcess(baseHttpBean)) {
                    // Collect failures use a long toast, unlike the short toasts in the other
                    // handlers.
                    UIUtil.showLongToast(baseHttpBean.getMsg());
                }
            }
        });
    }
}
