/*
 * Runs a scan-to-pay screen. onCreate reads the scanned QR id, sets up the WeChat client and asks
 * the presenter for the payee, which getScanOverInfoSuccess binds; a QR with a fixed money value
 * also locks the amount. Submit creates an order through the presenter. qrCodeCreatePaySuccess
 * stores the returned payId and opens the pay-way dialog. Balance payment needs a password, which
 * inputComplete forwards to qrCodePay; the other ways call qrCodePay without one. qrCodePaySuccess
 * either shows the result dialog at once or hands the result string to Alipay or WeChat. Alipay
 * results come back through mHandler. amount, payId, payWay and mEntity carry state between these
 * callbacks.
 */
package com.elnolin.lianshang.main.wallet.scan;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.ScanEntity;
import com.elnolin.lianshang.databinding.ActivityQrcodePayBinding;
import com.elnolin.lianshang.main.frame.MvpAppCompatActivity;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.main.paypwd.SetPayPwdRexPhoneActivity;
import com.elnolin.lianshang.main.wallet.PayDialog;
import com.elnolin.lianshang.utils.AuthResult;
import com.elnolin.lianshang.utils.CommonTipDialog;
import com.elnolin.lianshang.utils.DialogUtil;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.PayResult;
import com.elnolin.lianshang.utils.UIUtil;
import com.elnolin.lianshang.utils.WxPayStatusUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONObject;

/**
 * 交易付款
 */

