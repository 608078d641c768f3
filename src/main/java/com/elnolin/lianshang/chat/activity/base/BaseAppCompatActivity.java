/*
 * Base activity that gives subclasses a common lifecycle. onCreate plays an optional enter
 * transition, passes intent extras to getBundleExtras, and records the context and log tag. finish
 * hides the keyboard and plays the exit transition. Subclasses turn transitions on by overriding
 * toggleOverridePendingTransition and getOverridePendingTransitionMode. The loading, empty, error
 * and network-error screens are forwarded to a VaryViewHelperController. That controller exists
 * only after initVaryViewHelperController has run while getLoadingTargetView returns a view, and
 * calling those methods earlier throws IllegalArgumentException. Touch dispatch also hides the
 * soft keyboard when a tap lands outside the focused EditText, unless the tap hits a view listed
 * in mHideSoftInputExceViews.
 */
package com.elnolin.lianshang.chat.activity.base;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.chat.controller.ActivityAssistMethods;
import com.elnolin.lianshang.chat.controller.VaryViewHelperController;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAppCompatActivity extends AppCompatActivity
		implements ActivityAssistMethods {

	protected Context mContext = null;
	private ProgressDialog mProgressDialog;
	private VaryViewHelperController mVaryViewHelperController = null;
	/**
	 * Static, so it holds the simple class name of whichever activity ran onCreate most recently,
	 * shared across all instances.
	 */
	protected static String TAG_LOG = null;

	protected InputMethodManager mInputManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The enter transition is set before super.onCreate, and finish reuses the same helper for
		// the exit transition.
		transitionAnim();
		super.onCreate(savedInstanceState);

		Bundle extrasBundle = getIntent().getExtras();
		// getExtras returns null when the intent carries no extras, so getBundleExtras is only
		// called with a real bundle.
		if (null != extrasBundle) {
			getBundleExtras(extrasBundle);
		}

		mContext = this;
		TAG_LOG = getClass().getSimpleName();
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps a dialog that is still showing from staying attached to a
		// destroyed window.
		dismissProgressDialog();
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
		// The keyboard is hidden while the focused view still exists, and the transition is
		// overridden right after finish so it applies to the exit animation.
		hintKeyBroad();
		transitionAnim();
	}

	/**
	 * 页面过渡动画
	 */
	private void transitionAnim() {
		// Both hooks default to off and null; a subclass that returns true but leaves the mode
		// null makes this switch throw NullPointerException.
		if (toggleOverridePendingTransition()) {
			switch (getOverridePendingTransitionMode()) {
			case LEFT:
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
				break;
			case RIGHT:
				overridePendingTransition(R.anim.right_in, R.anim.right_out);
				break;
			case TOP:
				overridePendingTransition(R.anim.top_in, R.anim.top_out);
				break;
			case BOTTOM:
				overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
				break;
			case SCALE:
				overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
				break;
			case FADE:
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;
			case FADE_AND_SCALE:
				overridePendingTransition(R.anim.fade_and_scale_in, R.anim.fade_and_scale_out);
				break;
			}
		}
	}

	/**
	 * Modes for activity transition.
	 */
	public enum TransitionMode {
		LEFT, RIGHT, TOP, BOTTOM, SCALE, FADE, FADE_AND_SCALE
	}

	/**
	 * get explicit extras
	 * 
	 * @param extrasBundle
	 */
	protected void getBundleExtras(Bundle extrasBundle) {
	}

	/**
	 * Return the view that the loading, empty and error screens should cover; null leaves the
	 * controller unbuilt.
	 */
	protected View getLoadingTargetView() {
		return null;
	}

	protected boolean toggleOverridePendingTransition() {
		return false;
	}

	protected TransitionMode getOverridePendingTransitionMode() {
		return null;
	}

	/**
	 * Lazily creates one dialog per activity and reuses it; show is skipped while it is already
	 * visible, so repeated calls are harmless.
	 */
	public void showProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
		}

		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	public void showLoading() {
		showLoading(null);
	}

	@Override
	public void showLoading(String msg) {
		// Still null here unless initVaryViewHelperController ran after a subclass supplied a
		// target view.
		if (mVaryViewHelperController == null) {
			throw new IllegalArgumentException("You must return a right target view for loading");
		}

		mVaryViewHelperController.showLoading(msg);
	}

	@Override
	public void showEmpty() {
		// This overload passes an empty message, while showEmpty(listener) passes null; the
		// controller receives whichever one was used.
		showEmpty("");
	}

	@Override
	public void showEmpty(String msg) {
		showEmpty(msg, null);
	}

	@Override
	public void showEmpty(View.OnClickListener onClickListener) {
		showEmpty(null, onClickListener);
	}

	@Override
	public void showEmpty(String msg, View.OnClickListener onClickListener) {
		if (mVaryViewHelperController == null) {
			throw new IllegalArgumentException("You must return a right target view for loading");
		}
		mVaryViewHelperController.showEmpty(msg, onClickListener);
	}

	@Override
	public void showEmpty(int iconLevel, String msg, View.OnClickListener onClickListener) {
		if (mVaryViewHelperController == null) {
			throw new IllegalArgumentException("You must return a right target view for loading");
		}
		mVaryViewHelperController.showEmpty(iconLevel, msg, onClickListener);
	}

	@Override
	public void showError() {
		showError("");
	}

	@Override
	public void showError(View.OnClickListener onClickListener) {
		showError("", onClickListener);
	}

	@Override
	public void showError(String msg) {
		showError(msg, null);
	}

	@Override
	public void showError(String msg, View.OnClickListener onClickListener) {
		if (mVaryViewHelperController == null) {
			throw new IllegalArgumentException("You must return a right target view for loading");
		}
		mVaryViewHelperController.showError(msg, onClickListener);
	}

	@Override
	public void showCustomView(View view) {
		if (mVaryViewHelperController == null) {
			throw new IllegalArgumentException("You must return a right target view for loading");
		}

		mVaryViewHelperController.showCustomView(view);
	}

	@Override
	public void showNetworkError() {
		showNetworkError(null);
	}

	@Override
	public void showNetworkError(View.OnClickListener onClickListener) {
		if (mVaryViewHelperController == null) {
			throw new IllegalArgumentException("You must return a right target view for loading");
		}
		mVaryViewHelperController.showNetworkError(onClickListener);
	}

	@Override
	public void restore() {
		if (mVaryViewHelperController == null) {
			// The message reads that mVaryViewHelperController is not initialized.
			throw new IllegalArgumentException("未初始化mVaryViewHelperController");
		}
		mVaryViewHelperController.restore();
	}

	/**
	 * 设置沉浸式状态栏
	 */
	@TargetApi(19)
	protected void setTranslucentStatus(boolean on) {
	    // FLAG_TRANSLUCENT_STATUS exists from API 19, so on older devices the call does nothing.
	    if (Build.VERSION.SDK_INT >= 19) {
	        Window win = getWindow();
	        WindowManager.LayoutParams winParams = win.getAttributes();
	        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
	        if (on) {
	            // OR sets and AND-NOT clears only the translucent bit, leaving the window's other
	            // flags as they were.
	            winParams.flags |= bits;
	        } else {
	            winParams.flags &= ~bits;
	        }
	        win.setAttributes(winParams);
	    }
    }

	/**
	 * 隐藏键盘
	 */
	protected void hintKeyBroad() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// This compares the whole softInputMode, so, for example, STATE_HIDDEN combined with
		// ADJUST_RESIZE is unequal to STATE_HIDDEN and the keyboard is still hidden.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Unlike hintKeyBroad, this caches the manager in mInputManager and ignores the window's soft
	 * input mode.
	 */
	protected void dismissInputManager() {
		mInputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getCurrentFocus() != null)
			mInputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Subclasses call this once the target view is in the layout; if getLoadingTargetView returns
	 * null, the show methods keep throwing.
	 */
	protected void initVaryViewHelperController() {
		if (getLoadingTargetView() != null) {
			mVaryViewHelperController = new VaryViewHelperController(getLoadingTargetView());
		}
	}

	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

	/**
	 * Return false to stop dispatchTouchEvent from hiding the keyboard on outside taps.
	 */
	protected boolean hasAddDispatchTouchEvent() {
		return true;
	}

	/**
	 * A tap inside any of these views keeps the keyboard open; subclasses in this package add to
	 * the list.
	 */
	List<View> mHideSoftInputExceViews = new ArrayList<>();

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN is checked, so each gesture is tested once, at its start.
		if (hasAddDispatchTouchEvent() && event.getAction() == MotionEvent.ACTION_DOWN) {
			// 获得当前得到焦点的View
			View v = getCurrentFocus();
			// 仅在焦点为输入框时处理
			if (v != null && v.getWindowToken() != null && v instanceof EditText &&
					v.getWindowToken() != null) {
				Rect mRect = new Rect();
				if (null != mHideSoftInputExceViews) {
					for (View key : mHideSoftInputExceViews) {
						key.getGlobalVisibleRect(mRect);
						// The tap is on an exempt view, so it is forwarded without touching the
						// keyboard.
						if (mRect.contains((int) event.getX(), (int) event.getY())) {
							return super.dispatchTouchEvent(event);
						}
					}
				}
				// A tap inside the focused EditText keeps the keyboard, while a tap elsewhere
				// hides it; focus itself stays on the EditText.
				getCurrentFocus().getGlobalVisibleRect(mRect);
				if (!mRect.contains((int) event.getX(), (int) event.getY())) {
					if (mInputManager == null) {
						mInputManager = (InputMethodManager) this
								.getSystemService(Context.INPUT_METHOD_SERVICE);
					}
					mInputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
		// The event is always forwarded, so hiding the keyboard never consumes the tap.
		return super.dispatchTouchEvent(event);
	}

	@Override
	public Context getContext() {
		// Returns null until onCreate has set mContext.
		return mContext;
	}
}
