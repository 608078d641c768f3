/*
 * Shows the outcome of a scan payment in a full-width, centred dialog. The constructor only stores
 * the status, payee, pay method and money. The views are styled in initView, which runs from
 * onCreate when the dialog is first shown. Status 1 shows the amount, payee and method; status 2
 * hides those rows and shows the failure texts; any other status leaves the layout as inflated.
 * The submit button runs the optional listener and then closes the dialog.
 */
package com.elnolin.lianshang.main.wallet.scan;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.ScanEntity;

/**
 * 扫码付款结果对话框
 *
 */

public class QrCodePayDialog extends Dialog {

    /**
     * Optional and read only at click time, so it may be set before or after show().
     */
    private onSubmitClickListener submitClickListener;
    private TextView mTitleTv;
    private TextView mSubmitTv;
    private ImageView mImg;
    private RelativeLayout mMoneyRl;
    private RelativeLayout mPayMethodRl;
    private TextView mFailureTv1;
    private TextView mFailureTv2;
    private TextView mMoneyTv;
    private TextView mPayMethodTv;
    private int status;
    private ScanEntity mEntity;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAILURE = 2;
    private int payMethod;
    private TextView mReceiveNameTv;
    private double money;

    public void setOnSubmitClick(onSubmitClickListener submitClickListener) {
        this.submitClickListener = submitClickListener;
    }


    /**
     * Leaves status at 0, so initView styles neither success nor failure.
     */
    public QrCodePayDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    /**
     * status should be STATUS_SUCCESS or STATUS_FAILURE. On success, scanEntity must not be null,
     * because its nickname is read.
     */
    public QrCodePayDialog(Context context, int status, ScanEntity scanEntity
            , int payMethod, double money
    ) {
        super(context, R.style.MyDialog);
        this.status = status;
        this.mEntity = scanEntity;
        this.payMethod = payMethod;
        this.money = money;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.balance_pay_dialog);
        initView();

    }

    /**
     * Runs inside onCreate, which happens on the first show(). Any values the view styling uses
     * must therefore be set in the constructor.
     */
    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.balance_pay_title_tv);
        mSubmitTv = (TextView) findViewById(R.id.balance_pay_submit_tv);
        mImg = (ImageView) findViewById(R.id.balance_pay_img);
        mMoneyRl = (RelativeLayout) findViewById(R.id.pay_balance_money_rl);
        mReceiveNameTv = (TextView) findViewById(R.id.receive_name);
        mPayMethodRl = (RelativeLayout) findViewById(R.id.pay_balance_pay_method_rl);
        mFailureTv1 = (TextView) findViewById(R.id.balance_pay_failure_tv1);
        mFailureTv2 = (TextView) findViewById(R.id.balance_pay_failure_tv2);
        mMoneyTv = (TextView) findViewById(R.id.pay_balance_money_tv);
        mPayMethodTv = (TextView) findViewById(R.id.pay_balance_pay_method_tv);
        mSubmitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes whether or not a listener is set, so a listener does not need
                // to dismiss it.
                if (submitClickListener != null) {
                    submitClickListener.onSubmitClick();
                    dismiss();
                } else {
                    dismiss();
                }

            }
        });
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full screen width with content height; it must be applied after setContentView, once the
        // window exists.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        if (status == STATUS_SUCCESS) {
            mTitleTv.setText("支付成功");
            mSubmitTv.setText("完成");
            // Uses double-to-string concatenation: 25.5 shows "￥25.5", and 20 shows "￥20.0".
            mMoneyTv.setText("￥" + money);
            mTitleTv.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            mSubmitTv.setBackgroundResource(R.drawable.scan_pay_success);
            mSubmitTv.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            mImg.setImageResource(R.mipmap.scan_success_img);
            mReceiveNameTv.setText(mEntity.getNickName());
            mMoneyRl.setVisibility(View.VISIBLE);
            mPayMethodRl.setVisibility(View.VISIBLE);
            // Payment method 1, 2 and 3 map to the three labels; any other value leaves the method
            // text as the layout sets it.
            if (1 == payMethod) {
                mPayMethodTv.setText("支付宝");
            } else if (2 == payMethod) {
                mPayMethodTv.setText("微信");

            } else if (3 == payMethod) {
                mPayMethodTv.setText("余额支付");
            }
            mFailureTv1.setVisibility(View.GONE);
            mFailureTv2.setVisibility(View.GONE);
        } else if (status == STATUS_FAILURE) {
            mTitleTv.setText("支付失败");
            mTitleTv.setTextColor(Color.parseColor("#F85D60"));
            mSubmitTv.setText("继续付款");
            mSubmitTv.setTextColor(Color.parseColor("#F85D60"));
            mSubmitTv.setBackgroundResource(R.drawable.scan_pay_failure);
            mImg.setBackgroundResource(R.mipmap.scan_failure_img);
            // On failure the amount and method rows are hidden, and only the two failure texts
            // explain the result.
            mMoneyRl.setVisibility(View.GONE);
            mPayMethodRl.setVisibility(View.GONE);
            mFailureTv1.setVisibility(View.VISIBLE);
            mFailureTv2.setVisibility(View.VISIBLE);
        }
    }

    public interface onSubmitClickListener {
        void onSubmitClick();
    }
}
