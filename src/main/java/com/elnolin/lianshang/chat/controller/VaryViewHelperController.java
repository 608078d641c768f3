package com.elnolin.lianshang.chat.controller;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.lianshang.R;

/**
 * 状态页控制器
 * <br>
 * Puts a loading, empty, error or custom view in the target view's place, and restore() puts the
 * target back. A null or empty message shows the default text of that state. The state icon is
 * the level-list drawable vary_icon: level 0 empty, 1 error, 2 no network; showEmpty(int, ...)
 * picks the level. With a click listener the whole state view retries on a tap and says so.
 */
public class VaryViewHelperController {
    private static final int ICON_LEVEL_EMPTY = 0;
    private static final int ICON_LEVEL_ERROR = 1;
    private static final int ICON_LEVEL_NETWORK = 2;

    private IVaryViewHelper helper;

    public VaryViewHelperController(View view) {
        helper = new VaryViewHelper(view);
    }

    public void showLoading(String msg) {
        View layout = helper.inflate(R.layout.vary_loading);
        TextView msgTv = (TextView) layout.findViewById(R.id.vary_loading_msg);
        if (TextUtils.isEmpty(msg)) {
            msgTv.setText(R.string.vary_loading);
        } else {
            msgTv.setText(msg);
        }
        helper.showLayout(layout);
    }

    public void showEmpty(String emptyMsg, View.OnClickListener onClickListener) {
        showEmpty(ICON_LEVEL_EMPTY, emptyMsg, onClickListener);
    }

    public void showEmpty(int iconLevel, String emptyMsg, View.OnClickListener onClickListener) {
        showMessage(iconLevel, TextUtils.isEmpty(emptyMsg)
                ? helper.getContext().getString(R.string.vary_empty) : emptyMsg, onClickListener);
    }

    public void showError(String errorMsg, View.OnClickListener onClickListener) {
        showMessage(ICON_LEVEL_ERROR, TextUtils.isEmpty(errorMsg)
                ? helper.getContext().getString(R.string.vary_error) : errorMsg, onClickListener);
    }

    public void showNetworkError(View.OnClickListener onClickListener) {
        showMessage(ICON_LEVEL_NETWORK, helper.getContext().getString(R.string.vary_network_error),
                onClickListener);
    }

    public void showCustomView(View view) {
        helper.showLayout(view);
    }

    public void restore() {
        helper.restoreView();
    }

    private void showMessage(int iconLevel, String msg, View.OnClickListener onClickListener) {
        View layout = helper.inflate(R.layout.vary_message);
        ImageView iconIv = (ImageView) layout.findViewById(R.id.vary_message_icon);
        iconIv.setImageLevel(iconLevel);
        TextView infoTv = (TextView) layout.findViewById(R.id.vary_message_info);
        infoTv.setText(msg);
        // The retry hint stays hidden when a tap would do nothing.
        if (onClickListener != null) {
            layout.setOnClickListener(onClickListener);
            layout.findViewById(R.id.vary_message_retry).setVisibility(View.VISIBLE);
        }
        helper.showLayout(layout);
    }
}
