/*
 * Runs the wallet screen's two server requests through WalletHttp and turns the responses into
 * calls on the view. Each request shows loading before it is sent, and both onNext and onError
 * hide it again, so the progress dialog closes on either path. A response with code "1001" goes to
 * the view. Other codes go to the inherited preProcess, and the server message is toasted only
 * when preProcess returns true. Network errors show a fixed toast and are logged with the
 * throwable's messages.
 */
package com.elnolin.lianshang.main.wallet;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.WalletEntity;
import com.elnolin.lianshang.main.frame.MvpPresenter;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.UIUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class WalletPresenter extends MvpPresenter<WalletHttp, WalletContract.View> implements WalletContract.Presenter {

    private static final String TAG = LogUtil.makeLogTag(WalletPresenter.class);

    @Override
    public void getWallet(String token) {
        getIView().showLoading();
        mModel.getWallet(token, new Observer<ModelHttpBean<WalletEntity>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(ModelHttpBean<WalletEntity> walletEntityModelHttpBean) {
                getIView().hideLoading();
                // With the constant on the left, a response whose code is null falls through to
                // preProcess instead of throwing a NullPointerException.
                if ("1001".equals(walletEntityModelHttpBean.getCode())) {
                    getIView().getWallet(walletEntityModelHttpBean.getData());
                } else if (preProcess(walletEntityModelHttpBean)) {
                    UIUtil.showShortToast(walletEntityModelHttpBean.getMsg());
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
    public void toCashCheck(String token) {
        getIView().showLoading();
        mModel.toCashCheck(token, new Observer<BaseBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull BaseBean baseBean) {
                getIView().hideLoading();
                if ("1001".equals(baseBean.getCode())) {
                    getIView().toCashCheck();
                } else if ("5018".equals(baseBean.getCode())) {
                    UIUtil.showShortToast(baseBean.getMsg());
                } else if (preProcess(baseBean)) {
                    UIUtil.showShortToast(baseBean.getMsg());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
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
