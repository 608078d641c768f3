/*
 * Turns the view's top-up and withdrawal requests into ChargeHttp calls and turns each response
 * back into view callbacks or toasts. Both methods follow the same path. They show the loading
 * dialog, then call the model with an anonymous Observer. When a response or error arrives they
 * hide the dialog, then either forward a success to the view or show a message.
 */
package com.elnolin.lianshang.main.wallet.charge;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.main.frame.MvpPresenter;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.UIUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class ChargePresenter extends MvpPresenter<ChargeHttp, ChargeContract.View> implements ChargeContract.Presenter {
    private static final String TAG = LogUtil.makeLogTag(ChargePresenter.class);

    @Override
    public void chargeRaise(String token, String amount, int payType, int type, String paypwd) {
        // Loading is shown before the request goes out. onNext and onError each hide it, so a
        // response or an error both clear the dialog.
        getIView().showLoading();
        mModel.chargeRaise(token, amount, payType, type, paypwd, new Observer<ModelHttpBean<String>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(ModelHttpBean<String> o) {
                getIView().hideLoading();
                // Only the code "1001" counts as success and reaches the view. For any other code,
                // the server message is toasted only when the inherited preProcess returns true,
                // so preProcess decides whether that message is shown.
                if ("1001".equals(o.getCode())) {
                    getIView().chargeRaise(o);
                } else if (preProcess(o)) {
                    UIUtil.showShortToast(o.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                getIView().hideLoading();
                // A transport error gets a generic network-failure toast, while the exception text
                // goes only to the log.
                UIUtil.showShortToast("网络加载失败，请检查网络连接后重试");
                LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void chargeToCash(String token, String amount, int type, String payPwd) {
        getIView().showLoading();
        mModel.chargeToCash(token, amount, type, payPwd, new Observer<BaseBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(BaseBean o) {
                getIView().hideLoading();
                // Same success rule as chargeRaise: "1001" goes to the view's chargeToCash, and
                // other codes are toasted only if preProcess returns true.
                if ("1001".equals(o.getCode())) {
                    getIView().chargeToCash(o);
                } else if (preProcess(o)) {
                    UIUtil.showShortToast(o.getMsg());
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
