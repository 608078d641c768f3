/*
 * Verifies the logged-in user's phone with an SMS code before a pay password is set or changed.
 * onCreate reads the status extra and the logged-in user. The click handler then sends the code
 * request and the check request through the presenter, passing 2 for STATUS_SET and 3 for any
 * other status. The presenter answers through the view callbacks: sendSmsError stops the
 * countdown, and verifyCode opens SetPayPwdActivity.
 */
package com.elnolin.lianshang.main.paypwd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.User;
import com.elnolin.lianshang.main.frame.MvpAppCompatActivity;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.utils.AppManager;
import com.elnolin.lianshang.utils.TimeCountUtil;

/**
 * 设置/修改支付密码，身份验证
 */
public class SetPayPwdRexPhoneActivity
        extends MvpAppCompatActivity<PayPwdPresenter>
        implements PayPwdContract.View, View.OnClickListener {

    public static final int STATUS_SET = 1; //  设置支付密码
    public static final int STATUS_CHANGE = 2; // 修改支付密码
    /**
     * Intent extra key read in onCreate; callers put STATUS_SET or STATUS_CHANGE under it.
     */
    public static final String EXTRA_PWD_STATUS = "extra_pwd_status";

    private int status; //  支付密码状态

    private TextView tv_get_verify;
    private EditText et_verify;

    /**
     * A new timer is created on each code-request tap and the field stays null until the first
     * tap, which is why onDestroy and onBackPressed check for null.
     */
    private TimeCountUtil timeCount; //  验证码计时器

    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pay_pwd_rex_phone);
        // Registered here and removed in onDestroy, so the two AppManager calls must stay paired.
        AppManager.getInstance().addActivity(this);
        user = UserHolder.getInstance().getLoginUser();
        // A missing extra yields 0, which matches neither constant: the title then shows the set
        // text, and requests take the else branches and use 3.
        status = getIntent().getIntExtra(EXTRA_PWD_STATUS, 0);
        initView();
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

    private void initView() {
        ImageView mBackImg = (ImageView) findViewById(R.id.set_pay_pwd_back_img);
        tv_get_verify = (TextView) findViewById(R.id.tv_get_verify);
        et_verify = (EditText) findViewById(R.id.et_verify);
        Button mSubmitBtn = (Button) findViewById(R.id.set_pay_pwd_btn);
        TextView titleTv = (TextView) findViewById(R.id.pay_pwd_title_tv);
        if (status == STATUS_CHANGE) {
            titleTv.setText(getString(R.string.change_pay_pwd));
        } else {
            titleTv.setText(getString(R.string.set_pay_pwd));
        }
        tv_get_verify.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);
        mBackImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.set_pay_pwd_back_img:
                onBackPressed();
                break;
            case R.id.set_pay_pwd_btn:
                if (status == STATUS_SET) {
                    // The number passed here must match the one given to sendMsg for the same
                    // status, 2 here and 3 in the else branch; the typed code is trimmed before it
                    // is sent.
                    mPresenter.verifyCode(UserHolder.getInstance().getToken(), 2, user.getTelephone(), et_verify.getText().toString().trim());
                } else {
                    mPresenter.verifyCode(UserHolder.getInstance().getToken(), 3, user.getTelephone(), et_verify.getText().toString().trim());
                }
                break;
            case R.id.tv_get_verify:
                // Each tap builds a new 60000 ms timer ticking every 1000 ms on the link text and
                // replaces the reference to any earlier timer.
                timeCount = new TimeCountUtil(60000, 1000, tv_get_verify);
                timeCount.start();
                et_verify.requestFocus();
                if (status == STATUS_SET) {
                    mPresenter.sendMsg(user.getTelephone(), 2);
                } else {
                    mPresenter.sendMsg(user.getTelephone(), 3);
                }
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void sendSmsError() {
        // Called by the presenter when sending the code fails; it stops the timer from the latest
        // tap.
        timeCount.stop();
    }

    @Override
    public void verifyCode() {
        // Reached after the presenter accepts the code; the next screen always receives 1 under
        // its own status key, whatever this screen's status is.
        Intent intent = new Intent(this, SetPayPwdActivity.class);
        intent.putExtra("extra_pay_pwd_status", 1); //  设置密码
        startActivity(intent);
    }

    @Override
    public void setPayPwd(BaseBean response) {

    }

    @Override
    public void checkOldPwd(BaseBean response) {

    }

    @Override
    public void onBackPressed() {
        // Recycles the timer, as onDestroy also does, before the default back handling runs.
        if (timeCount != null) {
            timeCount.recycle();
        }
        super.onBackPressed();
    }
}
