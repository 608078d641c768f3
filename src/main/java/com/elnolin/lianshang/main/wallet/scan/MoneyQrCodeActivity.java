/*
 * Receive-money QR screen. On start it asks the presenter for QR info with amount 0, then draws
 * the returned QR code id as a square bitmap that can be saved to the gallery. The amount button
 * switches between opening ScanSetAmountActivity for a result and clearing the amount on the
 * server. The money field records which of these two states is showing.
 */
package com.elnolin.lianshang.main.wallet.scan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.ScanEntity;
import com.elnolin.lianshang.main.bill.GatheringPaymentActivity;
import com.elnolin.lianshang.main.frame.MvpAppCompatActivity;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.utils.DialogUtil;
import com.elnolin.lianshang.utils.QRCodeUtil;
import com.elnolin.lianshang.utils.UIUtil;

/**
 * 功能：   收钱二维码
 */
public class MoneyQrCodeActivity extends MvpAppCompatActivity<ScanPresenter> implements ScanContract.View, View
        .OnClickListener {
    private TextView mMoneyTv;
    private TextView mSetAmountTv;
    private TextView mSavePhotoTv;
    private ImageView mQrCodeImg;
    private ImageView mBackImg;
    private RelativeLayout mBillRl;
    private ProgressDialog dialog;
    private ScanEntity mEntity;
    public static final int RESULT_CODE = 3315;
    private Bitmap mBitmap;
    /**
     * money is 0 while no amount is set. The amount button reads it to choose between opening the
     * amount screen and clearing.
     */
    private double money = 0.00;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_qr_code);
        initView();
    }

    private void initView() {
        mMoneyTv = (TextView) findViewById(R.id.scan_money_tv);
        mSetAmountTv = (TextView) findViewById(R.id.scan_set_amount_tv);
        mSavePhotoTv = (TextView) findViewById(R.id.scan_save_photo_tv);
        mQrCodeImg = (ImageView) findViewById(R.id.scan_qrcode_view);
        mBackImg = (ImageView) findViewById(R.id.back_img);
        mBillRl = (RelativeLayout) findViewById(R.id.scan_bill_rl);
        mSetAmountTv.setOnClickListener(this);
        mSavePhotoTv.setOnClickListener(this);
        mBackImg.setOnClickListener(this);
        mBillRl.setOnClickListener(this);
        // The QR code is requested once at start with amount 0. A later amount is set on the
        // server by ScanSetAmountActivity and cleared from here.
        mPresenter.getQrCodeInfo(UserHolder.getInstance().getToken(), money);

    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    @Override
    public void showLoading() {
        // Any earlier progress dialog is dismissed first, so repeated calls never leave one
        // behind.
        hideLoading();
        dialog = DialogUtil.showProgressDialog(MoneyQrCodeActivity.this, getResources().getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void getQrCodeInfoSuccess(ScanEntity scanEntity) {
        mEntity = scanEntity;
        String qrCodeId = scanEntity.getQrCodeId();
        // 230dp is converted to pixels for both sides, so the code stays square at any screen
        // density. mBitmap is kept for the save button.
        mBitmap = QRCodeUtil.generateQRCode(qrCodeId, UIUtil.dip2px(230), UIUtil.dip2px(230));
        mQrCodeImg.setImageBitmap(mBitmap);
    }

    @Override
    public void getScanOverInfoSuccess(ScanEntity scanEntity) {

    }

    @Override
    public void qrCodeCreatePaySuccess(String payId) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_img:
            finish();
            break;
        case R.id.scan_bill_rl:
            Intent intent = new Intent(MoneyQrCodeActivity.this, GatheringPaymentActivity.class);
            startActivity(intent);
            break;
        case R.id.scan_save_photo_tv:
            // Saving does nothing until the first QR response has produced a bitmap.
            if (mBitmap == null) {
                break;
            }
            QRCodeUtil.saveImageToGallery(MoneyQrCodeActivity.this, mBitmap);
            UIUtil.showShortToast("保存成功");
            break;
        case R.id.scan_set_amount_tv:
            // With no amount set, open the amount screen. Otherwise clear the amount on the server
            // and restore the label.
            if (mEntity == null) {
                // mEntity is null until getQrCodeInfoSuccess runs, so taps before then are
                // ignored.
                break;
            }
            if (money == 0.00) {
                Intent intent1 = new Intent(MoneyQrCodeActivity.this, ScanSetAmountActivity.class);
                // The QR id is passed under "EXTRA_QRID" so the amount screen sets the amount on
                // this code. RESULT_CODE also serves as the request code.
                intent1.putExtra("EXTRA_QRID", mEntity.getQrCodeId());
                startActivityForResult(intent1, RESULT_CODE);
            } else {
                // Amount 0 is sent for this QR id, and the label and amount text are reset at
                // once, without waiting for the response.
                mPresenter.updateQrCodeMoney(UserHolder.getInstance().getToken(), mEntity.getQrCodeId(), 0);
                mMoneyTv.setText("");
                money = 0.00;
                mMoneyTv.setVisibility(View.GONE);
                mSetAmountTv.setText(getString(R.string.set_amount));
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned data is read, whatever the resultCode. A missing "scanAmount" gives 0,
        // which keeps the no-amount state. An amount of 12.5 shows "12.5" and turns the button
        // into clear.
        if (requestCode == RESULT_CODE && data != null) {
            money = data.getDoubleExtra("scanAmount", 0.00);
            if (money > 0.00) {
                mMoneyTv.setVisibility(View.VISIBLE);
                mMoneyTv.setText("" + money);
                mSetAmountTv.setText(getString(R.string.clear_amount));
            }
        }
    }

    @Override
    public void qrCodePaySuccess(String result) {

    }

    @Override
    public void payMyselfFailure() {

    }
}
