/*
 * Presenter for the Alipay screens. Each method shows the view's loading indicator, hands the
 * request to mModel with an Observer, and routes the single response back to the view. A response
 * whose code is "1001" goes to the view's success callback with the response or its data. Any
 * other code goes to preProcess, and its message is toasted only when preProcess returns true.
 * Transport errors hide the indicator, show a fixed network-failure toast and log the exception.
 */
package com.elnolin.lianshang.main.pay;

import com.elnolin.lianshang.bean.AliInfoEntity;
import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.main.frame.MvpPresenter;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.UIUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * 支付 Presenter 类
 */


public class PayPresenter extends MvpPresenter<PayHttp, PayContract.View> implements PayContract.Presenter {

    private static final String TAG = LogUtil.makeLogTag(PayPresenter.class);

    @Override
    public void bindAliPay(String token, String name, String account, String pwd) {
        getIView().showLoading();
        // The name, account and pwd are forwarded exactly as given; nothing here checks them, so
        // empty values reach the request as they are.
        mModel.bindAlipay(token, name, account, pwd, new Observer<BaseBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(BaseBean response) {
                // Hidden before branching so the indicator is cleared both on success and on any
                // other response code.
                getIView().hideLoading();
                if ("1001".equals(response.getCode())) {
                    getIView().bindSuccess(response);
                } else {
                    if (preProcess(response)) {
                        UIUtil.showShortToast(response.getMsg());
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
    public void getAliInfo(String token) {
        getIView().showLoading();
        mModel.getAliInfo(token, new Observer<ModelHttpBean<AliInfoEntity>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(ModelHttpBean<AliInfoEntity> response) {
                getIView().hideLoading();
                if ("1001".equals(response.getCode())) {
                    // Only the data payload reaches the view; the code and message are dropped
                    // after the check.
                    getIView().getAliInfo(response.getData());
                } else {
                    if (preProcess(response)) {
                        UIUtil.showShortToast(response.getMsg());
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
