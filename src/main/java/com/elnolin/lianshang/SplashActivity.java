/*
 * Shows the splash layout, starts UpdateService, and then picks the next screen. If the version
 * saved in preferences differs from the running version, the guide screen opens. Otherwise a
 * logged-in user is handed to the presenter with the saved token. A logged-out user instead gets a
 * background thread that clears the stored user, waits two seconds and then opens the main screen
 * on the UI thread. Nothing in this activity saves the current version, so the guide keeps opening
 * until other code stores it.
 */
package com.elnolin.lianshang;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.elnolin.lianshang.main.autologin.AutoLoginContract;
import com.elnolin.lianshang.main.autologin.AutoLoginPresenter;
import com.elnolin.lianshang.main.frame.MvpAppCompatActivity;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.service.UpdateService;
import com.elnolin.lianshang.utils.LogUtil;

import java.lang.ref.WeakReference;

/**
 * 应用程序启动类：显示欢迎界面并跳转到主界面
 */
public class SplashActivity extends MvpAppCompatActivity<AutoLoginPresenter> implements AutoLoginContract.View {
    private static final String TAG = LogUtil.makeLogTag(SplashActivity.class);
    // 启动页面停留时间
    private static final int sleepTime = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // 启动更新服务
        LogUtil.i(TAG, "启动更新服务");
        startService(new Intent(this, UpdateService.class));

        loadData();
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    public void loadData() {
        // 如果用户从来没有打开过程序,应该进入导航页面, 否则应该进入主页面
        boolean isOpen = UserHolder.getInstance().getIsFirstOpen(getVersion());
        if (isOpen) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
        } else {
            // 如果是自动登陆
            if (UserHolder.getInstance().isLogin()) {
                // On this path the activity starts no screen itself; leaving the splash is up to
                // the presenter.
                mPresenter.tokenLogin(UserHolder.getInstance().getLoginUser().getToken());
            } else {
                // 开启多线程
                new Thread(new MyRunnable(this)).start();
            }
        }
    }

    /**
     * 获取版本号
     */
    protected String getVersion() {
        PackageManager pm = this.getPackageManager();
        PackageInfo packInfo;
        String version;
        try {
            packInfo = pm.getPackageInfo(this.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(TAG, e.getMessage());
            // On lookup failure the version is the empty string, which loadData still compares
            // against the stored version.
            version = "";

        }
        return version;
    }

    /**
     * Static, and holding the activity only weakly, so the sleeping thread does not keep a closed
     * activity in memory.
     */
    private static class MyRunnable implements Runnable {
        private final WeakReference<SplashActivity> splashActivity;

        private MyRunnable(SplashActivity splashActivity) {
            this.splashActivity = new WeakReference<SplashActivity>(splashActivity);
        }

        @Override
        public void run() {
            // Clearing the user here also clears the push alias and writes an empty user to
            // preferences, work that this thread keeps off the UI thread.
            UserHolder.getInstance().setLoginUser(null);
            try {
                Thread.sleep(sleepTime);
            } catch (InterruptedException e) {
                LogUtil.e(TAG, e.getMessage());
            }
            // 由UI线程转到主页面
            final SplashActivity activity = splashActivity.get();
            // During the wait the activity may have been collected or closed (for example by
            // Back), in which case nothing opens.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the activity can start finishing between posting this
                    // task and its run.
                    if (!activity.isFinishing()) {
                        activity.toMain();
                    }
                }
            });
        }
    };

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the splash from the back stack, so Back from the main screen does not
        // return here.
        finish();
    }


}
