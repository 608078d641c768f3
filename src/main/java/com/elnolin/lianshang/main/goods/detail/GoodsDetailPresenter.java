/*
 * Runs the goods detail screen's network calls, each using the same pattern. Each public method
 * shows the view's loading state, passes the request to mModel with an anonymous Observer, and
 * routes the response back to the view. In onNext, loading is hidden and the response code is
 * checked. Code "1001" goes to a method-specific success callback; any other code goes to
 * preProcess, and the server message reaches error only when preProcess returns true. onError
 * hides loading, shows a network-failure toast and logs the exception; onSubscribe and onComplete
 * do nothing, so this class does not store the Disposable.
 */
package com.elnolin.lianshang.main.goods.detail;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.BaseHttpBean;
import com.elnolin.lianshang.bean.CouponEntity;
import com.elnolin.lianshang.bean.GoodsEntity;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.main.frame.MvpPresenter;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.UIUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 商品详情Presenter
 */
public class GoodsDetailPresenter extends MvpPresenter<GoodsDetailHttp, GoodsDetailContract.View>
        implements GoodsDetailContract.Present {
    /**
     * Log tag shared by every onError handler in this presenter.
     */
    private static final String TAG = LogUtil.makeLogTag(GoodsDetailPresenter.class);

    @Override
    public void getGoodsDetail(String token, String goodsPackageId) {
        // Loading is shown before the request and hidden only in onNext or onError, so both
        // handlers must keep their hideLoading call or the indicator stays up.
        getIView().showLoading();
        mModel.getGoodsDetail(token, goodsPackageId, new Observer<ModelHttpBean<GoodsEntity>>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(ModelHttpBean<GoodsEntity> goodsEntityModelHttpBean) {
                getIView().hideLoading();
                // The literal is on the left so a null code falls into the else branch instead of
                // throwing.
                if ("1001".equals(goodsEntityModelHttpBean.getCode())) {
                    getIView().success(goodsEntityModelHttpBean.getData());
                } else {
                    // preProcess is inherited; when it returns false the message is not shown, so
                    // some non-success codes end without any error callback.
                    if (preProcess(goodsEntityModelHttpBean)) {
                        getIView().error(goodsEntityModelHttpBean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                getIView().hideLoading();
                UIUtil.showShortToast("网络加载失败，请检查网络连接后重试");
                // Both the localized and the plain message are logged, joined by "--", since
                // either may differ or be null.
                LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void collectGoods(String token, String resourceId, String resourceList) {
        getIView().showLoading();
        // resourceId and resourceList are forwarded unchanged; on success the string data of the
        // response is handed to collectSuccess.
        mModel.collectGoods(token, resourceId, resourceList, new Observer<BaseHttpBean>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BaseHttpBean baseBean) {
                getIView().hideLoading();
                if ("1001".equals(baseBean.getCode())) {
                    getIView().collectSuccess(baseBean.getData());
                } else {
                    if (preProcess(baseBean)) {
                        getIView().error(baseBean.getMsg());
                    }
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

    @Override
    public void unCollectGoods(String token, String collectIds) {
        getIView().showLoading();
        mModel.unCollectGoods(token, collectIds, new Observer<BaseBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                getIView().hideLoading();
                if ("1001".equals(baseBean.getCode())) {
                    // Only the code of the BaseBean is used; unCollectSuccess gets no data.
                    getIView().unCollectSuccess();
                } else {
                    if (preProcess(baseBean)) {
                        getIView().error(baseBean.getMsg());
                    }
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

    @Override
    public void addShoppingCart(String token, String goodsPackageId, int count) {
        getIView().showLoading();
        // count is forwarded as given; this presenter does not check it against stock.
        mModel.addShoppingCart(token, goodsPackageId, count, new Observer<BaseBean>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                getIView().hideLoading();
                if ("1001".equals(baseBean.getCode())) {
                    getIView().addCartSuccess();
                } else {
                    if (preProcess(baseBean)) {
                        getIView().error(baseBean.getMsg());
                    }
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

    @Override
    public void goodsPackageCoupon(String token, String goodsPackageId) {
        getIView().showLoading();
        mModel.goodsPackageCoupon(token, goodsPackageId, new Observer<ModelHttpBean<List<CouponEntity>>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(ModelHttpBean<List<CouponEntity>> modelHttpBean) {
                getIView().hideLoading();
                if ("1001".equals(modelHttpBean.getCode())) {
                    // On success the whole coupon list from the response goes to the view in one
                    // call.
                    getIView().getCouponListSuccess(modelHttpBean.getData());
                } else {
                    if (preProcess(modelHttpBean)) {
                        getIView().error(modelHttpBean.getMsg());
                    }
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

    @Override
    public void getCoupon(String token, final String couponId) {
        getIView().showLoading();
        // couponId is final so the anonymous Observer can capture it and hand it back with the
        // server data, letting the view tell which coupon was taken.
        mModel.getCoupon(token, couponId, new Observer<BaseHttpBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BaseHttpBean baseHttpBean) {
                getIView().hideLoading();
                if ("1001".equals(baseHttpBean.getCode())) {
                    getIView().getCouponSuccess(couponId,baseHttpBean.getData());
                } else {
                    if (preProcess(baseHttpBean)) {
                        getIView().error(baseHttpBean.getMsg());
                    }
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
