/*
 * Offers male, female and cancel choices in a full-width dialog at the bottom of the screen. It
 * reports the pick through two optional callbacks and closes itself after any choice. It is
 * package-private, so only classes in this package can create it or set its callbacks.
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

class ChangeSexDialog extends Dialog
{
	private static final String TAG = LogUtil.makeLogTag( ChangeSexDialog.class );

	private OnMaleClickListener onMaleClickListener;

	private OnFemaleClickListener onFemaleClickListener;

	ChangeSexDialog(Context context)
	{
		super( context, R.style.MyDialog );
	}

	void setOnMaleClickListener(OnMaleClickListener onMaleClickListener)
	{
		this.onMaleClickListener = onMaleClickListener;
	}

	void setOnFemaleClickListener(OnFemaleClickListener onFemaleClickListener)
	{
		this.onFemaleClickListener = onFemaleClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate( savedInstanceState );
		// Reuses the avatar dialog's layout; initView relabels its two option views instead of
		// inflating a separate layout.
		setContentView( R.layout.dialog_change_avatar );

		initView();
	}

	private void initView()
	{
		// The camera slot becomes the male option and the album slot becomes the female option, so
		// a change to the ids in the shared layout affects both dialogs.
		TextView tv_male = (TextView) findViewById( R.id.tv_camera );
		tv_male.setText( R.string.male );
		TextView tv_female = (TextView) findViewById( R.id.tv_album );
		tv_female.setText( R.string.female );
		TextView tv_cancel = (TextView) findViewById( R.id.tv_cancel );

		// Uses the same window sizing as the avatar dialog: full width, content height and bottom
		// gravity, applied after the content is set.
		Window            dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp  = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.BOTTOM;
		dialogWindow.setAttributes( lp );

		tv_male.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// With no listener registered, tapping male or female only closes the dialog
				// without reporting a choice.
				if (onMaleClickListener != null)
					onMaleClickListener.onMaleClick();

				ChangeSexDialog.this.dismiss();
			}
		} );

		tv_female.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (onFemaleClickListener != null)
					onFemaleClickListener.onFemaleClick();

				ChangeSexDialog.this.dismiss();
			}
		} );

		tv_cancel.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ChangeSexDialog.this.dismiss();
			}
		} );
	}

	interface OnMaleClickListener
	{
		void onMaleClick();
	}

	interface OnFemaleClickListener
	{
		void onFemaleClick();
	}
}
