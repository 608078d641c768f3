/*
 * Lets the logged-in user edit their nickname. The field is prefilled from the held user, the
 * confirm button sends the new value through the presenter, and the presenter's result either
 * closes the screen or shows an error toast. The activity acts as its own view for the presenter
 * by returning itself from getBaseView.
 */
package com.elnolin.lianshang.main.userinfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.User;
import com.elnolin.lianshang.custom.ClearEditText;
import com.elnolin.lianshang.main.frame.MvpAppCompatActivity;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.utils.UIUtil;

public class EditNickActivity extends MvpAppCompatActivity<UserInfoPresenter> implements UserInfoContract.View, View.OnClickListener
{
	private ImageView      iv_back;
	private TextView       tv_title;
	private TextView       tv_btn;
	private ClearEditText  cet_nick;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_edit_nick );

		initView();
	}

	@Override
	public BaseView getBaseView()
	{
		return this;
	}

	private void initView()
	{
		iv_back = (ImageView) findViewById( R.id.iv_back );
		iv_back.setOnClickListener( this );

		tv_title = (TextView) findViewById( R.id.tv_title );
		tv_title.setText( "修改昵称" );

		tv_btn = (TextView) findViewById( R.id.tv_btn );
		tv_btn.setText( "确定" );
		tv_btn.setOnClickListener( this );

		cet_nick = (ClearEditText) findViewById( R.id.cet_nick );
		User user = UserHolder.getInstance().getLoginUser();
		// With no nickname, the field is prefilled with the telephone number instead. Either way,
		// the cursor is placed after the last character.
		if (TextUtils.isEmpty( user.getNickname() ))
		{
			cet_nick.setText( user.getTelephone() );
			cet_nick.setSelection( user.getTelephone().length() );
		} else
		{
			cet_nick.setText( user.getNickname() );
			cet_nick.setSelection( user.getNickname().length() );
		}
	}

	@Override
	public void updateSuccess()
	{
		// Called by the presenter once the update succeeds; finishing returns the user to the
		// previous screen.
		finish();
	}

	@Override
	public void updateError(String errorMsg)
	{
		UIUtil.showShortToast( errorMsg );
	}

	@Override
	public void showLoading()
	{

	}

	@Override
	public void hideLoading()
	{

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.iv_back:
				finish();
				break;

			case R.id.tv_btn:
				String nickname = cet_nick.getText().toString();
				// An empty field stops here with a prompt and sends no request.
				if (TextUtils.isEmpty( nickname ))
				{
					UIUtil.showShortToast( "请填写昵称" );
					break;
				}
				// Only the nickname is supplied, as the third argument, with the session token
				// first; the second and fourth arguments are null.
				mPresenter.updateUserInfo( UserHolder.getInstance().getToken(), null, nickname, null );
				break;
		}
	}
}
