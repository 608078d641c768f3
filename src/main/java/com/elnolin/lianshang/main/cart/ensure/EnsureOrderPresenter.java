/*
 * Drives the order screen's three server calls (placing a new order, confirming an order list and
 * paying for an order) by passing the parameters to the EnsureOrderHttp model and turning each
 * reply into View callbacks. Every call shows the loading indicator first, and every reply or
 * error hides it again, so showLoading and hideLoading stay paired. Replies are routed by their
 * string code: 1001 goes to the call's success callback, and makeNewOrder also sends 5001 to
 * goodsNotEnough. Any other code shows the server message only when preProcess returns true.
 * Transport errors show a fixed network-failure toast and log the exception.
 */
package com.elnolin.lianshang.main.cart.ensure;

import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.OrderResultEntity;
import com.elnolin.lianshang.main.frame.MvpPresenter;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.UIUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class EnsureOrderPresenter extends MvpPresenter<EnsureOrderHttp, EnsureOrderContract.View> implements EnsureOrderContract.Present {

    private static final String TAG = LogUtil.makeLogTag(EnsureOrderPresenter.class);

    @Override
    public void makeNewOrder(String token, String expressId, String receiveAddress, String receiverName, String invoice, String orderItems, String orderLocation, String receiverTelephone) {
        getIView().showLoading();
        // All eight strings are forwarded unchanged and in the same order; the result comes back
        // only through the Observer below.
        mModel.makeNewOrder(token, expressId, receiveAddress, receiverName, invoice, orderItems, orderLocation, receiverTelephone, new Observer<ModelHttpBean<String>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(ModelHttpBean<String> baseBean) {
                getIView().hideLoading();
                if ("1001".equals(baseBean.getCode())) {
                    getIView().makeNewOrderSuccess(baseBean);
                } else if ("5001".equals(baseBean.getCode())) {
                    // For code 5001 the reply's data string is handed to the View as-is, and no
                    // toast is shown.
                    getIView().goodsNotEnough(baseBean.getData());
                } else if (preProcess(baseBean)) {
                    // Only codes other than 1001 and 5001 reach this branch. If preProcess returns
                    // false, no toast is shown at all; for example, code 2000 with preProcess
                    // false leaves the user with no message.
                    UIUtil.showShortToast(baseBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // hideLoading must run here as well as in onNext, otherwise a failed request would
                // leave the progress dialog open.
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
    public void confirmOrder(String token, String list) {
        getIView().showLoading();
        mModel.confirmOrder(token, list, new Observer<ModelHttpBean<OrderResultEntity>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(ModelHttpBean<OrderResultEntity> response) {
                getIView().hideLoading();
                if ("1001".equals(response.getCode())) {
                    getIView().confirmOrder(response);
                } else if (preProcess(response)) {
                    // Unlike the other two calls, a rejected confirmation shows its message as a
                    // long toast.
                    UIUtil.showLongToast(response.getMsg());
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
    public void orderPay(String token, String orderId, int payMethod, String payPassword) {
        getIView().showLoading();
        // payMethod and payPassword are forwarded unchanged, with no range or empty check here.
        mModel.orderPay(token, orderId, payMethod, payPassword, new Observer<ModelHttpBean<String>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(ModelHttpBean<String> stringModelHttpBean) {
                getIView().hideLoading();
                // Code and message are logged for every payment reply before branching, successful
                // ones included.
                LogUtil.i(TAG, stringModelHttpBean.getCode() + "======" + stringModelHttpBean.getMsg());
                if ("1001".equals(stringModelHttpBean.getCode())) {
                    getIView().paySuccess(stringModelHttpBean);
                } else if (preProcess(stringModelHttpBean)) {
                    UIUtil.showShortToast(stringModelHttpBean.getMsg());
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
