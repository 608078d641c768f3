/*
 * Shows a full-width dialog pinned to the bottom of the screen with camera, album and cancel
 * choices for changing the avatar. Callers register the two optional callbacks through the
 * setters. onCreate inflates the layout and then wires each choice to report through its callback
 * and close the dialog.
 */
package com.elnolin.lianshang.main.userinfo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.utils.LogUtil;

public class ChangeAvatarDialog extends Dialog
{
	private static final String TAG = LogUtil.makeLogTag( ChangeAvatarDialog.class );

	/**
	 * Both callbacks are optional; when one is null, the matching choice only dismisses the
	 * dialog.
	 */
	private OnCameraClickListener onCameraClickListener;
	private OnAlbumClickListener  onAlbumClickListener;

	public ChangeAvatarDialog(Context context)
	{
		super( context, R.style.MyDialog );
	}

	public void setOnCameraClickListener(OnCameraClickListener onCameraClickListener)
	{
		this.onCameraClickListener = onCameraClickListener;
	}

	public void setOnAlbumClickListener(OnAlbumClickListener onAlbumClickListener)
	{
		this.onAlbumClickListener = onAlbumClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate( savedInstanceState );
		// The layout must be set before initView, because its findViewById lookups would otherwise
		// find no views.
		setContentView( R.layout.dialog_change_avatar );

		initView();
	}

	private void initView()
	{
		TextView tv_camera = (TextView) findViewById( R.id.tv_camera );
		TextView tv_album  = (TextView) findViewById( R.id.tv_album );
		TextView tv_cancel = (TextView) findViewById( R.id.tv_cancel );

		// Stretches the window to the screen width, sizes its height to the content and anchors it
		// to the bottom edge.
		Window            dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp  = dialogWindow.getAttributes();
		lp.width  = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.BOTTOM;
		dialogWindow.setAttributes( lp );

		tv_camera.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The callback is invoked before dismiss, so it runs while the dialog is still
				// showing. Dismiss follows whether or not a callback is set.
				if (onCameraClickListener != null)
					onCameraClickListener.onCameraClick();
				ChangeAvatarDialog.this.dismiss();
			}
		} );

		tv_album.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (onAlbumClickListener != null)
					onAlbumClickListener.onAlbumClick();
				ChangeAvatarDialog.this.dismiss();
			}
		} );

		tv_cancel.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ChangeAvatarDialog.this.dismiss();
			}
		} );
	}

	public interface OnCameraClickListener
	{
		void onCameraClick();
	}

	public interface OnAlbumClickListener
	{
		void onAlbumClick();
	}
}
