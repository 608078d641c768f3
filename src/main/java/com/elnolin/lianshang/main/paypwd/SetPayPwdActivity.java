/*
 * Entry screen of the pay-password flow, running in one of two modes read from
 * EXTRA_PAY_PWD_STATUS. In set mode (TYPE_SET) the entered password is passed to
 * ConfirmPayPwdActivity for a repeat entry. In any other mode the entry is checked as the old
 * password through PayPwdPresenter.checkOldPwd, and success opens a new instance of this screen in
 * set mode. Each instance registers with AppManager in onCreate and unregisters in onDestroy.
 */
package com.elnolin.lianshang.main.paypwd;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.custom.keyboard.OnPasswordInputFinish;
import com.elnolin.lianshang.custom.keyboard.PasswordView;
import com.elnolin.lianshang.main.frame.MvpAppCompatActivity;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.utils.AppManager;
import com.elnolin.lianshang.utils.DialogUtil;

public class SetPayPwdActivity extends MvpAppCompatActivity<PayPwdPresenter> implements PayPwdContract.View, View.OnClickListener {

    public static final String EXTRA_PAY_PWD_STATUS = "extra_pay_pwd_status";

    public static final int TYPE_SET = 1;
    public static final int TYPE_CHANGE = 2;

    /**
     * Holds 0 when the intent has no extra; every value other than TYPE_SET, including 0, is
     * handled as change mode.
     */
    private int status = 0;
    private ImageView backImg;
    private TextView titleTv;
    private TextView tipTv;
    private PasswordView passwordView;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_set_pay_pwd);

        AppManager.getInstance().addActivity(this);

        status = getIntent().getIntExtra(EXTRA_PAY_PWD_STATUS, 0);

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
        backImg = (ImageView) findViewById(R.id.set_pay_pwd_back_img);
        titleTv = (TextView) findViewById(R.id.set_pay_pwd_title_tv);
        tipTv = (TextView) findViewById(R.id.set_pay_pwd_tip_tv);
        passwordView = (PasswordView) findViewById(R.id.set_pay_pwd_view);

        backImg.setOnClickListener(this);
        passwordView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish(String password) {
                // In set mode nothing is sent to the server; the plain password travels to the
                // confirm screen as an intent extra.
                if (status == TYPE_SET) {
                    Intent intent = new Intent(SetPayPwdActivity.this, ConfirmPayPwdActivity.class);
                    intent.putExtra(ConfirmPayPwdActivity.EXTRA_PAY_PWD, password);
                    startActivity(intent);
                } else {
                    // Change mode: the entry is verified as the old password, and the reply
                    // arrives in checkOldPwd.
                    mPresenter.checkOldPwd(UserHolder.getInstance().getToken(), password);
                }
            }
        });

        // The forgot-password option is shown only in change mode, and the title and prompt follow
        // the same choice.
        if (status == TYPE_SET) {
            passwordView.setForgot(false);
            titleTv.setText(getString(R.string.set_pay_pwd));
            tipTv.setText("请输入支付密码");
        } else {
            passwordView.setForgot(true);
            titleTv.setText(getString(R.string.change_pay_pwd));
            tipTv.setText("请输入旧支付密码");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.set_pay_pwd_back_img:
                finish();
                break;
        }
    }

    @Override
    public void showLoading() {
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

    }

    @Override
    public void checkOldPwd(BaseBean response) {
        Intent intent = new Intent(this, SetPayPwdActivity.class);
        // Passes the literal 1, which equals TYPE_SET, so the new instance asks for the new
        // password and forwards it to the confirm screen. This instance stays on the back stack
        // underneath.
        intent.putExtra(SetPayPwdActivity.EXTRA_PAY_PWD_STATUS, 1);
        startActivity(intent);
    }
}
