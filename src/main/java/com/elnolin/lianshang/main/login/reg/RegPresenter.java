/*
 * Presenter for registration: each action calls RegHttp with an anonymous Observer, and the reply
 * code decides what reaches the view. Registration shows a loading indicator and hides it on reply
 * or error. On success it stores the returned user as the logged-in user before telling the view.
 * SMS sending gives only toasts, plus a view callback when the request itself fails.
 */
package com.elnolin.lianshang.main.login.reg;

import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.User;
import com.elnolin.lianshang.main.frame.MvpPresenter;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.UIUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * 注册Presenter
 */
public class RegPresenter extends MvpPresenter<RegHttp,RegContract.View> implements RegContract.Presenter {

    private static final String TAG = LogUtil.makeLogTag(RegPresenter.class);

    @Override
    public void userReg(String telephone, String code, String inviteCode, String pwd) {
        getIView().showLoading();
        mModel.userReg(telephone, code, inviteCode, pwd, new Observer<ModelHttpBean<User>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ModelHttpBean<User> userModelHttpBean) {
                getIView().hideLoading();
                // Only the code string "1001" counts as success; any other code just shows the
                // server's message as a toast, with no view callback.
                if ("1001".equals(userModelHttpBean.getCode())) {
                    // The user and login state are set before userRegSuccess, so the view already
                    // sees a logged-in user when it reacts.
                    UserHolder.getInstance().setLoginUser(userModelHttpBean.getData());
                    UserHolder.getInstance().setLoginState(true);
                    LogUtil.i(TAG, userModelHttpBean.getData().toString());
                    getIView().userRegSuccess();
                } else {
                    UIUtil.showShortToast(userModelHttpBean.getMsg());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // The loading indicator is hidden here too, since onNext does not run after an
                // error.
                getIView().hideLoading();
                UIUtil.showShortToast("网络加载失败，请检查网络连接后重试");
                LogUtil.e(TAG,e.getLocalizedMessage()+"--"+e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void sendSms(String phone,int type) {
        mModel.sendSms(phone, type, new Observer<BaseBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                if("1001".equals(baseBean.getCode())){
                    UIUtil.showShortToast("发送成功");
                }else{
                    UIUtil.showShortToast(baseBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG,e.getLocalizedMessage()+"--"+e.getMessage());
                UIUtil.showShortToast("发送失败，请检查网络连接后重试");
                // A reply with a non-"1001" code shows its message but does not reach
                // sendSmsError; only a failed request does.
                getIView().sendSmsError();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
