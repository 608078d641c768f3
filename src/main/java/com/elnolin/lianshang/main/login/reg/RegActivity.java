package com.elnolin.lianshang.main.login.reg;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.main.login.PhoneCodeWatcher;
import com.elnolin.lianshang.custom.ClearEditText;
import com.elnolin.lianshang.main.frame.MvpAppCompatActivity;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.utils.DialogUtil;
import com.elnolin.lianshang.utils.TimeCountUtil;
import com.elnolin.lianshang.utils.UIUtil;
import com.elnolin.lianshang.utils.WebViewUtil;

/**
 * 注册: phone, SMS code, invite code and login password. A successful registration signs the user in
 * (RegPresenter stores the user), and the screen finishes with RESULT_OK.
 */
public class RegActivity extends MvpAppCompatActivity<RegPresenter> implements RegContract.View, View.OnClickListener {

    /**
     * The SMS type sent with the code request. The server knows 1 (login), 2 (set the pay password)
     * and 3 (change it); registration proves a logged-out phone the same way an SMS login does.
     */
    private static final int SMS_TYPE = 1;

    private EditText et_phone, et_verify, et_invite_code;
    private ClearEditText mPwdEt;
    private TextView tv_get_verify;
    private TimeCountUtil timeCount;
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg);
        initViews();
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    private void initViews() {
        ImageView backImg = (ImageView) findViewById(R.id.back_img);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_verify = (EditText) findViewById(R.id.et_verify);
        et_invite_code = (EditText) findViewById(R.id.et_invite_code);
        mPwdEt = (ClearEditText) findViewById(R.id.et_pwd);
        tv_get_verify = (TextView) findViewById(R.id.tv_get_verify);
        Button btn_reg = (Button) findViewById(R.id.btn_reg);
        TextView tv_service_clause = (TextView) findViewById(R.id.tv_service_clause);
        TextView tv_privacy_policy = (TextView) findViewById(R.id.tv_privacy_policy);

        et_phone.addTextChangedListener(new PhoneCodeWatcher(tv_get_verify));
        backImg.setOnClickListener(this);
        tv_get_verify.setOnClickListener(this);
        btn_reg.setOnClickListener(this);
        tv_service_clause.setOnClickListener(this);
        tv_privacy_policy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.tv_get_verify://获取验证码
                // The countdown starts before the request; a network failure stops it through
                // sendSmsError.
                timeCount = new TimeCountUtil(60000, 1000, tv_get_verify);
                timeCount.start();
                et_verify.requestFocus();
                mPresenter.sendSms(getPhone(), SMS_TYPE);
                break;
            case R.id.btn_reg: //注册
                // The password is trimmed before the 6-12 check and sent trimmed, as on the login
                // screen. The invite code is not checked here; the server decides on it.
                String pwd = mPwdEt.getText().toString().trim();
                String code = et_verify.getText().toString();
                if (TextUtils.isEmpty(getPhone())) {
                    UIUtil.showShortToast("请输入手机号");
                } else if (TextUtils.isEmpty(code) || code.length() != 6) {
                    UIUtil.showShortToast("请输入6位验证码");
                } else if (TextUtils.isEmpty(pwd) || pwd.length() < 6 || pwd.length() > 12) {
                    UIUtil.showShortToast("请输入6-12位密码");
                } else {
                    mPresenter.userReg(getPhone(), code, et_invite_code.getText().toString().trim(), pwd);
                }
                break;
            case R.id.tv_service_clause:
                WebViewUtil.jumpToWebView(this, getResources().getString(R.string.user_agreement), "http://h5.shop.example/docs/userAgreement.html", "1");
                break;
            case R.id.tv_privacy_policy:
                WebViewUtil.jumpToWebView(this, getResources().getString(R.string.privacy_policy), "http://h5.shop.example/docs/privacy.html", "1");
                break;
        }
    }

    private String getPhone() {
        return et_phone.getText().toString();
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
    public void userRegSuccess() {
        if (null != timeCount) {
            timeCount.recycle();
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void sendSmsError() {
        timeCount.stop();
    }

    @Override
    public void userRegFail(String msg) {
        UIUtil.showShortToast(msg);
    }
}
