/*
 * Loads a refund order's detail for the view. It shows the loading dialog and asks
 * RefundDetailHttp for the data. In the observer it hides the dialog before handing success data
 * to the view or showing an error toast.
 */
package com.elnolin.lianshang.main.order.refund.detail;

import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.RefundDetailEntity;
import com.elnolin.lianshang.main.frame.MvpPresenter;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.UIUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class RefundDetailPresenter extends MvpPresenter<RefundDetailHttp, RefundDetailContract.View> implements RefundDetailContract.Presenter {

    private static final String TAG = LogUtil.makeLogTag(RefundDetailPresenter.class);

    @Override
    public void refundDetail(String token, String orderReturnId) {
        getIView().showLoading();
        mModel.refundDetail(token, orderReturnId, new Observer<ModelHttpBean<RefundDetailEntity>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(ModelHttpBean<RefundDetailEntity> refundDetailEntityModelHttpBean) {
                getIView().hideLoading();
                // "1001" is the success code. For any other code preProcess runs, and the server
                // message is toasted only when preProcess returns true.
                if ("1001".equals(refundDetailEntityModelHttpBean.getCode())) { //成功
                    getIView().refundDetail(refundDetailEntityModelHttpBean.getData());
                } else if (preProcess(refundDetailEntityModelHttpBean))
                    UIUtil.showShortToast(refundDetailEntityModelHttpBean.getMsg());
            }

            @Override
            public void onError(Throwable e) {
                // A transport failure gets a fixed network-error toast, and the exception text
                // goes to the log.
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
