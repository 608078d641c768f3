/*
 * Receives the outcome of a WeChat Pay request and reacts according to where the payment was
 * started. onCreate builds the WeChat API object and hands it the launching intent, which makes
 * the SDK call onReq or onResp on this activity. onResp looks only at pay responses and shows a
 * toast for the result code. It then reads the shared WxPayStatusUtil.wxPayStatus. Status 0 shows
 * a dialog that leads to the home screen or the order list, while 1, 2 and 4 post an RxBus event
 * and close. For a given status, success, error and cancel post the same event, and its payload
 * does not carry the result code.
 */
package com.elnolin.lianshang.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.elnolin.lianshang.MainActivity;
import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.main.order.OrderActivity;
import com.elnolin.lianshang.utils.CommonTipDialog;
import com.elnolin.lianshang.utils.RxBus;
import com.elnolin.lianshang.utils.UIUtil;
import com.elnolin.lianshang.utils.WxPayStatusUtil;
import com.elnolin.lianshang.utils.leaks.UnLeakAppCompatActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends UnLeakAppCompatActivity implements IWXAPIEventHandler {

    /**
     * Created in onCreate. It is needed only to pass the launching intent to this handler.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay_entry);

        //通过WXAPIFactory工厂获取IWXApI的示例
        api = WXAPIFactory.createWXAPI(UserHolder.getInstance(), "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

        // Responses of any other type are ignored, and the activity stays open.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Result codes other than 0, -1 and -2 match no case, so they get no toast and no
            // action.
            switch (baseResp.errCode) {
                // 0 is the SDK's success code. The refresh broadcast and the toast happen for
                // every status, before the branch on wxPayStatus.
                case 0:
                    Intent intent = new Intent("com.tencent.mm.plugin.openapi.intent.action_refresh_wxapp");
                    sendBroadcast(intent);
                    UIUtil.showShortToast("支付成功");
                    // Status 0 keeps the activity open behind a dialog. Submit goes to
                    // MainActivity, while cancel opens OrderActivity with string_status true and
                    // closes this screen.
                    if (WxPayStatusUtil.wxPayStatus == 0) {
                        CommonTipDialog tipDialog = new CommonTipDialog(WXPayEntryActivity.this, "支付成功", "买家已付款，您的包裹正整装待发...");
                        tipDialog.setOnSubmitClick(new CommonTipDialog.onSubmitClickListener() {
                            @Override
                            public void onSubmitClick() {
                                // Submit starts MainActivity without finishing this activity.
                                startActivity(new Intent(WXPayEntryActivity.this, MainActivity.class));
                            }
                        });

                        tipDialog.setOnCancelClick(new CommonTipDialog.onCancelClickListener() {
                            @Override
                            public void onCancelClick() {
                                Intent intent = new Intent(WXPayEntryActivity.this, OrderActivity.class);
                                intent.putExtra("string_status", true);
                                startActivity(intent);
                                finish();
                            }
                        });
                        tipDialog.show();
                        // The button labels are set after show(). The cancel button reads as view
                        // order and the submit button as back to home.
                        tipDialog.setCancelText("查看订单");
                        tipDialog.setSubmitText("返回首页");
                    }else if (WxPayStatusUtil.wxPayStatus == 1) {
                        RxBus.get().post("wx", "传递数据++++++");
                        finish();
                    }else if (WxPayStatusUtil.wxPayStatus == 2) {
                        RxBus.get().post("wxDetail", "传递数据++++++");
                        finish();
                    }else if (WxPayStatusUtil.wxPayStatus == 4) {
                        RxBus.get().post("charge", "传递数据++++++");
                        finish();
                    }else if (WxPayStatusUtil.wxPayStatus == 5) {
                    }
                    // Status 5 and any unlisted value get only the toast and the broadcast, and
                    // the activity stays open.
                    break;
                // -1 is the SDK's general error code. Its handling matches the success case except
                // for the texts and the missing refresh broadcast.
                case -1:
                    UIUtil.showShortToast("由于部分原因支付失败，请稍后重试");
                    if (WxPayStatusUtil.wxPayStatus == 0) {
                        // Same dialog wiring as the success case, with a failure title and
                        // message.
                        CommonTipDialog tipDialog = new CommonTipDialog(WXPayEntryActivity.this, "支付失败", "由于部分原因，您的订单支付失败...");
                        tipDialog.setOnSubmitClick(new CommonTipDialog.onSubmitClickListener() {
                            @Override
                            public void onSubmitClick() {
                                startActivity(new Intent(WXPayEntryActivity.this, MainActivity.class));
                            }
                        });

                        tipDialog.setOnCancelClick(new CommonTipDialog.onCancelClickListener() {
                            @Override
                            public void onCancelClick() {
                                Intent intent = new Intent(WXPayEntryActivity.this, OrderActivity.class);
                                intent.putExtra("string_status", true);
                                startActivity(intent);
                                finish();
                            }
                        });
                        tipDialog.show();
                        tipDialog.setCancelText("查看订单");
                        tipDialog.setSubmitText("返回首页");
                    }else if (WxPayStatusUtil.wxPayStatus == 1) {
                        RxBus.get().post("wx", "传递数据++++++");
                        finish();
                    }else if (WxPayStatusUtil.wxPayStatus == 2) {
                        RxBus.get().post("wxDetail", "传递数据++++++");
                        finish();
                    }else if (WxPayStatusUtil.wxPayStatus == 4) {
                        RxBus.get().post("charge", "传递数据++++++");
                        finish();
                    }else if (WxPayStatusUtil.wxPayStatus == 5) {
                    }
                    break;
                // -2 is the SDK's user-cancel code. It uses the same failure dialog as -1 but a
                // shorter toast.
                case -2:
                    UIUtil.showShortToast("支付失败");
                    if (WxPayStatusUtil.wxPayStatus == 0) {
                        CommonTipDialog tipDialog = new CommonTipDialog(WXPayEntryActivity.this, "支付失败", "由于部分原因，您的订单支付失败...");
                        tipDialog.setOnSubmitClick(new CommonTipDialog.onSubmitClickListener() {
                            @Override
                            public void onSubmitClick() {
                                startActivity(new Intent(WXPayEntryActivity.this, MainActivity.class));
                            }
                        });

                        tipDialog.setOnCancelClick(new CommonTipDialog.onCancelClickListener() {
                            @Override
                            public void onCancelClick() {
                                Intent intent = new Intent(WXPayEntryActivity.this, OrderActivity.class);
                                intent.putExtra("string_status", true);
                                startActivity(intent);
                                finish();
                            }
                        });
                        tipDialog.show();
                        tipDialog.setCancelText("查看订单");
                        tipDialog.setSubmitText("返回首页");
                    }else if (WxPayStatusUtil.wxPayStatus == 1) {
                        RxBus.get().post("wx", "传递数据++++++");
                        finish();
                    }else if (WxPayStatusUtil.wxPayStatus == 2) {
                        RxBus.get().post("wxDetail", "传递数据++++++");
                        finish();
                    }else if (WxPayStatusUtil.wxPayStatus == 4) {
                        RxBus.get().post("charge", "传递数据++++++");
                        finish();
                    }else if (WxPayStatusUtil.wxPayStatus == 5) {
                    }
                    break;
            }
        }
    }
}
