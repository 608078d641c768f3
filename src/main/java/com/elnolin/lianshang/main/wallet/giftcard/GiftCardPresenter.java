/*
 * Redeems a gift card. The presenter shows loading, sends the request through GiftCardHttp, and
 * handles the single BaseBean response. Code "1001" calls the view's success callback. Any other
 * code goes through preProcess, and its server message is shown only when preProcess returns true.
 * A network error hides loading, shows a generic retry toast and logs the exception.
 */
package com.elnolin.lianshang.main.wallet.giftcard;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.main.frame.MvpPresenter;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.UIUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class GiftCardPresenter extends MvpPresenter<GiftCardHttp, GiftCardContract.View> implements GiftCardContract.Presenter {
    private static final String TAG = LogUtil.makeLogTag(GiftCardPresenter.class);

    @Override
    public void useGiftCard(String token, String giftCardCode) {
        getIView().showLoading();
        mModel.useGiftCard(token, giftCardCode, new Observer<BaseBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                // Loading is hidden before branching, so every response ends it, whether it
                // succeeds or fails.
                getIView().hideLoading();
                if ("1001".equals(baseBean.getCode())) {
                    getIView().useGiftCardSuccess();
                } else  {
                    if (preProcess(baseBean)) {
                        UIUtil.showShortToast(baseBean.getMsg());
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
