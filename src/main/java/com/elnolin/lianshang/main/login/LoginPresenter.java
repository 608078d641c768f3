/*
 * Runs the login screen's network actions. Each public method calls LoginHttp with an anonymous
 * Observer that turns the response into view callbacks. A response code of "1001" is the only path
 * that stores the user in UserHolder, sets the login state, posts a "loginPrice" RxBus event and
 * calls loginSuccess. Any other code toasts the server message, and transport errors toast a fixed
 * network message. login and loginByPhone handle responses identically, while sendSms shows no
 * loading dialog and, on error, tells the view to stop its countdown.
 */
package com.elnolin.lianshang.main.login;

import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.User;
import com.elnolin.lianshang.main.frame.MvpPresenter;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.RxBus;
import com.elnolin.lianshang.utils.UIUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class LoginPresenter extends MvpPresenter<LoginHttp, LoginContract.View> implements LoginContract.Present {
	private static final String TAG = LogUtil.makeLogTag(LoginPresenter.class);

	@Override
	public void login(String phone, String verify) {
		// The loading dialog is dismissed in both onNext and onError, so either outcome closes it.
		getIView().showLoading();
		mModel.login(phone, verify, new Observer<ModelHttpBean<User>>() {
			@Override
			public void onSubscribe(@NonNull Disposable d) {

			}

			@Override
			public void onNext(ModelHttpBean<User> userHttpBean) {
				getIView().hideLoading();
				if ("1001".equals(userHttpBean.getCode())) {

					// The user and login state are set before the RxBus post and loginSuccess, so
					// anything reacting to either can already read the user from UserHolder.
					UserHolder.getInstance().setLoginUser(userHttpBean.getData());
					UserHolder.getInstance().setLoginState(true);
					// 发送登录成功的通知
					RxBus.get().post("loginPrice", "传递数据++++++");
					LogUtil.i(TAG, userHttpBean.getData().toString());
					getIView().loginSuccess();
				} else {
					UIUtil.showShortToast(userHttpBean.getMsg());
				}
			}

			@Override
			public void onError(Throwable e) {
				getIView().hideLoading();
				UIUtil.showShortToast("网络加载失败，请检查网络连接后重试");
				LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
			}

			@Override
			public void onComplete() {

			}
		});
	}

	@Override
	public void sendSms(String phone, int type) {
		mModel.sendSms(phone, type, new Observer<BaseBean>() {
			@Override
			public void onSubscribe(@NonNull Disposable d) {

			}

			@Override
			public void onNext(BaseBean baseBean) {
				// A non-matching code only shows the server message; unlike onError, it leaves the
				// view's countdown running.
				if ("1001".equals(baseBean.getCode())) {
					UIUtil.showShortToast("发送成功");
				} else {
					UIUtil.showShortToast(baseBean.getMsg());
				}
			}

			@Override
			public void onError(Throwable e) {
				LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
				UIUtil.showShortToast("发送失败，请检查网络连接后重试");
				// Lets the view stop the countdown that started when the code was requested.
				getIView().sendSmsError();
			}

			@Override
			public void onComplete() {

			}
		});
	}
	//密码登录
	@Override
	public void loginByPhone(String phone,String pwd){
		// Same flow as login with a different request, so any change to success handling has to be
		// made in both places.
		getIView().showLoading();
		mModel.loginByPhone(phone, pwd, new Observer<ModelHttpBean<User>>() {
			@Override
			public void onSubscribe(@NonNull Disposable d) {

			}

			@Override
			public void onNext(ModelHttpBean<User> userHttpBean) {
				getIView().hideLoading();
				if ("1001".equals(userHttpBean.getCode())) {
					UserHolder.getInstance().setLoginUser(userHttpBean.getData());
					UserHolder.getInstance().setLoginState(true);
					// 发送登录成功的通知
					RxBus.get().post("loginPrice", "传递数据++++++");
					LogUtil.i(TAG, userHttpBean.getData().toString());
					getIView().loginSuccess();
				} else {
					UIUtil.showShortToast(userHttpBean.getMsg());
				}
			}

			@Override
			public void onError(Throwable e) {
				getIView().hideLoading();
				UIUtil.showShortToast("网络加载失败，请检查网络连接后重试");
				LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
			}

			@Override
			public void onComplete() {

			}
		});
	}

	@Override
	public void verifyCode(String token, int version, String telephone, String verifyCode) {
		getIView().showLoading();
		mModel.verifyCode(token, version, telephone, verifyCode, new Observer<BaseBean>() {
			@Override
			public void onSubscribe(@NonNull Disposable d) {

			}

			@Override
			public void onNext(BaseBean baseBean) {
				getIView().hideLoading();
				if ("1001".equals(baseBean.getCode())) {
					// The view is notified only on success; on this screen that callback does
					// nothing.
					getIView().verifyCode();
				} else {
					// The server message is shown only when preProcess, inherited from
					// MvpPresenter, returns true for this response.
					if (preProcess(baseBean)){
						UIUtil.showShortToast(baseBean.getMsg());
					}
				}
			}

			@Override
			public void onError(Throwable e) {
				getIView().hideLoading();
				UIUtil.showShortToast("发送失败，请检查网络连接后重试");
				LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
			}

			@Override
			public void onComplete() {

			}
		});
	}
}
