/*
 * Presenter for the pay-password flow; each method sends one request through PayPwdHttp and turns
 * its response into a view callback or a toast. Every method except sendMsg shows loading first
 * and hides it in onNext or onError. Those methods route a code of "1001" to the matching view
 * callback; for any other code they toast the server message only when preProcess returns true.
 * sendMsg shows no loading and toasts the result directly, success or not. Transport errors show a
 * fixed send-failure toast and log the exception; only sendMsg also notifies the view.
 */
package com.elnolin.lianshang.main.paypwd;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.main.frame.MvpPresenter;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.UIUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * 支付密码 Presenter
 */


public class PayPwdPresenter extends MvpPresenter<PayPwdHttp, PayPwdContract.View> implements PayPwdContract.Presenter {

    private static final String TAG = LogUtil.makeLogTag(PayPwdPresenter.class);

    @Override
    public void sendMsg(String telephone, int smsType) {
        // Runs without a loading indicator; the view learns of a failure only through
        // sendSmsError, and of a success only through the toast.
        mModel.sendSms(telephone, smsType, new Observer<BaseBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BaseBean response) {
                if ("1001".equals(response.getCode())) {
                    UIUtil.showShortToast("发送成功");
                } else {
                    // Unlike the other methods, a failure code here skips preProcess, and the
                    // message is always shown.
                    UIUtil.showShortToast(response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
                UIUtil.showShortToast("发送失败，请检查网络连接后重试");
                // Called after the toast so the view can react to a failed send.
                getIView().sendSmsError();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void verifyCode(String token, int smsType, String telephone, String code) {
        getIView().showLoading();
        mModel.verifyCode(token, smsType, telephone, code, new Observer<BaseBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(BaseBean response) {
                getIView().hideLoading();
                if ("1001".equals(response.getCode())) {
                    // This success callback carries no data; the response is dropped after the
                    // code check.
                    getIView().verifyCode();
                } else {
                    if (preProcess(response)) {
                        UIUtil.showShortToast(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                getIView().hideLoading();
                UIUtil.showShortToast("发送失败，请检查网络连接后重试");
                LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void setPayPwd(String token, String payPwd) {
        getIView().showLoading();
        mModel.setPayPwd(token, payPwd, new Observer<BaseBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BaseBean response) {
                getIView().hideLoading();
                if ("1001".equals(response.getCode())) {
                    // ConfirmPayPwdActivity reacts by marking the user as having a pay password
                    // and closing the flow.
                    getIView().setPayPwd(response);
                } else {
                    if (preProcess(response)) {
                        UIUtil.showShortToast(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                getIView().hideLoading();
                UIUtil.showShortToast("发送失败，请检查网络连接后重试");
                LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void checkOldPwd(String token, String oldPwd) {
        getIView().showLoading();
        mModel.checkOldPwd(token, oldPwd, new Observer<BaseBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BaseBean response) {
                getIView().hideLoading();
                if ("1001".equals(response.getCode())) {
                    // SetPayPwdActivity reacts by opening itself again in set mode so a new
                    // password can be entered.
                    getIView().checkOldPwd(response);
                } else {
                    if (preProcess(response)) {
                        UIUtil.showShortToast(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                getIView().hideLoading();
                UIUtil.showShortToast("发送失败，请检查网络连接后重试");
                LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