public class QrCodePayActivity extends MvpAppCompatActivity<ScanPresenter>
        implements View.OnClickListener, ScanContract.View
        , PayDialog.InputComplete {
    /**
     * Intent extra key whose string value becomes qrId, which both presenter calls send as the QR
     * id.
     */
    public static final String EXTRA_SCAN_INFO = "extra_scan_info";
    /**
     * Used both as the Handler message code for Alipay results and as the status given to
     * QrCodePayDialog, where 1 equals STATUS_SUCCESS; SDK_AUTH_FLAG's 2 equals STATUS_FAILURE.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private ImageView mBackImg;
    private SimpleDraweeView mHeadImg;
    private EditText mAmountEt;
    private Button mSubmitBtn;
    private TextView mPayTv;
    private RelativeLayout mAmountRl;
    private RelativeLayout mEditRl;
    private TextView mAmountTv;
    private ProgressDialog dialog;
    private String qrId;
    /**
     * Set from the pay-way dialog; 1, 2 and 3 get the labels Alipay, WeChat and balance in
     * QrCodePayDialog, and qrCodePaySuccess branches on it.
     */
    private int payWay;
    /**
     * Stays 0 until a fixed QR amount or a parsed field value sets it; onClick uses 0 to mean no
     * amount yet, and both dialogs display it.
     */
    private double amount;
    /**
     * Order id from qrCodeCreatePaySuccess; both qrCodePay calls need it, so payment can only
     * follow a successful order creation.
     */
    private String payId;
    private ScanEntity mEntity;
    private ActivityQrcodePayBinding binding;
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_pay);
        Intent intent = getIntent();
        qrId = intent.getStringExtra(EXTRA_SCAN_INFO);
        // The first client, made with a null id, only registers the app id; the second one is kept
        // in api and later sends the WeChat PayReq.
        WXAPIFactory.createWXAPI(UserHolder.getInstance(), null).registerApp("YOUR_WX_APP_ID");
        api = WXAPIFactory.createWXAPI(UserHolder.getInstance(), "YOUR_WX_APP_ID");
        // The data-binding call produces the binding that initView reads every view from, so
        // initView must come after it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_qrcode_pay);
        initView();
    }

    private void initView() {
        mBackImg = binding.backImg;
        mBackImg.setOnClickListener(this);
        mHeadImg = binding.sdvScanAvatar;
        mAmountEt = binding.amountEt;
        UIUtil.setRegion(mAmountEt, 0.01, 50000);
        mSubmitBtn = binding.submitBtn;
        mSubmitBtn.setOnClickListener(this);
        mPayTv = binding.payTv;
        mAmountRl = binding.amountRl;
        mEditRl = binding.editAmountRl;
        mAmountTv = binding.amountTv;

        // The payee request runs only after the views are assigned, because its success callback
        // writes to mHeadImg and the amount layouts.
        mPresenter.getScanOverInfo(UserHolder.getInstance().getToken(), qrId);
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.submit_btn:
                // amount is non-zero after a fixed-amount QR or an earlier submit, so only the
                // first free-amount submit has to find text in the field.
                if (amount == 0) {
                    if (!TextUtils.isEmpty(mAmountEt.getText().toString().trim())) {
                        // Text that parseDouble cannot read, such as ".", only shows the same
                        // toast as empty input.
                        try {
                            amount = Double.parseDouble(mAmountEt.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            UIUtil.showShortToast("请输入金额");
                            break;
                        }
                        mPresenter.qrCodeCreatePay(UserHolder.getInstance().getToken(), qrId, amount);
                    } else {
                        UIUtil.showShortToast("请输入金额");
                    }
                } else {
                    // The field, if not empty, replaces the amount already held, and the order
                    // is then created with that amount.
                    if (!TextUtils.isEmpty(mAmountEt.getText().toString().trim())) {
                        try {
                            amount = Double.parseDouble(mAmountEt.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            UIUtil.showShortToast("请输入金额");
                            break;
                        }
                    }
                    mPresenter.qrCodeCreatePay(UserHolder.getInstance().getToken(), qrId, amount);

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        // Dismisses any earlier dialog before the field is overwritten, so a second showLoading
        // call does not leave an unreachable spinner on screen.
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
    public void payMyselfFailure() {
        // Shown when the presenter reports that the payer is also the payee; its only button
        // closes the tip.
        final CommonTipDialog dialog = new CommonTipDialog(QrCodePayActivity.this, "温馨提示", "您不能向自己付款");
        dialog.setOnSubmitClick(new CommonTipDialog.onSubmitClickListener() {
            @Override
            public void onSubmitClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setOneButton();
    }

    @Override
    public void qrCodeCreatePaySuccess(String result) {
        payId = result;

        final QrCodePayWayDialog payWayDialog = new QrCodePayWayDialog(this, amount);
        payWayDialog.onNegativeButtonClickListener(new QrCodePayWayDialog.onNegativeButtonClickListener() {
            @Override
            public void onNegativeClick() {
                payWay = payWayDialog.getPayWay();
                // Balance payment: it needs a payment password and enough wallet balance before
                // the password dialog opens.
                if (payWay == 3) {
                    // When the login user's flag equals 2, the user is offered
                    // SetPayPwdRexPhoneActivity with extra_pwd_status 1 instead of paying.
                    if (UserHolder.getInstance().getLoginUser().getIsPayPassword() == 2) {
                        final CommonTipDialog tipDialog = new CommonTipDialog(QrCodePayActivity.this, "温馨提示", "您还未设置支付密码是否去设置");
                        tipDialog.setOnCancelClick(new CommonTipDialog.onCancelClickListener() {
                            @Override
                            public void onCancelClick() {
                                tipDialog.dismiss();
                            }
                        });
                        tipDialog.setOnSubmitClick(new CommonTipDialog.onSubmitClickListener() {
                            @Override
                            public void onSubmitClick() {
                                Intent intent = new Intent(QrCodePayActivity.this, SetPayPwdRexPhoneActivity.class);
                                intent.putExtra("extra_pwd_status", 1);
                                startActivity(intent);
                            }
                        });

                        tipDialog.show();
                    } else {
                        // The balance is re-parsed on every attempt. If the amount is larger, a
                        // toast shows instead of the password dialog and the pay-way dialog closes.
                        if (amount <= Double.parseDouble(UserHolder.getInstance().getWallet())) {
                            // The dialog reports the typed password back through inputComplete,
                            // which pays the order saved in payId.
                            PayDialog pwdDialog = new PayDialog(QrCodePayActivity.this, QrCodePayActivity.this);
                            pwdDialog.show();
                        } else {
                            UIUtil.showShortToast("余额不足");
                        }
                    }
                } else {
                    // For Alipay or WeChat, the server call carries no password; its answer
                    // arrives in qrCodePaySuccess.
                    mPresenter.qrCodePay(UserHolder.getInstance().getToken(), payId, null, payWay);
                }
                // Reached on every branch, so the pay-way dialog closes even when a tip, toast or
                // password dialog follows.
                payWayDialog.dismiss();
            }
        });
        payWayDialog.show();
    }

    @Override
    public void getQrCodeInfoSuccess(ScanEntity scanEntity) {

    }

    @Override
    public void qrCodePaySuccess(String result) {
        // A null result is taken as a finished payment and shows the success dialog. Otherwise the
        // string is an Alipay order (payWay 1) or WeChat JSON (payWay 2), and any other payWay
        // does nothing.
        if (result == null) {
            afterPayIntent(SDK_PAY_FLAG);
        } else {
            if (payWay == 1) {
                pay(result);
            } else if (payWay == 2) {
                // Sets the shared static WxPayStatusUtil.wxPayStatus to 5 before the WeChat
                // request is sent.
                WxPayStatusUtil.wxPayStatus = 5;
                wxPay(result);
            }
        }

    }

    private void afterPayIntent(int status) {
        // Status 1 builds the success view and 2 the failure view. mEntity supplies the payee name
        // shown on success.
        final QrCodePayDialog dialog = new QrCodePayDialog(this, status, mEntity, payWay, amount);
        dialog.show();
        dialog.setOnSubmitClick(new QrCodePayDialog.onSubmitClickListener() {
            @Override
            public void onSubmitClick() {
                // Only success closes the screen; after a failure the user stays here and can
                // submit again for the same QR.
                if (status == SDK_PAY_FLAG) {
                    finish();
                }
            }
        });
    }

    @Override
    public void getScanOverInfoSuccess(ScanEntity scanEntity) {
        // Kept so the result dialog can show the payee nickname after payment.
        mEntity = scanEntity;
        binding.setScan(scanEntity);
        binding.executePendingBindings();
        mHeadImg.setImageURI( "http://images.example"+ scanEntity.getImgPath() + "!avatar");
        // A positive money value marks a fixed-amount QR. For example, with 25.5 the edit area is
        // hidden, "25.5" is shown and amount becomes 25.5, so submit skips parsing. With 0 the
        // field stays editable and amount is left unchanged.
        if (scanEntity.getMoney() > 0) {
            mEditRl.setVisibility(View.GONE);
            mAmountRl.setVisibility(View.VISIBLE);
            mAmountTv.setText(scanEntity.getMoney() + "");
            amount = scanEntity.getMoney();
            mPayTv.setVisibility(View.GONE);
        }

    }

    @Override
    public void inputComplete(String pwd) {
        mPresenter.qrCodePay(UserHolder.getInstance().getToken(), payId, pwd, payWay);
    }

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    try {
                        @SuppressWarnings("unchecked")
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为“9000”则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            afterPayIntent(SDK_PAY_FLAG);
                        } else {
                            // Any status other than "9000" shows the failure dialog, using 2 as
                            // its status.
                            afterPayIntent(SDK_AUTH_FLAG);
                        }
                    } catch (Exception e) {
                        LogUtil.e("tag", e.getMessage());
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        UIUtil.showLongToast("授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()));
                    } else {
                        // 其他状态值则为授权失败
                        UIUtil.showLongToast("授权失败" + String.format("authCode:%s", authResult.getAuthCode()));

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Starts an Alipay payment for a server-signed order string; the result reaches the user only
     * through mHandler.
     */
    public void pay(final String orderInfo) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(QrCodePayActivity.this);
                // payV2 blocks until Alipay returns, which is why it runs on its own thread.
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Hands the result map back to the main thread under SDK_PAY_FLAG.
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * 微信支付
     *
     * @param str 服务器返回的支付参数
     */
    private void wxPay(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                JSONObject json = new JSONObject(str);
                if (!json.has("retcode")) {
                    PayReq req = new PayReq();
                    req.appId = json.getString("appid");//应用ID
                    req.partnerId = json.getString("partnerid");//商户号
                    req.prepayId = json.getString("prepayid");//预支付交易会话ID
                    req.nonceStr = json.getString("noncestr");//随机字符串
                    req.timeStamp = json.getString("timestamp");//时间戳
                    req.packageValue = json.getString("package");//扩展字段
                    req.sign = json.getString("sign");//签名
                    req.extData = "app data"; // optional
                    api.sendReq(req);
                    UIUtil.showShortToast("正在调用微信支付，请稍等...");

                } else {
                    LogUtil.d("PAY_GET", "返回错误" + json.getString("retmsg"));
                    UIUtil.showShortToast("返回错误" + json.getString("retmsg"));
                }
            } else {
                LogUtil.d("PAY_GET", "服务器请求错误");
                UIUtil.showShortToast("服务器请求错误");
            }
        } catch (Exception e) {
            LogUtil.e("PAY_GET", "异常：" + e.getMessage());
            UIUtil.showShortToast("异常：" + e.getMessage());
        }
    }

}
