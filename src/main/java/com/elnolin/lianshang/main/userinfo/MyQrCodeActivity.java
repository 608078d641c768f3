/*
 * Shows the logged-in user's avatar, nickname and a QR code that encodes the registration page
 * link carrying the user's telephone number, and lets the user share that same link. Data is read
 * from the held user once, when the view is built. Sharing opens a board of four platforms;
 * picking one builds a web share item and sends it. Results coming back from other apps are
 * forwarded to the share library in onActivityResult.
 */
package com.elnolin.lianshang.main.userinfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.User;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.QRCodeUtil;
import com.elnolin.lianshang.utils.UIUtil;
import com.elnolin.lianshang.utils.leaks.UnLeakAppCompatActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;


public class MyQrCodeActivity extends UnLeakAppCompatActivity implements View.OnClickListener
{
	private static final String TAG = LogUtil.makeLogTag( MyQrCodeActivity.class );

	/**
	 * This is the base page for both the QR content and the shared link; each appends ?phone=
	 * followed by the user's telephone.
	 */
	private static final String REGISTER_URL        = "http://h5.app.example/app/registerLogin.html";

	private TextView       tv_nick;
	private SimpleDraweeView sdv_avatar;
	private ImageView      iv_qr_code;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_qr_code );

		initView();
	}

	private void initView()
	{
		ImageView iv_back = (ImageView) findViewById( R.id.iv_back );
		iv_back.setOnClickListener( this );

		TextView tv_title = (TextView) findViewById( R.id.tv_title );
		tv_title.setText( R.string.my_qr_code );

		TextView tv_btn = (TextView) findViewById( R.id.tv_btn );
		// INVISIBLE hides the header button but keeps its space in the layout.
		tv_btn.setVisibility( View.INVISIBLE );

		tv_nick = (TextView) findViewById( R.id.tv_nick );
		sdv_avatar = (SimpleDraweeView) findViewById( R.id.sdv_avatar );
		iv_qr_code = (ImageView) findViewById( R.id.iv_qr_code );

		TextView tv_share = (TextView) findViewById( R.id.tv_share );
		tv_share.setOnClickListener( this );

		loadData();
	}

	private void loadData()
	{
		LogUtil.i( TAG, "初始化我的二维码界面数据" );
		User user = UserHolder.getInstance().getLoginUser();
		// Without an image path, the avatar shows a bundled resource. Otherwise the path is placed
		// between the image host and an !avatar suffix, so a path /a.png becomes host +
		// /a.png!avatar.
		if (TextUtils.isEmpty( user.getImageUrl() ))
		{
			sdv_avatar.setImageURI( "res://com.shyx.jianchu/2131558497" );
		} else
			sdv_avatar.setImageURI( "http://cdn.app.example" + user.getImageUrl() + "!avatar" );
		if (TextUtils.isEmpty( user.getNickname() ))
			tv_nick.setText( user.getTelephone() );
		else
			tv_nick.setText( user.getNickname() );
		// For telephone 123, the encoded text is the register page followed by ?phone=123. The
		// bitmap is 230 dp square, converted to pixels for the screen density.
		String content = REGISTER_URL + "?phone=" + UserHolder.getInstance().getLoginUser().getTelephone();
		Bitmap bitmap  = QRCodeUtil.generateQRCode( content, UIUtil.dip2px( 230 ), UIUtil.dip2px( 230 ) );
		iv_qr_code.setImageBitmap( bitmap );
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_share:
				new ShareAction( this ).setDisplayList( SHARE_MEDIA.WEIXIN, (SHARE_MEDIA.WEIXIN_CIRCLE), (SHARE_MEDIA.QQ), SHARE_MEDIA.QZONE )
						.setShareboardclickCallback( new ShareBoardlistener()
						{
							@Override
							public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media)
							{
								// The link is built when a platform is picked, from the user held
								// at that moment, and matches the QR content.
								UMWeb web = new UMWeb( REGISTER_URL + "?phone=" + UserHolder.getInstance().getLoginUser().getTelephone() );
								web.setTitle( getString( R.string.share_title ) );
								web.setDescription( getString( R.string.share_description ) );
								// The UserHolder instance serves as the Context for loading the
								// thumbnail resource.
								web.setThumb( new UMImage( UserHolder.getInstance(), R.mipmap.share_img ) );
								new ShareAction( MyQrCodeActivity.this ).withMedia( web )
										.setPlatform( share_media )
										.share();
							}
						} )
						.open();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Forwards activity results so the share library can finish shares that return through
		// another app's activity.
		UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, data );
	}
}
