/*
 * Base activity that binds itself to a presenter when created and detaches when destroyed. initMvp
 * registers the activity's class with the Mvp singleton, gets the presenter for the type found by
 * getGenericType(this, 0), and hands it getBaseView(). onResume rebinds if the presenter's weakly
 * held view is no longer this one. errorLogin logs the user out and opens the login screen.
 */
package com.elnolin.lianshang.main.frame;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.main.login.LoginActivity;
import com.elnolin.lianshang.utils.UIUtil;
import com.elnolin.lianshang.utils.leaks.UnLeakAppCompatActivity;

/**
 * AppCompatActivity Mvp
 */
public abstract class MvpAppCompatActivity<P extends MvpPresenter> extends UnLeakAppCompatActivity implements MvpView {

    public P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initMvp();
    }

    public void initMvp() {
        Mvp mvp = Mvp.getInstance();
        mvp.registerView(getClass(), this);
        mPresenter = (P) mvp.getPresenter(Mvp.getGenericType(this, 0));
        mPresenter.initPresenter(getBaseView());
    }

    /**
     * Unregisters and detaches before super.onDestroy. destroy only clears the presenter's view if
     * that view is still this activity's.
     */
    protected void onDestroy() {
        Mvp.getInstance().unRegister(getClass());
        mPresenter.destroy(getBaseView());
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Presenter持有的View不是当前View时重新绑定
        if (mPresenter != null && mPresenter.getIView() != getBaseView()) {
            mPresenter.initPresenter(getBaseView());
        }
    }

    public abstract BaseView getBaseView();


    public void errorLogin(String errorMsg) {
        UserHolder.getInstance().loginOut();

        if (!TextUtils.isEmpty(errorMsg)) {
            UIUtil.showShortToast(errorMsg);
        }

        Intent intent = new Intent();
        // With CLEAR_TOP, if a LoginActivity already exists in the task, it comes to the top and
        // the activities above it are finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this, LoginActivity.class);
        startActivityForResult(intent, 1001);
    }
}
