/*
 * Fragment counterpart of the activity base. It binds a presenter in onActivityCreated, rebinds in
 * onResume when the presenter's weakly held view differs, and detaches in onDestroy. Subclasses
 * supply the view handed to the presenter through getBaseView. errorLogin logs out and opens the
 * login screen from the fragment's context.
 */
package com.elnolin.lianshang.main.frame;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.main.login.LoginActivity;
import com.elnolin.lianshang.utils.UIUtil;

/**
 * 框架API
 *
 */
public abstract class MvpFragment<P extends MvpPresenter> extends Fragment implements MvpView {

    public P mPresenter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs before super.onActivityCreated, so mPresenter is already set when the superclass
        // callback runs.
        initMvp();
        super.onActivityCreated(savedInstanceState);
    }

    public void initMvp() {
        Mvp mvp = Mvp.getInstance();
        mvp.registerView(getClass(), this);
        mPresenter = (P) mvp.getPresenter(Mvp.getGenericType(this, 0));
        mPresenter.initPresenter(getBaseView());
    }

    public abstract BaseView getBaseView();

    protected  @Nullable
    <T extends View> T findViewById(@IdRes int id) {
        return getView().findViewById(id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Mvp.getInstance().unRegister(getClass());
        mPresenter.destroy(getBaseView());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Presenter持有的View不是当前View时重新绑定
        if (mPresenter != null && mPresenter.getIView() != getBaseView()) {
            mPresenter.initPresenter(getBaseView());
        }
    }

    public void errorLogin(String errorMsg) {
        UserHolder.getInstance().loginOut();

        if (!TextUtils.isEmpty(errorMsg)) {
            UIUtil.showShortToast(errorMsg);
        }

        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(getContext(), LoginActivity.class);
        startActivityForResult(intent, 1001);
    }
}
