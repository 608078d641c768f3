/*
 * Runs the two password requests for the screen and turns each server reply into a view call. Both
 * methods show the loading dialog, hand an observer to the model, and hide the dialog on the first
 * reply or on error. A reply with code 1001 counts as success and triggers editSuccess or
 * forgetSuccess; any other code shows the server's message as a toast.
 */
package com.elnolin.lianshang.main.setting.loginpwd;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.main.frame.MvpPresenter;
import com.elnolin.lianshang.utils.UIUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class LoginPwdPresenter extends MvpPresenter<LoginPwdHttp, LoginPwdContract.View>
        implements LoginPwdContract.Presenter {

    @Override
    public void editLoginPwd(String token, String oldPwd, String newPwd) {
        getIView().showLoading();
        mModel.editPwd(token, oldPwd, newPwd, new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                getIView().hideLoading();
                // Loading is hidden before this branch, so the dialog closes on both success and a
                // server-side refusal.
                if("1001".equals(baseBean.getCode())){
                    getIView().editSuccess();
                } else {
                    UIUtil.showShortToast(baseBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // A network error only closes the dialog; the user sees no message.
                getIView().hideLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void forgetPwd(String telephone, String newPwd) {
        getIView().showLoading();
        mModel.forgetPwd(telephone, newPwd, new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                getIView().hideLoading();
                // Same rule as the edit path: 1001 leads to forgetSuccess, and any other code
                // shows the server's message.
                if("1001".equals(baseBean.getCode())){
                    getIView().forgetSuccess();
                } else {
                    UIUtil.showShortToast(baseBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                getIView().hideLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
