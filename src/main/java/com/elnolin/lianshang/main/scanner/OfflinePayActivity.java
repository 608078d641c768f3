/*
 * Takes an amount and pays the shop employee named by a scanned or typed code. onCreate registers
 * the WeChat API, subscribes to the "wxDetail" RxBus channel and asks the presenter for the
 * employee. The reply fills employeeId and the header, or sends the user back to the scanner.
 * Confirm checks the amount and employeeId, then a PayWayDialog picks the channel and
 * storeOrderPay is called, with a pay password for wallet and points. paySuccess either finishes
 * at once or hands the returned data to the Alipay or WeChat SDK, whose results come back through
 * MyHandler or the RxBus channel.
 */
package com.elnolin.lianshang.main.scanner;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.BaseHttpBean;
import com.elnolin.lianshang.bean.ShopEmployeeBean;
import com.elnolin.lianshang.custom.zxing.activity.CaptureActivity;
import com.elnolin.lianshang.main.frame.MvpAppCompatActivity;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.main.pay.PayWayDialog;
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

/**
 * 支付 - 选择支付方式
 */
public class OfflinePayActivity extends MvpAppCompatActivity<OfflinePayPresenter> implements OfflinePayContract.View, View.OnClickListener {

    /**
     * These are the Message.what values MyHandler switches on; pay posts SDK_PAY_FLAG with the
     * Alipay result map as msg.obj.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private ImageView iv_back;//返回
    private TextView tv_pay_shop;//店铺名称

    private EditText et_pay_number;//支付金额
    private Button btn_confirm_pay;//确认支付
    private ProgressDialog dialog;
    private String qrCode;
    /**
     * This is null until employeeShow succeeds, and the confirm button refuses to pay while it is
     * null, so a tap before the lookup answers only shows a wait toast.
     */
    private String employeeId;
    private IWXAPI api;
    /**
     * The subscription is kept in a field so onDestroy can unregister this exact Observable from
     * the bus.
     */
    private Observable<String> wxRun;
    private int status = 0;

