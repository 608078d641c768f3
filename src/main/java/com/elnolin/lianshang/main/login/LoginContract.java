/*
 * Declares the two sides of the login screen's MVP pairing. View is what LoginActivity exposes for
 * input and feedback, and Present is the set of network actions that LoginPresenter performs for
 * it.
 */
package com.elnolin.lianshang.main.login;

import com.elnolin.lianshang.main.frame.base.BasePresenter;
import com.elnolin.lianshang.main.frame.base.BaseView;

public class LoginContract {
	public interface View extends BaseView {

		void loginError(String msg);
		//获取用户输入的电话号
		String getPhone();
		//获取用户输入的验证码
		String getVerify();
		//验证码验证成功
		void verifyCode();
		//验证码发送失败
		void sendSmsError();
		//登录成功
		void loginSuccess();
	}

	public interface Present extends BasePresenter {
		//登录
		void login(String phone, String verify);
		//短信验证码
		void sendSms(String phone, int type);
		//验证码验证
		void verifyCode(String token, int version, String telephone, String verifyCode);
		//密码登录
		void loginByPhone(String telephone, String password);
	}
}
