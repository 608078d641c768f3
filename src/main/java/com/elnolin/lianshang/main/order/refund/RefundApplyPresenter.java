/*
 * Sends one return request through OrderHttp. Code "1001" means success and goes to the view. Any
 * other code goes through preProcess and is shown as a toast only if preProcess returns true. The
 * loading dialog is hidden first on every path.
 */
package com.elnolin.lianshang.main.order.refund;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.main.frame.MvpPresenter;
import com.elnolin.lianshang.main.order.OrderHttp;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.UIUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class RefundApplyPresenter extends MvpPresenter<OrderHttp, RefundApplyContract.View> implements RefundApplyContract.Presenter {

    private static final String TAG = LogUtil.makeLogTag(RefundApplyPresenter.class);

    @Override
    public void refundApply(String token, String orderItemId, String returnReason, String imageLists) {
        getIView().showLoading();
        mModel.refundApply(token, orderItemId, returnReason, imageLists, new Observer<BaseBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(BaseBean baseBean) {
                getIView().hideLoading();
                // Only this code counts as success. The view never hears of a failure, which
                // reaches the user only as a toast, so the screen stays open for another try.
                if ("1001".equals(baseBean.getCode())) {
                    getIView().refundApply(baseBean);
                } else if (preProcess(baseBean)) {
                    UIUtil.showShortToast(baseBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                getIView().hideLoading();
                // On a network failure the screen stays open with its input, and the error is
                // shown as a toast and logged.
                UIUtil.showShortToast("网络加载失败，请检查网络连接后重试");
                LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
