/*
 * Fetches and updates the user's push settings for the push screen. pushIndex reads the list and,
 * on code 1001, hands its data to pushIndexSuccess. pushSwitch sends one type's new flag and
 * reports nothing back on success. In both, a reply with another code shows the server's message
 * only when the inherited preProcess returns true. A network error shows a toast asking the user
 * to check the connection and retry, and logs the throwable.
 */
package com.elnolin.lianshang.main.setting.push;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.PushEntity;
import com.elnolin.lianshang.main.frame.MvpPresenter;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.UIUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class PushPresenter extends MvpPresenter<PushHttp, PushContract.View> implements PushContract.Presenter {

    public static final String TAG = LogUtil.makeLogTag(PushPresenter.class);

    /**
     * Type codes for the first five switches, 7 down to 3; the screen passes types 2 and 1 as
     * literals.
     */
    public static final int TYPE_ZHIJIE = 7;
    public static final int TYPE_JIANJIE = 6;
    public static final int TYPE_YUANDUAN = 5;
    public static final int TYPE_LIANSHOU = 4;
    public static final int TYPE_LIANXIN = 3;

    @Override
    public void pushIndex(String token) {
        mModel.pushIndex(token, new Observer<ModelHttpBean<List<PushEntity>>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ModelHttpBean<List<PushEntity>> listModelHttpBean) {
                // Only code 1001 passes the data on; the list is not checked here before the
                // screen iterates it.
                if("1001".equals(listModelHttpBean.getCode())){
                    getIView().pushIndexSuccess(listModelHttpBean.getData());
                } else if(preProcess(listModelHttpBean)){
                    UIUtil.showShortToast(listModelHttpBean.getMsg());
                }
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                UIUtil.showShortToast("发送失败，请检查网络连接后重试");
                // Logs the localized message and the plain message joined by "--".
                LogUtil.e(TAG, throwable.getLocalizedMessage() + "--" + throwable.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void pushSwitch(String token, int pushType, int pushSwitch) {
        mModel.pushSwitch(token, pushType, pushSwitch, new Observer<BaseBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull BaseBean baseBean) {
                // Success needs no action, because the switch already shows the state the user
                // chose.
                if (!"1001".equals(baseBean.getCode())) {
                    if (preProcess(baseBean)) {
                        UIUtil.showShortToast(baseBean.getMsg());
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                // Neither request here calls showLoading, and the push screen's hideLoading is
                // empty, so this call has no visible effect there.
                getIView().hideLoading();
                UIUtil.showShortToast("发送失败，请检查网络连接后重试");
                LogUtil.e(TAG, throwable.getLocalizedMessage() + "--" + throwable.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
