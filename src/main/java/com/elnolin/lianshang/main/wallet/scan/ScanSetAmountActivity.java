/*
 * Lets the user set the amount of a QR code whose id arrives in the EXTRA_QRID extra. On submit it
 * caps the entered amount and sends the update through ScanPresenter. It then returns the amount
 * to the caller with result code 3315 and the extra "scanAmount", and finishes at once without
 * waiting for the reply. The remaining ScanContract.View callbacks are empty because this screen
 * only issues updateQrCodeMoney.
 */
package com.elnolin.lianshang.main.wallet.scan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.ScanEntity;
import com.elnolin.lianshang.main.frame.MvpAppCompatActivity;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.utils.DialogUtil;
import com.elnolin.lianshang.utils.UIUtil;

public class ScanSetAmountActivity extends MvpAppCompatActivity<ScanPresenter> implements View.OnClickListener, ScanContract.View {

    public static final String EXTRA_QRID = "EXTRA_QRID";

    private EditText mAmountEt;
    private Button mSutmitBtn;
    private ImageView mBackImg;
    private String qrId;
    private ProgressDialog dialog;
    private double amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_set_amount);
        // qrId stays null when the extra is missing; submit then shows an error toast instead of
        // sending.
        qrId = getIntent().getStringExtra(EXTRA_QRID);
        initView();
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    private void initView() {
        mAmountEt = (EditText) findViewById(R.id.amount_et);
        UIUtil.setRegion(mAmountEt, 0.01, 50000);
        mSutmitBtn = (Button) findViewById(R.id.submit_btn);
        mBackImg = (ImageView) findViewById(R.id.back_img);
        mBackImg.setOnClickListener(this);
        mSutmitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.submit_btn:
                if (!TextUtils.isEmpty(mAmountEt.getText().toString().trim())) {
                    amount = Double.parseDouble(mAmountEt.getText().toString().trim());
                    // Same 50000 cap as the payment dialog: entering 80000 sends and returns
                    // 50000.
                    if (amount >= 50000) {
                        amount = 50000;
                    }
                    if (!TextUtils.isEmpty(qrId)) {
                        // The update is sent before finish(), so its reply is handled by the
                        // presenter after this screen is gone.
                        mPresenter.updateQrCodeMoney(UserHolder.getInstance().getToken(), qrId, amount);
                        Intent intent = new Intent();
                        intent.putExtra("scanAmount", amount);
                        // The caller reads the amount from the scanAmount extra under result code
                        // 3315.
                        setResult(3315, intent);
                        finish();
                    } else {
                        UIUtil.showShortToast("发生未知错误，请返回上一步重试");
                    }
                } else {
                    UIUtil.showLongToast("设置的金额不能为空");
                }
                break;
        }

    }

    @Override
    public void showLoading() {
        // Dismisses any earlier progress dialog first, because the field is about to be
        // overwritten and the old dialog could no longer be reached to dismiss it.
        hideLoading();
        dialog = DialogUtil.showProgressDialog(this, getResources().getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses a still-showing progress dialog before the activity's window goes away.
        hideLoading();
        super.onDestroy();
    }

    /**
     * Left empty: this screen never issues the requests that lead here.
     */
    @Override
    public void qrCodeCreatePaySuccess(String orderId) {

    }

    @Override
    public void qrCodePaySuccess(String msg) {

    }

    @Override
    public void getQrCodeInfoSuccess(ScanEntity entity) {

    }

    @Override
    public void getScanOverInfoSuccess(ScanEntity entity) {

    }

    @Override
    public void payMyselfFailure() {

    }

}
