/*
 * Two requests run in a chain under one loading dialog. updateUserInfo shows the dialog. A refused
 * update hides it at once; an accepted one keeps it up through refreshUser until done() hides it.
 * The token is final so the update observer can reuse it for the refresh. After the network step,
 * each view call first checks getIView() for null.
 */
package com.elnolin.lianshang.main.userinfo;

import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.User;
import com.elnolin.lianshang.main.frame.MvpPresenter;
import com.elnolin.lianshang.utils.LogUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * Updates the profile (user/update). On success the login user is fetched again (user/refresh)
 * and stored, so every screen shows the new values; then the view is told.
 */
public class UserInfoPresenter extends MvpPresenter<UserInfoHttp, UserInfoContract.View> implements UserInfoContract.Presenter {

    private static final String TAG = LogUtil.makeLogTag(UserInfoPresenter.class);

    @Override
    public void updateUserInfo(final String token, String sex, String nickname, String imageUrl) {
        getIView().showLoading();
        mModel.updateUserInfo(token, sex, nickname, imageUrl, new Observer<BaseBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull BaseBean baseBean) {
                // Only code "1001" goes on to the refresh, and the dialog stays open until done().
                // Every other code hides the dialog here.
                if ("1001".equals(baseBean.getCode())) {
                    refreshUser(token);
                } else {
                    if (getIView() != null) {
                        getIView().hideLoading();
                    }
                    // preProcess(baseBean) decides whether the msg reaches the view; when it
                    // returns false, the view only loses its dialog and gets no updateError.
                    if (preProcess(baseBean) && getIView() != null) {
                        getIView().updateError(baseBean.getMsg());
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
                if (getIView() != null) {
                    getIView().hideLoading();
                    getIView().updateError("修改失败，请检查网络连接后重试");
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The update is done whatever this returns: a failed refresh only leaves the stored user as
     * it was.
     */
    private void refreshUser(String token) {
        mModel.refresh(token, new Observer<ModelHttpBean<User>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ModelHttpBean<User> userModelHttpBean) {
                // The user is stored only when the code is "1001" and data is present, so a
                // success code with null data is logged like a refusal and never clears the stored
                // user.
                if ("1001".equals(userModelHttpBean.getCode()) && userModelHttpBean.getData() != null) {
                    UserHolder.getInstance().setLoginUser(userModelHttpBean.getData());
                } else {
                    LogUtil.e(TAG, "refresh: " + userModelHttpBean.getCode() + " " + userModelHttpBean.getMsg());
                }
                // done() runs after both branches, so the view gets updateSuccess even when the
                // refresh was refused.
                done();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
                // A refresh transport error also ends in done(), because the update itself was
                // already accepted.
                done();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Reached only from the refresh observer, so updateSuccess never fires before the update is
     * accepted.
     */
    private void done() {
        if (getIView() != null) {
            getIView().hideLoading();
            getIView().updateSuccess();
        }
    }
}
