/*
 * Sends user feedback through SettingHttp and reports the result to SettingContract.View. Loading
 * is shown before the request and hidden on every reply and error. A reply code of "1001" calls
 * the view's feedBack; other codes go through preProcess from MvpPresenter, and the server message
 * is toasted only if that returns true.
 */
package com.elnolin.lianshang.main.setting;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.main.frame.MvpPresenter;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.UIUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class SettingPresenter extends MvpPresenter<SettingHttp, SettingContract.View> implements SettingContract.Presenter {

    private static final String TAG = LogUtil.makeLogTag(SettingPresenter.class);

    @Override
    public void feedBack(String token, String content, String telephone) {
        getIView().showLoading();
        mModel.feedBack(token, content, telephone, new Observer<BaseBean>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                getIView().hideLoading();
                UIUtil.showShortToast("发送失败，请检查网络连接后重试");
                LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
            }

            @Override
            public void onNext(BaseBean baseBean) {
                getIView().hideLoading();
                if ("1001".equals(baseBean.getCode())) {
                    getIView().feedBack(baseBean);
                } else {
                    if (preProcess(baseBean)) {
                        UIUtil.showShortToast(baseBean.getMsg());
                    }
                }
            }
        });
    }
}
