/*
 * Second step of setting the pay password. The screen receives the first entry through
 * EXTRA_PAY_PWD and collects a repeat entry from a PasswordView. On submit it sends the password
 * to PayPwdPresenter.setPayPwd only when both entries match. On a successful response it marks the
 * logged-in user as having a pay password, finishes itself and calls AppManager.finishAllActivity.
 */
package com.elnolin.lianshang.main.paypwd;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.custom.keyboard.OnPasswordInputFinish;
import com.elnolin.lianshang.custom.keyboard.PasswordView;
import com.elnolin.lianshang.main.frame.MvpAppCompatActivity;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.utils.AppManager;
import com.elnolin.lianshang.utils.DialogUtil;
import com.elnolin.lianshang.utils.UIUtil;

public class ConfirmPayPwdActivity extends MvpAppCompatActivity<PayPwdPresenter> implements PayPwdContract.View, View.OnClickListener {

    public static final String EXTRA_PAY_PWD = "extra_pay_pwd";

    /**
     * First entry, read from the intent in onCreate.
     */
    private String password;
    private ProgressDialog dialog;
    /**
     * Repeat entry; it stays null until the PasswordView reports finished input, so submitting
     * earlier always takes the mismatch branch.
     */
    private String confirmPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_confirm_pay_pwd);

        password = getIntent().getStringExtra(EXTRA_PAY_PWD);

        initView();

    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    private void initView() {
        ImageView backImg = (ImageView) findViewById(R.id.confirm_pay_pwd_back_img);
        backImg.setOnClickListener(this);

        PasswordView passwordView = (PasswordView) findViewById(R.id.confirm_pay_pwd_view);
        backImg.setOnClickListener(this);

        Button mSubmitBtn = (Button) findViewById(R.id.confirm_pay_pwd_btn);
        mSubmitBtn.setOnClickListener(this);


        passwordView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish(String password) {
                // The callback parameter shadows the field of the same name, so only confirmPwd is
                // written here.
                confirmPwd = password;
            }
        });

        passwordView.setForgot(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_pay_pwd_back_img:
                finish();
                break;
            case R.id.confirm_pay_pwd_btn:
                // Compares the plain strings; on a match the first entry is the value sent.
                if (password.equals(confirmPwd)) {
                    mPresenter.setPayPwd(UserHolder.getInstance().getToken(), password);
                } else {
                    UIUtil.showShortToast(getString(R.string.confirm_pwd_tips));
                }
                break;
        }
    }

    @Override
    public void showLoading() {
        // Dismisses any dialog still showing, so a repeated call does not leave the earlier one on
        // screen.
        hideLoading();
        dialog = DialogUtil.showProgressDialog(this, getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void sendSmsError() {

    }

    @Override
    public void verifyCode() {

    }

    @Override
    public void setPayPwd(BaseBean response) {
        UIUtil.showShortToast(response.getMsg());
        // Sets the cached login user's flag to 1 locally; the response body is not read for it.
        UserHolder.getInstance().getLoginUser().setIsPayPassword(1);
        finish();
        // SetPayPwdActivity registers each of its instances with AppManager in onCreate, and this
        // call acts on AppManager's registered activities.
        AppManager.getInstance().finishAllActivity();
    }

    @Override
    public void checkOldPwd(BaseBean response) {

    }
}
