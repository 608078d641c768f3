/*
 * Top-up screen. The user enters an amount, picks a method and submits. The presenter asks the
 * server for the order, and chargeRaise hands the returned data to the chosen channel. Alipay runs
 * PayTask on a worker thread and posts the result through MyHandler. WeChat sends a PayReq, and
 * completion arrives as a non-empty string on the RxBus "charge" topic. The third option takes a
 * pay password from PayDialog, and the server reply closes the screen directly. Every success path
 * returns RESULT_OK with "raise" set to "success".
 */
package com.elnolin.lianshang.main.wallet.charge;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.User;
import com.elnolin.lianshang.main.frame.MvpAppCompatActivity;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.main.paypwd.SetPayPwdRexPhoneActivity;
import com.elnolin.lianshang.main.wallet.PayDialog;
import com.elnolin.lianshang.utils.AuthResult;
import com.elnolin.lianshang.utils.CashierInputFilter;
import com.elnolin.lianshang.utils.CommonTipDialog;
import com.elnolin.lianshang.utils.DialogUtil;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.PayResult;
import com.elnolin.lianshang.utils.RxBus;
import com.elnolin.lianshang.utils.UIUtil;
import com.elnolin.lianshang.utils.WxPayStatusUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

public class ChargeRaiseActivity extends MvpAppCompatActivity<ChargePresenter> implements ChargeContract.View, View.OnClickListener, PayDialog.InputComplete {
    /**
     * Intent extra that selects the variant: TYPE_CHARGE (the default when absent),
     * TYPE_CHARGE_LEFT or TYPE_CHARGE_PARTNER.
     */
    public static final String EXTRA_CHARGE_TYPE = "extra_charge_type";
    public static final int TYPE_CHARGE = 1;
    public static final int TYPE_CHARGE_LEFT = 2;
    public static final int TYPE_CHARGE_PARTNER = 3;
    /**
     * Variant read from the intent. It picks the title, whether the third payment row is shown,
     * and the second code sent to the server.
     */
    private int chargeType;
    private ImageView mALiPayImg;
    private ImageView mWxImg;
    private ImageView mChargeImg;
    /**
     * Currently highlighted method: 1 is the Alipay row, 2 the WeChat row, 3 the third row.
     * Clicking a row updates it together with the radio images.
     */
    private int type;
    /**
     * Copy of type taken at submit time. chargeRaise branches on this copy, so tapping another row
     * while the request is in flight cannot change how the response is handled.
     */
    private int submittedType;
    private EditText mAmountEt;
    private IWXAPI api;
    private User user;
    /**
     * Amount from the last submit. inputComplete reuses it because the password dialog returns
     * later, without the amount.
     */
    private String amount;
    ProgressDialog progressDialog;
    private String payPwd;
    private Observable<String> wxRun;
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Created while the activity is being constructed, so it is bound to the main looper. Messages
     * from the Alipay worker thread are therefore handled on the UI thread.
     */
    private final Handler mHandler = new MyHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_raise);
        // Registers the app id on one API instance, then keeps a second instance created with the
        // same id. wxPay sends its requests through that second instance.
        IWXAPI baseApi = WXAPIFactory.createWXAPI(UserHolder.getInstance(), null);
        baseApi.registerApp("YOUR_WECHAT_APP_ID");
        api = WXAPIFactory.createWXAPI(UserHolder.getInstance(), "YOUR_WECHAT_APP_ID");
        // A missing extra falls back to TYPE_CHARGE.
        chargeType = getIntent().getIntExtra(EXTRA_CHARGE_TYPE, TYPE_CHARGE);
        user = UserHolder.getInstance().getLoginUser();
        initView();

    }

    private void initView() {
        TextView backTv = findViewById(R.id.charge_raise_back_tv);
        backTv.setOnClickListener(this);
        LinearLayout mAliPayRl = findViewById(R.id.charge_raise_ali_rl);
        mAliPayRl.setOnClickListener(this);
        TextView titleTv = findViewById(R.id.charge_raise_title_tv);
        LinearLayout mWxRl = findViewById(R.id.charge_raise_wx_rl);
        mWxRl.setOnClickListener(this);
        LinearLayout mChargeRl = findViewById(R.id.charge_raise_charge_rl);
        mChargeRl.setOnClickListener(this);
        initRxBus();
        mALiPayImg = findViewById(R.id.charge_raise_alipay_check_img);
        mWxImg = findViewById(R.id.charge_raise_wx_check_img);
        mChargeImg = findViewById(R.id.charge_raise_left_check_img);
        mAmountEt = findViewById(R.id.charge_raise_amount_et);
        InputFilter[] filters = {new CashierInputFilter()};
        mAmountEt.setFilters(filters);

        Button mSubmitBtn = findViewById(R.id.charge_raise_submit_btn);
        mSubmitBtn.setOnClickListener(this);
        if (chargeType == TYPE_CHARGE) {
            mChargeRl.setVisibility(View.GONE);
            titleTv.setText("悦购坊余额充值");
        } else if (chargeType == TYPE_CHARGE_LEFT) {
            mChargeRl.setVisibility(View.VISIBLE);
            titleTv.setText("悦购坊口袋充值");
        }
        // Default selection is the Alipay row, so submitting without tapping a row pays with
        // Alipay.
        type = 1;

    }

    private void initRxBus() {
        // Listens on the "charge" topic. Any non-empty string is taken as a finished WeChat
        // payment and closes the screen through payBack. The subscription is dropped in onDestroy.
        wxRun = RxBus.get().register("charge", String.class);
        wxRun.subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                if (!TextUtils.isEmpty(s)) {
                    payBack();
                }
            }
        });
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.charge_raise_back_tv:
                finish();
                break;
            case R.id.charge_raise_ali_rl:
                type = 1;
                mALiPayImg.setImageResource(R.mipmap.radio_on);
                mWxImg.setImageResource(R.mipmap.radio_off);
                mChargeImg.setImageResource(R.mipmap.radio_off);
                break;
            case R.id.charge_raise_wx_rl:
                type = 2;
                mALiPayImg.setImageResource(R.mipmap.radio_off);
                mWxImg.setImageResource(R.mipmap.radio_on);
                mChargeImg.setImageResource(R.mipmap.radio_off);
                break;
            case R.id.charge_raise_charge_rl:
                type = 3;
                mALiPayImg.setImageResource(R.mipmap.radio_off);
                mWxImg.setImageResource(R.mipmap.radio_off);
                mChargeImg.setImageResource(R.mipmap.radio_on);
                break;
            case R.id.charge_raise_submit_btn:
                amount = mAmountEt.getText().toString().trim();
                if (!TextUtils.isEmpty(amount)) {
                    // Amounts below 1 are dropped without any message. For example, "0.5" parses
                    // to 0.5 and returns here, so nothing is sent.
                    if (Double.valueOf(amount) < 1) {
                        return;
                    }
                    submittedType = type;
                    // The second code sent to the server is 1 for the TYPE_CHARGE variant and 2
                    // for the pocket and partner variants. The first code is the selected method.
                    // In the TYPE_CHARGE variant, only methods 1 and 2 send anything.
                    if (chargeType == TYPE_CHARGE) {
                        //  前去充值
                        if (type == 1) {
                            mPresenter.chargeRaise(user.getToken(), amount, 1, 1, null);
                        } else if (type == 2) {
                            mPresenter.chargeRaise(user.getToken(), amount, 2, 1, null);
                        }
                    } else if (chargeType == TYPE_CHARGE_LEFT || chargeType == TYPE_CHARGE_PARTNER) {
                        //  前去充值

                        if (type == 1) {
                            mPresenter.chargeRaise(user.getToken(), amount, 1, 2, null);
                        } else if (type == 2) {
                            mPresenter.chargeRaise(user.getToken(), amount, 2, 2, null);
                        } else {
                            // A user whose flag equals 2 is asked to set a pay password first.
                            // Confirming opens SetPayPwdRexPhoneActivity with extra_pwd_status 1,
                            // and the return skips the password dialog.
                            if (UserHolder.getInstance().getLoginUser().getIsPayPassword() == 2) {
                                CommonTipDialog tipDialog = new CommonTipDialog(this, "温馨提示", "您还未设置支付密码是否去设置");
                                tipDialog.setOnCancelClick(new CommonTipDialog.onCancelClickListener() {
                                    @Override
                                    public void onCancelClick() {
                                        tipDialog.dismiss();
                                    }
                                });
                                tipDialog.setOnSubmitClick(new CommonTipDialog.onSubmitClickListener() {
                                    @Override
                                    public void onSubmitClick() {
                                        Intent intent = new Intent(ChargeRaiseActivity.this, SetPayPwdRexPhoneActivity.class);
                                        intent.putExtra("extra_pwd_status", 1);
                                        startActivity(intent);
                                    }
                                });
                                tipDialog.show();
                                return;
                            }
                            // This activity is the dialog's InputComplete listener, so the entered
                            // password arrives in inputComplete, which sends the request.
                            PayDialog dialog = new PayDialog(this, this);
                            dialog.show();
                        }

                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        // Dismisses any earlier dialog before replacing the reference; otherwise a second
        // showLoading would leave the first dialog on screen with nothing able to dismiss it.
        hideLoading();
        progressDialog = DialogUtil.showProgressDialog(this, getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        // The null check covers hideLoading running before any dialog exists, such as the first
        // showLoading call.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void chargeRaise(ModelHttpBean<String> value) {
        // Branches on the method used for the submitted request. The data is order info for
        // Alipay and a JSON payload for WeChat.
        if (submittedType == 1) {
            // 去支付宝充值
            alipay(value.getData());
        } else if (submittedType == 2) {
            // 去微信充值
            WxPayStatusUtil.wxPayStatus = 4;
            // The data is parsed as JSON and turned into a WeChat PayReq. The outcome comes back
            // later through the "charge" RxBus event, not through this method.
            wxPay(value.getData());
        } else {
            // 余额或者口袋充值
            UIUtil.showShortToast(value.getMsg());
            // The third method needs no outside app, so the server reply alone closes the screen
            // with the same result that payBack sets.
            Intent intent = new Intent();
            intent.putExtra("raise", "success");
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void chargeRaiseFail() {

    }

    @Override
    public void chargeToCash(BaseBean value) {

    }

    @Override
    public void chargeToCashFail() {

    }

    @Override
    public void inputComplete(String pwd) {
        // Method code 3 with second code 2, using the amount captured at the last submit and the
        // password just typed.
        mPresenter.chargeRaise(user.getToken(), amount, 3, 2, pwd);
    }


    //支付宝
    public void alipay(String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(ChargeRaiseActivity.this);
                // payV2 blocks until the Alipay flow ends, which is why it runs on its own thread.
                // The result map is then posted to mHandler instead of touching the UI here.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void wxPay(String str) {
        try {
            // An empty response shows a server-error toast and sends nothing.
            if (!TextUtils.isEmpty(str)) {
                JSONObject json = new JSONObject(str);
                // A "retcode" key marks an error reply; its "retmsg" is shown instead of starting
                // a payment.
                if (!json.has("retcode")) {
                    PayReq req = new PayReq();
                    req.appId = json.getString("appid");
                    req.partnerId = json.getString("partnerid");
                    req.prepayId = json.getString("prepayid");
                    req.nonceStr = json.getString("noncestr");
                    req.timeStamp = json.getString("timestamp");
                    req.packageValue = json.getString("package");
                    req.sign = json.getString("sign");
                    req.extData = "app data";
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

    @Override
    public void onDestroy() {
        // Unregistering stops late "charge" events, and clearing the handler drops an Alipay
        // result still queued, so neither reaches a destroyed activity.
        RxBus.get().unregister("charge", wxRun);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Holds the activity weakly so a queued message does not keep a finished activity alive. A
     * cleared reference makes handleMessage do nothing.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<ChargeRaiseActivity> chargeRaiseActivity;

        MyHandler(ChargeRaiseActivity chargeRaiseActivity) {
            this.chargeRaiseActivity = new WeakReference<>(chargeRaiseActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            ChargeRaiseActivity chargeRaiseActivity = this.chargeRaiseActivity.get();
            if (chargeRaiseActivity != null) {
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        @SuppressWarnings("unchecked")
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            UIUtil.showShortToast("支付成功");
                            // Success ends through payBack with RESULT_OK. Any other status
                            // finishes without setting a result, so the caller sees the default
                            // result.
                            chargeRaiseActivity.payBack();
                        } else {
                            UIUtil.showShortToast("支付失败");
                            chargeRaiseActivity.finish();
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
                            UIUtil.showShortToast("授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()));
                        } else {
                            // 其他状态值则为授权失败
                            UIUtil.showShortToast("授权失败" + String.format("authCode:%s", authResult.getAuthCode()));
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Shared success exit for the Alipay result and the WeChat RxBus event. It sets RESULT_OK with
     * "raise" = "success" and closes the screen.
     */
    private void payBack() {
        Intent intent = new Intent();
        intent.putExtra("raise", "success");
        setResult(RESULT_OK, intent);
        finish();
    }

}
