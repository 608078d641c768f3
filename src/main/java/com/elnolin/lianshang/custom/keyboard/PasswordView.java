package com.elnolin.lianshang.custom.keyboard;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.main.paypwd.SetPayPwdRexPhoneActivity;

/**
 * Six-digit pay-password input with its own number keypad (no system keyboard). Each box shows a
 * dot per digit typed. Typing the sixth digit hands the password to the OnPasswordInputFinish; the
 * digits stay, so deleting one and typing again finishes again.
 */
public class PasswordView extends RelativeLayout implements View.OnClickListener {
    private static final int PASSWORD_LENGTH = 6;
    private static final String DOT = "●";

    private final TextView[] mBoxes = new TextView[PASSWORD_LENGTH];
    private final TextView mForgotTv;
    private final View mKeyboard;
    private final StringBuilder mPassword = new StringBuilder();
    private OnPasswordInputFinish mOnPasswordInputFinish;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_password_view, this, true);

        ViewGroup boxLayout = (ViewGroup) findViewById(R.id.password_box_layout);
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            mBoxes[i] = (TextView) boxLayout.getChildAt(i);
        }

        mForgotTv = (TextView) findViewById(R.id.password_forgot_tv);
        mForgotTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A forgotten password is reset like a change: phone check, then a new password.
                Intent intent = new Intent(getContext(), SetPayPwdRexPhoneActivity.class);
                intent.putExtra(SetPayPwdRexPhoneActivity.EXTRA_PWD_STATUS, SetPayPwdRexPhoneActivity.STATUS_CHANGE);
                getContext().startActivity(intent);
            }
        });

        // The digit keys carry their digit as tag; the delete key has an id.
        mKeyboard = findViewById(R.id.password_keyboard);
        ViewGroup keyboard = (ViewGroup) mKeyboard;
        for (int i = 0; i < keyboard.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) keyboard.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                View key = row.getChildAt(j);
                if (key.getTag() != null || key.getId() == R.id.password_key_delete) {
                    key.setOnClickListener(this);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.password_key_delete) {
            if (mPassword.length() > 0) {
                mPassword.deleteCharAt(mPassword.length() - 1);
                showPassword();
            }
        } else if (mPassword.length() < PASSWORD_LENGTH) {
            mPassword.append(v.getTag());
            showPassword();
            if (mPassword.length() == PASSWORD_LENGTH && mOnPasswordInputFinish != null) {
                mOnPasswordInputFinish.inputFinish(mPassword.toString());
            }
        }
    }

    private void showPassword() {
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            mBoxes[i].setText(i < mPassword.length() ? DOT : "");
        }
    }

    public void setOnFinishInput(OnPasswordInputFinish onPasswordInputFinish) {
        mOnPasswordInputFinish = onPasswordInputFinish;
    }

    /**
     * Shows or hides the "忘记密码？" link under the boxes (hidden until set).
     */
    public void setForgot(boolean forgot) {
        mForgotTv.setVisibility(forgot ? VISIBLE : GONE);
    }

    /**
     * By default the keypad sits at the bottom edge of this view, for full-screen hosts. This puts
     * it directly under the boxes (and the forgot link) instead, so the view is only as tall as its
     * content and lines up with a parent that wraps it, such as the bottom pay dialog.
     */
    public void setAlignParent() {
        LayoutParams params = (LayoutParams) mKeyboard.getLayoutParams();
        params.addRule(ALIGN_PARENT_BOTTOM, 0);
        params.addRule(BELOW, R.id.password_forgot_tv);
        mKeyboard.setLayoutParams(params);
    }
}
