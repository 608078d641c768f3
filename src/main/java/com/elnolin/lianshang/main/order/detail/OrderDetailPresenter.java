/*
 * Drives the order-detail screen's server actions. Each request shows the view's loading state,
 * calls the matching OrderDetailHttp method with an anonymous Observer, and reports back through
 * the view. Every Observer ends loading in both onNext and onError. onError shows a fixed
 * network-failure toast and logs the error. onNext hands the response to the view only when its
 * code is "1001"; otherwise it toasts the server message when the inherited preProcess returns
 * true. Extra ints and the image URL passed to a request are captured by the Observer and returned
 * unchanged to the view callback.
 */
package com.elnolin.lianshang.main.order.detail;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.DeliveryEntity;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.OrderDetailEntity;
import com.elnolin.lianshang.main.frame.MvpPresenter;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.UIUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * 订单明细
 */

public class OrderDetailPresenter extends MvpPresenter<OrderDetailHttp, OrderDetailContract.View> implements OrderDetailContract.Presenter {
    private static final String TAG = LogUtil.makeLogTag(OrderDetailPresenter.class);

    public static final int STATUS_ALL = 0;
    public static final int STATUS_REFUND = -1;
    public static final int STATUS_UN_PAID = 1;
    public static final int STATUS_UN_POST = 2;
    public static final int STATUS_UN_RECEIVE = 3;
    public static final int STATUS_DONE = 4;
    public static final int STATUS_CANCEL_ING = 5;
    public static final int STATUS_CANCELD = 6;
    public static final int STATUS_CLOSED = 7;

    public static final int CLICK_DELETE = 1;
    public static final int CLICK_CHECK_POST = 2;
    public static final int CLICK_BUY_AGAIN = 3;
    public static final int CLICK_CANCEL = 4;
    public static final int CLICK_PAY = 5;
    public static final int CLICK_ALERT_POST = 6;
    public static final int CLICK_SURE_RECEIVE = 7;

    @Override
    public void orderDetail(String token, String orderId) {
        // Loading is shown before the request starts. Only onNext and onError hide it; onComplete
        // leaves the view as it is.
        getIView().showLoading();
        mModel.orderDetail(token, orderId, new Observer<ModelHttpBean<OrderDetailEntity>>() {
            // No Disposable is stored, so this presenter never cancels the request. The callback
            // still reaches getIView() whenever the reply arrives.
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                // Any transport or parse failure ends up here. Loading ends, a fixed
                // network-failure toast appears, and both the localized and the plain message are
                // logged.
                getIView().hideLoading();
                UIUtil.showShortToast("网络加载失败，请检查网络连接后重试");
                LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(ModelHttpBean<OrderDetailEntity> orderDetailEntityModelHttpBean) {
                // Loading is hidden before the code is checked, so it ends on success and on every
                // error code alike.
                getIView().hideLoading();
                // The literal comes first, so a null code takes the else branch instead of
                // throwing. When preProcess returns false there is neither a toast nor a view
                // callback.
                if ("1001".equals(orderDetailEntityModelHttpBean.getCode())) {
                    getIView().orderDetail(orderDetailEntityModelHttpBean.getData());
                } else if (preProcess(orderDetailEntityModelHttpBean)) {
                    UIUtil.showShortToast(orderDetailEntityModelHttpBean.getMsg());
                }
            }
        });
    }

