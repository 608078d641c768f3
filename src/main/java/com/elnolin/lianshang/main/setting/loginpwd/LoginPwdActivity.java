/*
 * Lets the user change or set the login password, or reset it after a forgotten-password step.
 * onCreate picks the mode before initView builds the screen. A logged-in user with a stored
 * non-empty password gets the change form with the old-password row. Anyone else gets the set form
 * without that row, and a logged-out user's telephone is read from the launching intent. Submit
 * hands the request to the presenter, which calls showLoading, hideLoading and then editSuccess or
 * forgetSuccess back on this activity.
 */
package com.elnolin.lianshang.main.setting.loginpwd;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.custom.ClearEditText;
import com.elnolin.lianshang.main.frame.MvpAppCompatActivity;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.utils.AppManager;
import com.elnolin.lianshang.utils.DialogUtil;
import com.elnolin.lianshang.utils.UIUtil;

public class LoginPwdActivity extends MvpAppCompatActivity<LoginPwdPresenter> implements LoginPwdContract.View,
        View.OnClickListener{

    private ImageView mBackImg;
    private Button mSubmitBtn;
    private TextView mTitleTv;
    private ClearEditText mOldEt, mNewEt, mAgainEt;
    private LinearLayout mOlrPwdRl;

    private ProgressDialog dialog;

    private String mOwdPwd, mNewPwd, mAgainPwd;
    /**
     * True only when a logged-in user already has a non-empty stored password; initView uses it to
     * choose the title and whether the old-password row is shown.
     */
    private boolean isSet = false;

    /**
     * Intent key for the telephone number used by the logged-out reset path; it is read only when
     * no user is logged in.
     */
    public static final String EXTRA_FORGET_TELEPHONE = "extra_forget_telephone";
    private String telephone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_pwd);
        if (UserHolder.getInstance().isLogin()) {
            isSet = !TextUtils.isEmpty(UserHolder.getInstance().getLoginUser().getLoginPassword()) ? true : false;
        } else {
            telephone = getIntent().getStringExtra(EXTRA_FORGET_TELEPHONE);
            isSet = false;
        }
        initView();
    }

    private void initView(){
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mOldEt = (ClearEditText) findViewById(R.id.old_pwd_et);
        mNewEt = (ClearEditText) findViewById(R.id.new_pwd_et);
        mAgainEt = (ClearEditText) findViewById(R.id.again_pwd_et);
        mSubmitBtn = (Button) findViewById(R.id.submit_btn);
        mSubmitBtn.setOnClickListener(this);
        mBackImg = (ImageView) findViewById(R.id.back_img);
        mBackImg.setOnClickListener(this);
        mOlrPwdRl = (LinearLayout) findViewById(R.id.old_pwd_rl);
        // The titles read "change password" and "set password". Hiding the old-password row does
        // not clear its field, and submit still reads that field.
        if (isSet) {
            mTitleTv.setText("修改密码");
            mOlrPwdRl.setVisibility(View.VISIBLE);
        } else {
            mTitleTv.setText("设置密码");
            mOlrPwdRl.setVisibility(View.GONE);
        }
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    @Override
    public void showLoading() {
        // Each call replaces the stored dialog, so hideLoading dismisses only the most recent one.
        dialog = DialogUtil.showProgressDialog(this, getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void editSuccess() {
        UIUtil.showShortToast("修改成功");
        if (UserHolder.getInstance().isLogin()) {
            // Stores a non-empty placeholder so that the next onCreate computes isSet as true and
            // shows the change form.
            UserHolder.getInstance().getLoginUser().setLoginPassword("success");
        }
        finish();
    }

    @Override
    public void forgetSuccess() {
        UIUtil.showShortToast("修改成功");
        // Closes every activity the manager tracks, then this one, after a reset from the
        // logged-out path.
        AppManager.getInstance().finishAllActivity();
        if (UserHolder.getInstance().isLogin()) {
            UserHolder.getInstance().getLoginUser().setLoginPassword("success");
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_img:
                finish();
                break;
            case R.id.submit_btn:
                // Values are trimmed, so surrounding spaces do not affect the match; two empty
                // new-password fields compare equal and are sent.
                mOwdPwd = mOldEt.getText().toString().trim();
                mNewPwd = mNewEt.getText().toString().trim();
                mAgainPwd = mAgainEt.getText().toString().trim();
                if (mNewPwd.equals(mAgainPwd)){
                    // Logged-in users go through the edit call with their token and the old
                    // password. Logged-out users go through the reset call, which is skipped when
                    // no telephone came with the intent.
                    if (UserHolder.getInstance().isLogin()) {
                        mPresenter.editLoginPwd(UserHolder.getInstance().getToken(), mOwdPwd, mNewPwd);
                    } else {
                        if (!TextUtils.isEmpty(telephone)) {
                            mPresenter.forgetPwd(telephone, mNewPwd);
                        }
                    }
                } else {
                    // Shown when the two new passwords entered differ.
                    UIUtil.showShortToast("两次输入的新密码不一致");
                }
                break;
            default:
                break;
        }
    }
}
