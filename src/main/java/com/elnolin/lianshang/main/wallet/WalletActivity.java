/*
 * Displays the user's wallet balances and routes to the wallet's sub-screens: recharge, cash-out,
 * gift cards, bills, a receive-money QR code and camera scan-to-pay. Balances come from
 * WalletPresenter.getWallet, called with the token held by UserHolder. The presenter answers
 * through getWallet or toCashCheck on this class, which is the View side of WalletContract. The
 * wallet is fetched again in onResume, after any started screen returns RESULT_OK, and when a
 * non-empty string arrives on the RxBus tags "business_ok" or "receive_money". Benefit cash-out
 * first asks the presenter for a server check, and only that check's callback opens the cash-out
 * screen.
 */
package com.elnolin.lianshang.main.wallet;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.WalletEntity;
import com.elnolin.lianshang.custom.zxing.activity.CaptureActivity;
import com.elnolin.lianshang.main.bill.BusinessBillActivity;
import com.elnolin.lianshang.main.frame.MvpAppCompatActivity;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.main.wallet.charge.ChargeRaiseActivity;
import com.elnolin.lianshang.main.wallet.charge.ChargeToCashActivity;
import com.elnolin.lianshang.main.wallet.giftcard.GiftCardActivity;
import com.elnolin.lianshang.main.wallet.scan.MoneyQrCodeActivity;
import com.elnolin.lianshang.main.wallet.scan.QrCodePayActivity;
import com.elnolin.lianshang.utils.DialogUtil;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.RxBus;
import com.elnolin.lianshang.utils.UIUtil;
import com.elnolin.lianshang.utils.WebViewUtil;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class WalletActivity extends MvpAppCompatActivity<WalletPresenter> implements WalletContract.View, View.OnClickListener {

    private static final String TAG = LogUtil.makeLogTag(WalletActivity.class);

    private TextView mChargeTv;
    private TextView mBenefitTv;
    private TextView mScanTv;
    private TextView mMoneyInTv;

    private ProgressDialog dialog;
    /**
     * Latest wallet data from the presenter, passed whole to the cash-out screen; it stays null
     * until the first fetch delivers a response.
     */
    private WalletEntity mEntity;

    /**
     * Request code for the recharge and cash-out screens; onActivityResult never reads the request
     * code and fetches again on any RESULT_OK.
     */
    public static final int REQUEST_CODE = 1071;

    /**
     * The bus observables are kept so that onDestroy can unregister these same instances from
     * their tags.
     */
    private Observable<String> refreshBus, refreshBus2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);

        initView();
        initRxBus();
    }

    @Override
    protected void onDestroy() {
        // Unregistering each observable from its tag stops bus events from reaching the presenter
        // after this activity is destroyed.
        RxBus.get().unregister("business_ok", refreshBus);
        RxBus.get().unregister("receive_money", refreshBus2);
        super.onDestroy();
    }

    @Override
    public BaseView getBaseView() {
        return WalletActivity.this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fetch on every resume updates the balances after returning from any screen, including
        // those started without a result.
        mPresenter.getWallet(UserHolder.getInstance().getToken());
    }

    private void initView() {
        ImageView backImg = (ImageView) findViewById(R.id.wallet_back_img);
        TextView mBusinessDetailTv = (TextView) findViewById(R.id.wallet_detail_tv);

        TextView mChargeDescTv = (TextView) findViewById(R.id.wallet_charge_desc_tv);
        TextView mChargeLeftDescTv = (TextView) findViewById(R.id.wallet_charge_left_desc_tv);

        TextView mChargePayRl = (TextView) findViewById(R.id.wallet_charge_pay_rl);
        TextView mChargeToCashRl = (TextView) findViewById(R.id.wallet_charge_to_cash_rl);
        TextView mBenefitToCashRl = (TextView) findViewById(R.id.wallet_benefit_to_cash_rl);

        mChargeTv = (TextView) findViewById(R.id.wallet_charge_tv);
        mBenefitTv = (TextView) findViewById(R.id.wallet_charge_left_tv);
        mScanTv = (TextView) findViewById(R.id.wallet_scan_tv);
        mMoneyInTv = (TextView) findViewById(R.id.wallet_money_in_tv);

        mChargeToCashRl.setOnClickListener(this);
        mChargePayRl.setOnClickListener(this);
        mChargeLeftDescTv.setOnClickListener(this);
        mChargeDescTv.setOnClickListener(this);
        backImg.setOnClickListener(this);
        mBenefitToCashRl.setOnClickListener(this);
        mBusinessDetailTv.setOnClickListener(this);
        mScanTv.setOnClickListener(this);
        mMoneyInTv.setOnClickListener(this);
        findViewById(R.id.wallet_gift_card_rl).setOnClickListener(this);

        // With the fetch in onResume, a first launch sends two wallet requests; showLoading closes
        // the earlier progress dialog before opening the next.
        mPresenter.getWallet(UserHolder.getInstance().getToken());
    }

    private void initRxBus() {
        refreshBus = RxBus.get().register("business_ok", String.class);
        refreshBus.subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                // Only non-empty messages trigger a new fetch; the payload is not read any
                // further.
                if (!TextUtils.isEmpty(s)) {
                    mPresenter.getWallet(UserHolder.getInstance().getToken());
                }
            }
        });
        refreshBus2 = RxBus.get().register("receive_money", String.class);
        refreshBus2.subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                if (!TextUtils.isEmpty(s)) {
                    mPresenter.getWallet(UserHolder.getInstance().getToken());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wallet_back_img:
                finish();
                break;
            case R.id.wallet_charge_desc_tv:
                WebViewUtil.jumpToWebView(WalletActivity.this, getResources().getString(R.string.charge_desc), "http://h5.example/pages/balance.html", "1");
                break;
            case R.id.wallet_charge_pay_rl:
                Intent intent1 = new Intent(WalletActivity.this, ChargeRaiseActivity.class);
                intent1.putExtra("extra_charge_type", 1);
                startActivityForResult(intent1, REQUEST_CODE);
                break;
            case R.id.wallet_charge_left_desc_tv:
                WebViewUtil.jumpToWebView(WalletActivity.this, getResources().getString(R.string.chage_left_desc), "http://h5.example/pages/pocket.html", "1");
                break;
            case R.id.wallet_charge_to_cash_rl:
                Intent intent3 = new Intent(WalletActivity.this, ChargeToCashActivity.class);
                // Charge cash-out sends type 1 plus the current wallet data; benefit cash-out in
                // toCashCheck opens the same screen with type 2.
                intent3.putExtra("extra_charge_amount", mEntity);
                intent3.putExtra("extra_tocash_type", 1);
                startActivityForResult(intent3, REQUEST_CODE);
                break;
            case R.id.wallet_benefit_to_cash_rl:
                // No screen opens here: the presenter checks with the server first and calls
                // toCashCheck only when the response code is "1001".
                mPresenter.toCashCheck(UserHolder.getInstance().getToken());
                break;
            case R.id.wallet_detail_tv:
                Intent intent = new Intent(WalletActivity.this, BusinessBillActivity.class);
                startActivity(intent);
                break;
            case R.id.wallet_gift_card_rl:
                startActivity(new Intent(WalletActivity.this, GiftCardActivity.class));
                break;
            case R.id.wallet_money_in_tv:
                startActivity(new Intent(WalletActivity.this, MoneyQrCodeActivity.class));
                break;
            case R.id.wallet_scan_tv:
                // Without camera permission, request code 1088 defers the scan, and
                // onRequestPermissionsResult starts the scanner if the user grants it.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1088);
                } else {
                    // 跳转到扫描页
                    Intent qrIntent = new Intent(WalletActivity.this, CaptureActivity.class);
                    startActivityForResult(qrIntent, 1090);
                }
                break;
        }
    }

    @Override
    public void showLoading() {
        // Closing the current dialog first keeps only one progress dialog on screen; otherwise
        // overlapping fetches would replace the reference and leave the earlier dialog showing.
        hideLoading();
        dialog = DialogUtil.showProgressDialog(this, getResources().getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        // The field is null before the first showLoading; dismiss does not clear it, so a repeat
        // call dismisses the same dialog again.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void getWallet(WalletEntity response) {
        // Stores the entity for the cash-out extras and copies the wallet balance into UserHolder.
        mEntity = response;
        mChargeTv.setText(mEntity.getWallet());
        mBenefitTv.setText(mEntity.getEcard());
        UserHolder.getInstance().setWallet(mEntity.getWallet());
    }

    @Override
    public void toCashCheck() {
        // Reached only through the presenter's check, so the benefit cash-out screen opens only
        // after a "1001" response.
        Intent intent4 = new Intent(WalletActivity.this, ChargeToCashActivity.class);
        intent4.putExtra("extra_charge_amount", mEntity);
        intent4.putExtra("extra_tocash_type", 2);
        startActivityForResult(intent4, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK from any started screen causes a new fetch. Otherwise the scan branch keys on
        // the result code, not the request code, so it runs only when the returned result code is
        // 1090.
        if (resultCode == RESULT_OK) {
            mPresenter.getWallet(UserHolder.getInstance().getToken());
        } else if (resultCode == 1090) {
            if (data != null) {
                String scanResult = data.getExtras().getString("qr_scan_result");
                // Only a non-empty result of exactly 18 characters opens the pay screen; a
                // 17-character string, for example, shows the invalid-code toast. On a match this
                // activity finishes, so going back from the pay screen skips the wallet.
                if (!TextUtils.isEmpty(scanResult) && scanResult.length() == 18) {
                    // 调转二维码支付页面
                    Intent intent = new Intent(WalletActivity.this, QrCodePayActivity.class);
                    intent.putExtra("extra_scan_info", scanResult);
                    startActivity(intent);
                    finish();
                } else {
                    UIUtil.showShortToast("无效的二维码,请重新扫描");
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1088:
                // An empty grantResults array can occur when the request is interrupted, and it
                // counts as a denial here.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent qrIntent = new Intent(WalletActivity.this, CaptureActivity.class);
                    startActivityForResult(qrIntent, 1090);
                } else {
                    Toast.makeText(WalletActivity.this, "请至权限中心打开本应用的相机访问权限", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

}
