/*
 * Dialog where the user types a coupon code to redeem. The cancel and submit buttons only forward
 * to listeners set by the owner, who reads the code with getCoupon and may reset it with
 * clearText. The window is stretched to full width and placed at the top of the screen.
 */
package com.elnolin.lianshang.main.coupon;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.custom.ClearEditText;

/**
 * 兑换优惠券的dialog
 */
class CouponAddDialog extends Dialog {
    /**
     * Assigned in initView during onCreate, so getCoupon and clearText must not be called before
     * the dialog has been shown.
     */
    private ClearEditText mCouponEt;
    private OnCancelClickListener onCancelClickListener;
    private OnSubmitClickListener onSubmitClickListener;

    interface OnCancelClickListener {
        void onCancelClick();
    }

    /**
     * The listener is optional; with none set, tapping cancel does nothing, and the dialog does
     * not dismiss itself.
     */
    public void setOnCancelClickListener(OnCancelClickListener cancelClickListener) {
        onCancelClickListener = cancelClickListener;
    }

    interface OnSubmitClickListener {
        void onSubmitClick();
    }

    public void setOnSubmitClickListener(OnSubmitClickListener submitClickListener) {
        onSubmitClickListener = submitClickListener;
    }

    CouponAddDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_add);
        initView();
    }

    private void initView() {
        mCouponEt = (ClearEditText) findViewById(R.id.coupon_add_et);
        TextView mCancelTv = (TextView) findViewById(R.id.coupon_add_cancel_tv);
        TextView mSubmitTv = (TextView) findViewById(R.id.coupon_add_submit_tv);
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null check lets the dialog be shown before a listener is set.
                if (onCancelClickListener != null) {
                    onCancelClickListener.onCancelClick();
                }
            }
        });

        mSubmitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSubmitClickListener != null) {
                    onSubmitClickListener.onSubmitClick();
                }
            }
        });
        // Window attributes are changed after setContentView so that width, height and gravity
        // apply to the inflated layout.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.TOP;
        dialogWindow.setAttributes(lp);
    }

    public String getCoupon() {
        // Whitespace is trimmed first, so "  " yields null and " AB12 " yields "AB12".
        String mCoupon = mCouponEt.getText().toString().trim();
        if (TextUtils.isEmpty(mCoupon)) {
            mCoupon = null;
        }
        return mCoupon;
    }


    void clearText() {
        mCouponEt.setText("");
    }
}
