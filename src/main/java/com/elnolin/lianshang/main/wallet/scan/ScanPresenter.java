/*
 * Drives the QR scan-payment requests for a ScanContract.View. Each public method shows the
 * loading indicator, calls the matching ScanHttp method and handles the reply in an anonymous
 * Observer. Code "1001" counts as success and goes to the view. Other codes go to preProcess, and
 * their message is toasted when it returns true. Transport errors hide loading, toast a network
 * message and log. The view must be attached when a method is called, because showLoading is
 * invoked on getIView() without a null check.
 */
package com.elnolin.lianshang.main.wallet.scan;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.ScanEntity;
import com.elnolin.lianshang.main.frame.MvpPresenter;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.UIUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ScanPresenter extends MvpPresenter<ScanHttp, ScanContract.View> implements ScanContract.Presenter {

    public static final String TAG = LogUtil.makeLogTag(ScanPresenter.class);

    @Override
    public void qrCodeCreatePay(String token, String qrId, double amount) {
        getIView().showLoading();
        mModel.qrCodeCreatePay(token, qrId, amount, new Observer<ModelHttpBean<String>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ModelHttpBean<String> stringModelHttpBean) {
                if (getIView() == null) return;
                getIView().hideLoading();
                // Codes are compared as strings with the constant first, so a null code falls
                // through to the else branches instead of throwing.
                if ("1001".equals(stringModelHttpBean.getCode())) {
                    getIView().qrCodeCreatePaySuccess(stringModelHttpBean.getData());
                } else if ("5008".equals(stringModelHttpBean.getCode())) {
                    getIView().payMyselfFailure();
                } else {
                    // For any other code, preProcess decides whether the server message is
                    // toasted; a false result shows nothing.
                    if (preProcess(stringModelHttpBean)) {
                        UIUtil.showShortToast(stringModelHttpBean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getIView() == null) return;
                getIView().hideLoading();
                // onError ends the stream and no onNext follows, so the loading indicator is
                // hidden here to keep it from staying up after a failed request.
                UIUtil.showShortToast("网络加载失败，请检查网络连接后重试");
                LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void qrCodePay(String token, String orderId, String payPwd, int payWay) {
        getIView().showLoading();
        mModel.qrCodePay(token, orderId, payPwd, payWay, new Observer<ModelHttpBean<String>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ModelHttpBean<String> stringModelHttpBean) {
                if (getIView() == null) return;
                getIView().hideLoading();
                if ("1001".equals(stringModelHttpBean.getCode())) {
                    // The data of a successful payment is handed to the view as its message.
                    getIView().qrCodePaySuccess(stringModelHttpBean.getData());
                } else {
                    if (preProcess(stringModelHttpBean)) {
                        UIUtil.showShortToast(stringModelHttpBean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getIView() == null) return;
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
    public void getQrCodeInfo(String token, double amount) {
        getIView().showLoading();
        mModel.getQrCodeInfo(token, amount, new Observer<ModelHttpBean<ScanEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ModelHttpBean<ScanEntity> scanEntityModelHttpBean) {
                if (getIView() == null) return;
                getIView().hideLoading();
                if ("1001".equals(scanEntityModelHttpBean.getCode())) {
                    // The returned ScanEntity goes straight to the view; nothing is cached in the
                    // presenter.
                    getIView().getQrCodeInfoSuccess(scanEntityModelHttpBean.getData());
                } else {
                    if (preProcess(scanEntityModelHttpBean)) {
                        UIUtil.showShortToast(scanEntityModelHttpBean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getIView() == null) return;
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
    public void updateQrCodeMoney(String token, String qrId, double amount) {
        getIView().showLoading();
        mModel.updateQrCodeMoney(token, qrId, amount, new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                // ScanSetAmountActivity closes without waiting for this reply: its view may be gone.
                if (getIView() != null) getIView().hideLoading();
                // Success is only logged; the view gets no callback for this request.
                if ("1001".equals(baseBean.getCode())) {
                    LogUtil.i(TAG, "修改金额成功");
                } else {
                    // Unlike the other methods, a failed update still runs preProcess and may
                    // toast even when the view is gone.
                    if (preProcess(baseBean)) {
                        UIUtil.showShortToast(baseBean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Guarded rather than returning early, so the network toast and log still appear
                // after the activity has finished.
                if (getIView() != null) getIView().hideLoading();
                UIUtil.showShortToast("网络加载失败，请检查网络连接后重试");
                LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void getScanOverInfo(String token, String qrId) {
        getIView().showLoading();
        // Uses the same code handling as getQrCodeInfo, but the request is keyed by qrId instead
        // of an amount.
        mModel.getScanOverInfo(token, qrId, new Observer<ModelHttpBean<ScanEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ModelHttpBean<ScanEntity> scanEntityModelHttpBean) {
                if (getIView() == null) return;
                getIView().hideLoading();
                if ("1001".equals(scanEntityModelHttpBean.getCode())) {
                    getIView().getScanOverInfoSuccess(scanEntityModelHttpBean.getData());
                } else {
                    if (preProcess(scanEntityModelHttpBean)) {
                        UIUtil.showShortToast(scanEntityModelHttpBean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getIView() == null) return;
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
