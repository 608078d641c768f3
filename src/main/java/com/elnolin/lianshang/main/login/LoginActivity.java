/*
 * Login screen where the user signs in with a phone number and either a six-digit SMS code or a 6
 * to 12 character password. The loginType flag, switched by rexCheck and pwdCheck, decides which
 * panel is visible and which presenter call the login button makes once local checks pass. As
 * LoginContract.View, the activity supplies the inputs to LoginPresenter and receives loading,
 * error and success callbacks from it. Each code request starts a TimeCountUtil on the code
 * button, and that countdown is recycled when the screen is left by back or after a successful
 * login.
 */
package com.elnolin.lianshang.main.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.custom.ClearEditText;
import com.elnolin.lianshang.main.frame.MvpAppCompatActivity;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.main.login.reg.RegActivity;
import com.elnolin.lianshang.utils.DialogUtil;
import com.elnolin.lianshang.utils.REUtil;
import com.elnolin.lianshang.utils.TimeCountUtil;
import com.elnolin.lianshang.utils.UIUtil;
import com.elnolin.lianshang.utils.WebViewUtil;

public class LoginActivity extends MvpAppCompatActivity<LoginPresenter> implements LoginContract.View, View.OnClickListener {

	private Button btn_login;
	private EditText et_phone,et_verify;
	private ClearEditText mPwdEt;
	private TextView tv_get_verify, mRegTv, mRexTv, mAccountTv, mForgetPwdTv;
	private LinearLayout mRexRl, mPwdRl;
	private TimeCountUtil timeCount;
	private ProgressDialog pDialog;
	private boolean loginType = true; //true:验证码登录;false:密码登录

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initViews();
	}

	/**
	 * Hands the presenter this activity as its view.
	 */
	@Override
	public BaseView getBaseView() {
		return this;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_img:
				// Goes through the override below, so the countdown is recycled before leaving.
				onBackPressed();
				break;
			case R.id.login_rex_tv:  //验证码登录
				rexCheck();
				break;
			case R.id.login_account_tv: //密码登录
				pwdCheck();
				break;
			case R.id.login_forget_pwd_tv://忘记密码
				startActivity(new Intent(this, ForgetPwdActivity.class));
				break;
			case R.id.btn_login: //登录
				if (loginType) { //验证码登录
					if (TextUtils.isEmpty(getPhone())) {
						UIUtil.showShortToast("请输入手机号");
					} else if (TextUtils.isEmpty(getVerify()) || getVerify().length() != 6) {
						UIUtil.showShortToast("请输入6位验证码");
					} else {
						mPresenter.login(getPhone(), getVerify());
					}
				} else { //密码登录
					// The password is trimmed before it is checked, so " abc123 " passes as six
					// characters and the trimmed value is what gets sent.
					String pwd = mPwdEt.getText().toString().trim();
					if (TextUtils.isEmpty(getPhone())) {
						UIUtil.showShortToast("请输入手机号");
					} else if (TextUtils.isEmpty(pwd) || pwd.length() < 6 || pwd.length() > 12) {
						UIUtil.showShortToast("请输入6-12位密码");
					} else {
						mPresenter.loginByPhone(getPhone(), pwd);
					}
				}
				break;
			case R.id.tv_get_verify://获取验证码
				// A new countdown bound to the code button is created on each tap and replaces the
				// old reference; sendSmsError stops this instance, and leaving the screen recycles
				// it.
				timeCount = new TimeCountUtil(60000, 1000, tv_get_verify);
				timeCount.start();
				// Focus moves to the code field so the user can type the code as soon as it
				// arrives.
				et_verify.requestFocus();
				mPresenter.sendSms(getPhone(), 1);
				break;
			case R.id.tv_service_clause:
				WebViewUtil.jumpToWebView(this, getResources().getString(R.string.user_agreement), "http://h5.shop.example/docs/userAgreement.html", "1");
				break;
			case R.id.tv_privacy_policy:
				WebViewUtil.jumpToWebView(this, getResources().getString(R.string.privacy_policy), "http://h5.shop.example/docs/privacy.html", "1");
				break;

			case R.id.user_login_reg: //注册
				startActivity(new Intent(this, RegActivity.class));
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// timeCount stays null until a code has been requested, hence the check before recycling.
		if (null != timeCount) {
			timeCount.recycle();
		}
		super.onBackPressed();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		ImageView backImg = findViewById(R.id.back_img);
		tv_get_verify = findViewById(R.id.tv_get_verify);
		TextView tv_service_clause = findViewById(R.id.tv_service_clause);
		TextView tv_privacy_policy = findViewById(R.id.tv_privacy_policy);
		mRegTv = findViewById(R.id.user_login_reg);

		mRexTv = findViewById(R.id.login_rex_tv);
		mAccountTv = findViewById(R.id.login_account_tv);
		mRexRl = findViewById(R.id.login_rex_rl);
		mPwdRl = findViewById(R.id.login_pwd_rl);
		mForgetPwdTv = findViewById(R.id.login_forget_pwd_tv);
		mPwdEt = findViewById(R.id.et_pwd);

		mRexTv.setOnClickListener(this);
		mAccountTv.setOnClickListener(this);
		mForgetPwdTv.setOnClickListener(this);

		et_phone = (EditText) findViewById(R.id.et_phone);
		et_verify = (EditText) findViewById(R.id.et_verify);
		btn_login = (Button) findViewById(R.id.btn_login);
		et_phone.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// The enabled state changes only while tv_get_verify reports itself clickable;
				// otherwise typing leaves it as it is.
				if (tv_get_verify.isClickable()) {
					// A number that passes REUtil.isFormatPhone enables the code button, and any
					// other text disables it.
					if (REUtil.isFormatPhone(editable.toString())){
						tv_get_verify.setEnabled(true);
					}else{
						tv_get_verify.setEnabled(false);
					}
				}
			}
		});
		backImg.setOnClickListener(this);
		tv_get_verify.setOnClickListener(this);
		tv_service_clause.setOnClickListener(this);
		tv_privacy_policy.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		mRegTv.setOnClickListener(this);

		// Starts in SMS-code mode so that loginType and the visible panel agree from the start.
		rexCheck();
	}

	/**
	 * Left empty; this screen never starts verifyCode on the presenter.
	 */
	@Override
	public void verifyCode() {
	}

	/**
	 * Switches to SMS-code mode: highlights its tab, shows the code panel, and hides both the
	 * password panel and the forgot-password link.
	 */
	private void rexCheck() {
		loginType=true;
		mRexTv.setTextColor(getResources().getColor(R.color.colorPrimary));
		mRexRl.setVisibility(View.VISIBLE);

		mAccountTv.setTextColor(getResources().getColor(R.color.text_gray));
		mPwdRl.setVisibility(View.GONE);
		mForgetPwdTv.setVisibility(View.GONE);

	}

	/**
	 * Mirror of rexCheck for password mode; the forgot-password link is visible only in this mode.
	 */
	private void pwdCheck() {
		loginType=false;
		mRexTv.setTextColor(getResources().getColor(R.color.text_gray));
		mRexRl.setVisibility(View.GONE);

		mAccountTv.setTextColor(getResources().getColor(R.color.colorPrimary));
		mPwdRl.setVisibility(View.VISIBLE);

		mForgetPwdTv.setVisibility(View.VISIBLE);
	}

	@Override
	public void loginError(String msg) {
		UIUtil.showShortToast(msg);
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
		// Any dialog still showing is dismissed before a new one opens, so repeated calls do not
		// stack dialogs.
		hideLoading();
		pDialog = DialogUtil.showProgressDialog(this, "登录中...");
	}

	@Override
	public void hideLoading() {
		// pDialog is null until the first showLoading; after that it keeps pointing at the last
		// dialog, even once dismissed.
		if (pDialog != null) {
			pDialog.dismiss();
		}
	}

	@Override
	public void sendSmsError() {
		// This is reached only after a tap on tv_get_verify, which sets timeCount first.
		timeCount.stop();
	}

	@Override
	public void loginSuccess() {
		// RESULT_OK tells a caller that started this screen for a result that login went through,
		// and finish then returns to it.
		setResult(RESULT_OK);
		if (null != timeCount) {
			// Recycled here as well, because finish does not pass through onBackPressed.
			timeCount.recycle();
		}
		finish();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
