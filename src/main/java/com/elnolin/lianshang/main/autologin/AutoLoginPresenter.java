/*
 * Presenter that signs in with a saved token and then moves the view on to the main screen. It
 * does this when the server accepts the token, when it returns another code, and when the request
 * fails.
 */
package com.elnolin.lianshang.main.autologin;

import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.User;
import com.elnolin.lianshang.main.frame.MvpPresenter;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.UIUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class AutoLoginPresenter extends MvpPresenter<AutoLoginHttp,AutoLoginContract.View> implements AutoLoginContract.Presenter{

    private static final String TAG = LogUtil.makeLogTag(AutoLoginPresenter.class);

    @Override
    public void tokenLogin(String token) {
        mModel.tokenLogin(token, new Observer<ModelHttpBean<User>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(ModelHttpBean<User> userModelHttpBean) {

                // Code "1001" marks success. The returned user is stored in UserHolder and marked
                // logged in before the view moves on, so the main screen sees the signed-in state.
                if ("1001".equals(userModelHttpBean.getCode())){
                    UserHolder.getInstance().setLoginUser(userModelHttpBean.getData());
                    UserHolder.getInstance().setLoginState(true);
                    LogUtil.i(TAG,userModelHttpBean.getData().toString());
                    getIView().toMain();
                }else {
                    // For any other code the view still goes to the main screen, and the server
                    // message is shown only when preProcess returns true for this reply.
                    getIView().toMain();
                    if (preProcess(userModelHttpBean)) UIUtil.showShortToast(userModelHttpBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network failure also continues to the main screen, without touching UserHolder
                // here.
                getIView().toMain();
                UIUtil.showShortToast("网络加载失败，请检查网络连接后重试");
                LogUtil.e(TAG,e.getLocalizedMessage() + "--" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