    @Override
    public void remindSend(String token, String orderId) {
        getIView().showLoading();
        mModel.remindSend(token, orderId, new Observer<BaseBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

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

            @Override
            public void onNext(BaseBean baseBean) {
                getIView().hideLoading();
                if ("1001".equals(baseBean.getCode())) {
                    // The whole BaseBean goes to the view; nothing is read from it here besides
                    // the code.
                    getIView().remindSend(baseBean);
                } else if (preProcess(baseBean)) {
                    UIUtil.showShortToast(baseBean.getMsg());
                }
            }
        });

    }

    @Override
    public void ensureReceive(String token, String orderId, final int status) {
        getIView().showLoading();
        mModel.ensureReceive(token, orderId, new Observer<BaseBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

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

            @Override
            public void onNext(BaseBean baseBean) {
                getIView().hideLoading();
                if ("1001".equals(baseBean.getCode())) {
                    getIView().ensureReceive(baseBean, status);
                } else if (preProcess(baseBean)) {
                    UIUtil.showShortToast(baseBean.getMsg());
                }
            }
        });
    }

    @Override
    public void orderCancel(String token, int type, String orderId, final int fragmentIndex, String reason) {
        getIView().showLoading();
        mModel.orderCancel(token, type, orderId, reason, new Observer<BaseBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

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

            @Override
            public void onNext(BaseBean baseBean) {
                getIView().hideLoading();
                if ("1001".equals(baseBean.getCode())) {
                    getIView().orderCancel(fragmentIndex, baseBean);
                } else if (preProcess(baseBean)) {
                    UIUtil.showShortToast(baseBean.getMsg());
                }
            }
        });
    }

    @Override
    public void orderDelete(String token, String orderId, final int fragmentIndex) {
        getIView().showLoading();
        mModel.orderDelete(token, orderId, new Observer<BaseBean>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {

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

            @Override
            public void onNext(BaseBean baseBean) {
                getIView().hideLoading();
                if ("1001".equals(baseBean.getCode())) {
                    getIView().orderDelete(fragmentIndex, baseBean);
                } else if (preProcess(baseBean)) {
                    UIUtil.showShortToast(baseBean.getMsg());
                }
            }
        });
    }

    @Override
    public void orderPay(String token, String orderId, int payMethod, String payPassword, final int fragmentIndex) {
        getIView().showLoading();
        mModel.orderPay(token, orderId, payMethod, payPassword, new Observer<ModelHttpBean<String>>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {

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

            @Override
            public void onNext(ModelHttpBean<String> stringModelHttpBean) {
                getIView().hideLoading();
                // Logs code and message at info level for every reply, before the success check,
                // so failed payments leave a trace too.
                LogUtil.i(TAG, stringModelHttpBean.getCode() + "======" + stringModelHttpBean.getMsg());
                if ("1001".equals(stringModelHttpBean.getCode())) {
                    // On success the whole ModelHttpBean<String> goes to the view, not just its
                    // data, together with the captured fragmentIndex.
                    getIView().paySuccess(fragmentIndex, stringModelHttpBean);
                } else if (preProcess(stringModelHttpBean)) {
                    UIUtil.showShortToast(stringModelHttpBean.getMsg());
                }
            }
        });
    }

    @Override
    public void getExpressInfo(String token, String orderId, final int type, final String imgUrl) {
        getIView().showLoading();
        mModel.getExpressInfo(token, orderId, new Observer<ModelHttpBean<DeliveryEntity>>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {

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

            @Override
            public void onNext(ModelHttpBean<DeliveryEntity> stringModelHttpBean) {
                getIView().hideLoading();
                if ("1001".equals(stringModelHttpBean.getCode())) {
                    // Only the data part of the reply is passed on. The code and message of a
                    // successful reply are dropped.
                    getIView().getExpressInfo(type, imgUrl, stringModelHttpBean.getData());
                } else if (preProcess(stringModelHttpBean)) {
                    UIUtil.showShortToast(stringModelHttpBean.getMsg());
                }
            }
        });
    }

    @Override
    public void cartBuyAgain(String token, String shoppingCarts, final int fragmentIndex) {
        getIView().showLoading();
        mModel.cartBuyAgain(token, shoppingCarts, new Observer<BaseBean>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {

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

            @Override
            public void onNext(BaseBean baseBean) {
                getIView().hideLoading();
                if ("1001".equals(baseBean.getCode())) {
                    getIView().cartBuyAgain(fragmentIndex, baseBean);
                } else if (preProcess(baseBean)) {
                    // Unlike every other request in this class, a failure message here is shown as
                    // a long toast.
                    UIUtil.showLongToast(baseBean.getMsg());
                }
            }
        });
    }
}