    /**
     * MyHandler holds the activity only weakly and onDestroy clears its queue, so an Alipay result
     * posted from the pay thread does not keep a closed screen alive.
     */
    private final Handler mHandler = new MyHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_pay);
        // The app is registered with WeChat before sending; the second instance, created with the
        // app id, is the one wxPay uses to send requests.
        WXAPIFactory.createWXAPI(UserHolder.getInstance(), null).registerApp("YOUR_WX_APP_ID");
        api = WXAPIFactory.createWXAPI(UserHolder.getInstance(), "YOUR_WX_APP_ID");
        qrCode = getIntent().getStringExtra("qrCode");
        initView();
        initRxBus();
        // The lookup starts only after initView, because its callbacks write into tv_pay_shop and
        // may send the user back to the scanner.
        mPresenter.employeeShow(UserHolder.getInstance().getToken(), qrCode);
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }


    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_pay_shop = findViewById(R.id.tv_pay_shop);
        et_pay_number = findViewById(R.id.et_pay_number);
        InputFilter[] filters = {new CashierInputFilter()};
        et_pay_number.setFilters(filters);//设置过滤器

        btn_confirm_pay = findViewById(R.id.btn_confirm_pay);

        iv_back.setOnClickListener(this);
        btn_confirm_pay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm_pay:
                final String price = et_pay_number.getText().toString();
                // Empty input or a value of zero or less is rejected, for example "0.00" parses to
                // 0.0 and shows the prompt; the typed string itself, not the parsed number, is
                // what storeOrderPay later receives.
                if (TextUtils.isEmpty(price) || Double.valueOf(price) <= 0) {
                    UIUtil.showShortToast("请输入支付金额");
                } else if (employeeId == null) {
                    UIUtil.showShortToast("正在获取店员信息，请稍候");
                } else {
                    final PayWayDialog payWayDialog = new PayWayDialog(this);
                    payWayDialog.onNegativeButtonClickListener(new PayWayDialog.onNegativeButtonClickListener() {
                        @Override
                        public void onNegativeClick() {
                            // The channel is read when the dialog's button is pressed, so the last
                            // choice made in the dialog is the one paid with.
                            final int payWay = payWayDialog.getPayWay();
                            if (payWay == 4 || payWay == 3) {//钱包与积分抵用 需要验证支付密码
                                // A value of 2 offers the set-password screen instead of asking
                                // for a password; no order is placed on that path, so the user
                                // must confirm again after setting one.
                                if (UserHolder.getInstance().getLoginUser().getIsPayPassword() == 2) {
                                    final CommonTipDialog tipDialog = new CommonTipDialog(OfflinePayActivity.this, "温馨提示", "您还未设置支付密码是否去设置");
                                    tipDialog.setOnCancelClick(new CommonTipDialog.onCancelClickListener() {
                                        @Override
                                        public void onCancelClick() {
                                            tipDialog.dismiss();
                                        }
                                    });
                                    tipDialog.setOnSubmitClick(new CommonTipDialog.onSubmitClickListener() {
                                        @Override
                                        public void onSubmitClick() {
                                            Intent intent = new Intent(OfflinePayActivity.this, SetPayPwdRexPhoneActivity.class);
                                            intent.putExtra("extra_pwd_status", 1);
                                            startActivity(intent);
                                        }
                                    });
                                    tipDialog.show();
                                } else {
                                    PayDialog payDialog = new PayDialog(OfflinePayActivity.this, new PayDialog.InputComplete() {
                                        @Override
                                        public void inputComplete(String inputText) {
                                            // The typed password travels as pwd, while price,
                                            // payWay and employeeId are the values captured when
                                            // confirm was pressed.
                                            mPresenter.storeOrderPay(UserHolder.getInstance().getToken(), price, payWay, employeeId, inputText);
                                        }
                                    });
                                    payDialog.show();
                                }
                            } else {//支付宝与微信不需要
                                // Alipay and WeChat pass a null password, as the contract's pwd
                                // rule asks for online payment.
                                mPresenter.storeOrderPay(UserHolder.getInstance().getToken(), price, payWay, employeeId, null);
                            }
                        }
                    });
                    payWayDialog.show();
                    // The total shown is parsed from the same string that is sent, for example
                    // "12.5" becomes 12.5 before UIUtil.priceFormat formats it.
                    payWayDialog.setTotalPrice(UIUtil.priceFormat(Double.parseDouble(price)));

                }

                break;
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void showLoading() {
        // The previous dialog is dismissed first, so repeated calls leave only one dialog, and the
        // field always refers to the one on screen.
        hideLoading();
        dialog = DialogUtil.showProgressDialog(this, getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        if (dialog != null) dialog.dismiss();
    }

    @Override
    public void employeeShow(ShopEmployeeBean shopEmployeeBean) {
        // Storing the id here is what unlocks the confirm button; the header names both the store
        // and the employee so the user can check the payee.
        employeeId = shopEmployeeBean.getEmployeeId();
        tv_pay_shop.setText("您正在向 " + shopEmployeeBean.getStoreName() + "-" + shopEmployeeBean.getEmployeeName() + " 付款");
    }

    @Override
    public void onEmployeeEmpty() {
        UIUtil.showShortToast("未查询到该店员，请检查后重新扫描或输入");
        // Both failure callbacks replace this screen with the scanner, so a bad code never leaves
        // the user on a payment form with no payee.
        startActivity(new Intent(this, CaptureActivity.class));
        finish();
    }

    @Override
    public void onEmployeeFailure() {
        startActivity(new Intent(this, CaptureActivity.class));
        finish();
    }

    @Override
    public void paySuccess(int payWay, BaseHttpBean response) {
        // Empty data ends the flow with a success toast for any channel; otherwise the data is the
        // order info for an external SDK chosen by payWay, and other channel values with data do
        // nothing more.
        if (TextUtils.isEmpty(response.getData())) {
            UIUtil.showShortToast("支付成功");
            finish();
        } else {
            if (payWay == 1) {
                pay(response.getData());
            } else if (payWay == 2) {
                // The shared WeChat status flag is set before wxPay sends the request.
                WxPayStatusUtil.wxPayStatus = 2;
                wxPay(response.getData());
            }
        }
    }

    @Override
    public void onFailure() {
        UIUtil.showShortToast("支付失败，请稍后重试!");
    }

    /**
     * wxrxbus实现同步
     */
    private void initRxBus() {
        // Any non-empty string posted under "wxDetail" closes this screen, and empty strings are
        // ignored.
        wxRun = RxBus.get().register("wxDetail", String.class);
        wxRun.subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String str) throws Exception {
                if (!TextUtils.isEmpty(str)) {
                    finish();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Unregistering and clearing the handler queue happen before super.onDestroy, so neither
        // the bus nor a pending Alipay result reaches this activity after it is destroyed.
        RxBus.get().unregister("wxDetail", wxRun);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread, and its result map is
     * posted to mHandler, which was created with the activity on the main thread, so parsing and
     * toasts happen there.
     */
    public void pay(final String orderInfo) {//需拼装的订单信息
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                //构造PayTask 对象
                PayTask alipay = new PayTask(OfflinePayActivity.this);
                //调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * 调起微信支付
     */
    private void wxPay(String str) {
        // A malformed reply or any of the seven keys read below being absent throws, and the catch
        // shows the message in a toast, so no request is sent.
        try {
            if (!TextUtils.isEmpty(str)) {
                JSONObject json = new JSONObject(str);
                // A "retcode" key marks an error reply, so its retmsg is logged and toasted
                // instead of building a PayReq.
                if (!json.has("retcode")) {
                    PayReq req = new PayReq();
                    req.appId = json.getString("appid");
                    req.partnerId = json.getString("partnerid");
                    req.prepayId = json.getString("prepayid");
                    req.nonceStr = json.getString("noncestr");
                    req.timeStamp = json.getString("timestamp");
                    req.packageValue = json.getString("package");
                    req.sign = json.getString("sign");
                    req.extData = "app data"; // optional
                    // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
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

    /**
     * The handler reaches the activity only through a WeakReference and drops a message once the
     * activity has been collected; each case casts msg.obj back to the result map its sender put
     * there.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<OfflinePayActivity> offlinePayActivity;

        MyHandler(OfflinePayActivity offlinePayActivity) {
            this.offlinePayActivity = new WeakReference<>(offlinePayActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            OfflinePayActivity offlinePayActivity = this.offlinePayActivity.get();
            if (offlinePayActivity != null) {
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        @SuppressWarnings("unchecked")
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        /**
                         对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            UIUtil.showShortToast("支付成功");
                            // Only the success status closes the screen; any other status leaves
                            // the form open so the user can try again.
                            offlinePayActivity.finish();
                        } else {
                            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                            UIUtil.showShortToast("支付失败");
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
                            // The auth code is embedded with String.format, so a code "abc"
                            // appears as "authCode:abc" after the status text.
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


}
