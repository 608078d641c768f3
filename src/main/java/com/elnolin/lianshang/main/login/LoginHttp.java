/*
 * Model layer for login. Each method passes its arguments and RxJava Observer unchanged to the
 * matching HttpUtil request, so results reach the presenter only through that observer. The class
 * holds no state of its own.
 */
package com.elnolin.lianshang.main.login;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.User;
import com.elnolin.lianshang.main.frame.MvpModel;
import com.elnolin.lianshang.utils.HttpUtil;

import io.reactivex.Observer;

public class LoginHttp extends MvpModel {
	private static final String TAG = "LoginHttp";

	public void login(String phone, String verify, Observer<ModelHttpBean<User>> observer) {
		HttpUtil.login(phone,verify, observer);
	}
	public void loginByPhone(String telephone,String password,Observer<ModelHttpBean<User>>observer){
		HttpUtil.loginByPhone(telephone, password, observer);
	}

	/**
	 * Package-private, unlike the other methods, so only classes in this package can request a
	 * code through it.
	 */
	void sendSms(String phone, int type, Observer<BaseBean> observer) {
		HttpUtil.sendSms(phone, type, observer);
	}

	public void verifyCode(String token, int version, String telephone, String verifyCode, Observer<BaseBean> observer) {
		HttpUtil.verifyCode(token, version, telephone, verifyCode, observer);
	}
}
