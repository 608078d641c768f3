/*
 * Runs the tracking query through CheckExpressHttp and turns each answer into a single view call:
 * the step list when data came back, otherwise onEmpty, which also covers a network failure.
 * showLoading comes before the request, and each outcome calls hideLoading before anything else.
 */
package com.elnolin.lianshang.main.order.express;

import com.elnolin.lianshang.bean.CheckExpressBean;
import com.elnolin.lianshang.main.frame.MvpPresenter;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.UIUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class CheckExpressPresenter extends MvpPresenter<CheckExpressHttp, CheckExpressContract.View> implements CheckExpressContract.Presenter {

    private static final String TAG = LogUtil.makeLogTag(CheckExpressPresenter.class);

    @Override
    public void checkExpress(String com, String num) {
        getIView().showLoading();
        mModel.checkExpress(com, num, new Observer<CheckExpressBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(CheckExpressBean checkExpressBean) {
                getIView().hideLoading();
                // The tracking service answers status "200" when it found the parcel; otherwise
                // its message says why.
                if ("200".equals(checkExpressBean.getStatus()) && checkExpressBean.getData() != null
                        && !checkExpressBean.getData().isEmpty()) {
                    getIView().checkExpress(checkExpressBean.getData());
                } else {
                    // Reached for any other status, and also for status "200" with a null or empty
                    // list; a null message here makes the view use its default text.
                    getIView().onEmpty(checkExpressBean.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                getIView().hideLoading();
                // Passing null shows the view's default empty text, while the toast reports the
                // network failure.
                getIView().onEmpty(null);
                UIUtil.showShortToast("网络加载失败，请检查网络连接后重试");
                // By default Throwable.getLocalizedMessage returns getMessage, so the two halves
                // are usually the same text.
                LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
