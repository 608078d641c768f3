/*
 * Presenter for the home screen. Each request shows loading on the view, runs through the
 * HomepageHttp model, and hides loading as soon as a response or error arrives. For both calls,
 * code "1001" counts as success. A failed home load calls error on the view and toasts either the
 * server message or a network-failure text. A failed cart add only toasts and logs, and no view
 * callback is made.
 */
package com.elnolin.lianshang.main.home;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.HomePageHttpBean;
import com.elnolin.lianshang.main.frame.MvpPresenter;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.UIUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class HomepagePresenter extends MvpPresenter<HomepageHttp, HomepageContract.View> implements
        HomepageContract.Present {

    private static final String TAG = LogUtil.makeLogTag(HomepagePresenter.class);

    @Override
    public void homepage(String token) {
        getIView().showLoading();
        mModel.homepage(token, new Observer<HomePageHttpBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(HomePageHttpBean homePageHttpBean) {
                getIView().hideLoading();
                // Any other code, null included, takes the error branch; code "1002" calls error
                // and toasts that response's message.
                if ("1001".equals(homePageHttpBean.getCode())) {
                    getIView().success(homePageHttpBean.getData());
                } else {
                    getIView().error(homePageHttpBean.getMsg());
                    UIUtil.showShortToast(homePageHttpBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                getIView().hideLoading();
                // Called even without data, so HomepageFragment can still end its refresh
                // indicator.
                getIView().error(e.getMessage());
                UIUtil.showShortToast("网络加载失败，请检查网络连接后重试");
                LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void addCart(String token, String goodsPackageId, int goodCount) {
        getIView().showLoading();
        mModel.addCart(token, goodsPackageId, goodCount, new Observer<BaseBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                getIView().hideLoading();
                if ("1001".equals(baseBean.getCode())) {
                    getIView().addCartSuccess();
                } else if (preProcess(baseBean)) {
                    UIUtil.showShortToast(baseBean.getMsg());
                    LogUtil.e(TAG, baseBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                getIView().hideLoading();
                UIUtil.showShortToast("网络加载失败，请检查网络连接后重试");
                LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
