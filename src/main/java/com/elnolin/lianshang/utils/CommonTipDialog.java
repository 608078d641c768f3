package com.elnolin.lianshang.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elnolin.lianshang.R;

/**
 * Tip dialog with a title, a message and a cancel / submit pair ("取消" / "确定" unless set). Each
 * button runs its listener and then closes the dialog. The views exist from the constructor on,
 * so the setters work before and after show().
 */
public class CommonTipDialog extends Dialog {

    private TextView mTitleTv;
    private TextView mContentTv;
    private TextView mCancelTv;
    private TextView mSubmitTv;
    private View mDivider;

    private onSubmitClickListener submitClickListener;

    private onCancelClickListener cancelClickListener;

    /**
     * The title stays "温馨提示" and the message empty until setTitle / setContent.
     */
    public CommonTipDialog(Context context) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.layout_common_tip_dialog);
        initView();
    }

    public CommonTipDialog(Context context, String title, String content) {
        this(context);
        setTitle(title);
        setContent(content);
    }

    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.common_tip_title_tv);
        mContentTv = (TextView) findViewById(R.id.common_tip_content_tv);
        mCancelTv = (TextView) findViewById(R.id.common_tip_cancel_tv);
        mSubmitTv = (TextView) findViewById(R.id.common_tip_submit_tv);
        mDivider = findViewById(R.id.common_tip_divider);
        mSubmitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (submitClickListener != null) {
                    submitClickListener.onSubmitClick();
                }
                dismiss();
            }
        });
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelClickListener != null) {
                    cancelClickListener.onCancelClick();
                }
                dismiss();
            }
        });
    }

    public void setOnSubmitClick(onSubmitClickListener submitClickListener) {
        this.submitClickListener = submitClickListener;
    }

    public void setOnCancelClick(onCancelClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    public void setTitle(String title) {
        mTitleTv.setText(title);
    }

    public void setContent(String content) {
        mContentTv.setText(content);
    }

    public void setSubmitText(String text) {
        mSubmitTv.setText(text);
    }

    public void setCancelText(String text) {
        mCancelTv.setText(text);
    }

    /**
     * Leaves only the submit button, for a plain notice.
     */
    public void setOneButton() {
        mCancelTv.setVisibility(View.GONE);
        mDivider.setVisibility(View.GONE);
    }

    public interface onSubmitClickListener {
        void onSubmitClick();
    }

    public interface onCancelClickListener {
        void onCancelClick();
    }
}
