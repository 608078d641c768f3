/*
 * Shows a dialog where the user enters an order-cancellation reason and then submits or backs out.
 * onCreate inflates the layout and wires two text buttons to optional callbacks, which the setters
 * register beforehand. The host reads the typed text with getReason. Submit does not dismiss, and
 * clears the field only when a submit callback is registered. Cancel runs its callback if one is
 * set and then always dismisses.
 */
package com.elnolin.lianshang.main.order;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.elnolin.lianshang.R;

public class OrderCancelDialog extends Dialog {

    /**
     * Assigned in initView, so getReason must only be called after onCreate has run.
     */
    private EditText mContentEt;

    private onCancelClickListener cancelClickListener;

    private onSubmitClickListener submitClickListener;

    public void setOnCancelClick(onCancelClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    public void setOnSubmitClick(onSubmitClickListener submitClickListener) {
        this.submitClickListener = submitClickListener;
    }

    public OrderCancelDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_order_cancle_dialog);
        initView();
    }

    private void initView() {
        mContentEt = findViewById(R.id.order_cancel_et);
        TextView mCancelTv = findViewById(R.id.order_cancel_cancel_tv);
        TextView mSubmitTv = findViewById(R.id.order_cancel_submit_tv);
        mSubmitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (submitClickListener != null) {
                    submitClickListener.onSubmitClick();
                    // Cleared after the callback, so a listener calling getReason still sees the
                    // reason; clearing first would make it return null.
                    mContentEt.setText("");
                }
            }
        });
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelClickListener != null) {
                    cancelClickListener.onCancelClick();
                }
                // Runs even with no cancel listener registered.
                dismiss();
            }
        });
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full-width, content-height and centered, overriding the window defaults of the dialog
        // style.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    public String getReason() {
        // Trimmed first, so input of only spaces, such as "   ", becomes "" and then null.
        String reason = mContentEt.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            reason = null;
        }
        return reason;
    }

    public interface onCancelClickListener {
        void onCancelClick();
    }

    public interface onSubmitClickListener {
        void onSubmitClick();
    }

}
