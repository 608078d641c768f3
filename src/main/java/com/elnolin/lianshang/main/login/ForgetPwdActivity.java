package com.elnolin.lianshang.main.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.main.frame.MvpAppCompatActivity;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.main.setting.loginpwd.LoginPwdActivity;
import com.elnolin.lianshang.utils.AppManager;
import com.elnolin.lianshang.utils.DialogUtil;
import com.elnolin.lianshang.utils.TimeCountUtil;
import com.elnolin.lianshang.utils.UIUtil;

/**
 * 忘记密码: the phone is proved by an SMS code (LoginPresenter.sendSms, then verifyCode), and
 * LoginPwdActivity's forget path then sets the new password. This screen stays in AppManager until
 * LoginPwdActivity's forgetSuccess closes the flow.
 */
public class ForgetPwdActivity extends MvpAppCompatActivity<LoginPresenter> implements LoginContract.View, View.OnClickListener {

    /**
     * The SMS type for sending and checking the code; both must use the same one. The server knows
     * 1 (login), 2 (set the pay password) and 3 (change it); a logged-out phone is proved as for an
     * SMS login.
     */
    private static final int SMS_TYPE = 1;

    private EditText et_phone, et_verify;
    private TextView tv_get_verify;
    private TimeCountUtil timeCount;
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        AppManager.getInstance().addActivity(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().removeActivity(this);
        if (timeCount != null) {
            timeCount.recycle();
        }
        super.onDestroy();
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    private void initViews() {
        ImageView backImg = (ImageView) findViewById(R.id.back_img);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_verify = (EditText) findViewById(R.id.et_verify);
        tv_get_verify = (TextView) findViewById(R.id.tv_get_verify);
        Button btn_next = (Button) findViewById(R.id.btn_next);

        et_phone.addTextChangedListener(new PhoneCodeWatcher(tv_get_verify));
        backImg.setOnClickListener(this);
        tv_get_verify.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.tv_get_verify://获取验证码
                timeCount = new TimeCountUtil(60000, 1000, tv_get_verify);
                timeCount.start();
                et_verify.requestFocus();
                mPresenter.sendSms(getPhone(), SMS_TYPE);
                break;
            case R.id.btn_next://验证验证码
                if (TextUtils.isEmpty(getPhone())) {
                    UIUtil.showShortToast("请输入手机号");
                } else if (TextUtils.isEmpty(getVerify()) || getVerify().length() != 6) {
                    UIUtil.showShortToast("请输入6位验证码");
                } else {
                    // Logged out, so the token is null and is left out of the request.
                    mPresenter.verifyCode(UserHolder.getInstance().getToken(), SMS_TYPE, getPhone(), getVerify());
                }
                break;
        }
    }

    /**
     * The code matched: LoginPwdActivity, opened logged out with the phone, sets the new password.
     */
    @Override
    public void verifyCode() {
        Intent intent = new Intent(this, LoginPwdActivity.class);
        intent.putExtra(LoginPwdActivity.EXTRA_FORGET_TELEPHONE, getPhone());
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // timeCount exists only after the first code request.
        if (null != timeCount) {
            timeCount.recycle();
        }
        super.onBackPressed();
    }

    @Override
    public String getPhone() {
        return et_phone.getText().toString();
    }

    @Override
    public String getVerify() {
        return et_verify.getText().toString();
    }

    @Override
    public void showLoading() {
        hideLoading();
        pDialog = DialogUtil.showProgressDialog(this, getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }

    @Override
    public void sendSmsError() {
        timeCount.stop();
    }

    @Override
    public void loginError(String msg) {
        UIUtil.showShortToast(msg);
    }

    /**
     * No login request is made from this screen.
     */
    @Override
    public void loginSuccess() {
    }
}
