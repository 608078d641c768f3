/*
 * Runs the order confirmation and payment screen. The cart packages from the intent go as JSON to
 * the presenter's confirmOrder, and the reply fills the address card, the package adapter and the
 * shown total. Submitting builds order items, checks that a pay password is set and an address is
 * chosen, then the pay-way dialog starts makeNewOrder. The reply routes by payWay to the Alipay
 * SDK on a worker thread, to the WeChat API, or to a password dialog first, and a result dialog
 * closes the screen. realTotalPrice, courierPrice and couponPrice are shared by the price label,
 * the coupon result, package removal and the pay dialog.
 */
package com.elnolin.lianshang.main.cart.ensure;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.elnolin.lianshang.MainActivity;
import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.Address;
import com.elnolin.lianshang.bean.GoodsEntity;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.OrderDetailListEntity;
import com.elnolin.lianshang.bean.OrderResultEntity;
import com.elnolin.lianshang.custom.SpaceItemDecoration;
import com.elnolin.lianshang.databinding.ActivityEnsureOrderBinding;
import com.elnolin.lianshang.main.address.SelectAddressActivity;
import com.elnolin.lianshang.main.address.add.AddAddressActivity;
import com.elnolin.lianshang.main.cart.ShoppingCartAdapter;
import com.elnolin.lianshang.main.frame.MvpAppCompatActivity;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.main.order.OrderActivity;
import com.elnolin.lianshang.main.pay.PayWayDialog;
import com.elnolin.lianshang.main.paypwd.SetPayPwdRexPhoneActivity;
import com.elnolin.lianshang.main.wallet.PayDialog;
import com.elnolin.lianshang.utils.AuthResult;
import com.elnolin.lianshang.utils.CommonTipDialog;
import com.elnolin.lianshang.utils.DialogUtil;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.PayResult;
import com.elnolin.lianshang.utils.UIUtil;
import com.elnolin.lianshang.utils.WxPayStatusUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class EnsureOrderActivity extends MvpAppCompatActivity<EnsureOrderPresenter>
        implements EnsureOrderContract.View, View.OnClickListener, PayDialog.InputComplete {
    private static final String TAG = LogUtil.makeLogTag(EnsureOrderActivity.class);
    /**
     * Request code for both the select-address and add-address screens, so one onActivityResult
     * branch applies either result.
     */
    public static final int RESULT_ADDRESS = 16854;
    /**
     * Intent key whose value onCreate reads as a parcelable list of GoodsEntity.
     */
    public static final String EXTRA_CART_LIST = "extra_cart_list";
    /**
     * Stays null until confirmOrder answers, and submit clicks are ignored until then.
     */
    ShoppingCartAdapter mAdapter;
    /**
     * Holds the intent's packages at first, then confirmOrder replaces it with the server's
     * package list, which is what the adapter shows.
     */
    List<GoodsEntity> mList;
    private RecyclerView mRecycleView;
    private TextView mSPriceTv;
    private LinearLayout mAddressRl;
    private RelativeLayout mEmptyAddressRl;
    /**
     * Set from the server's realPrice in confirmOrder and lowered by price times count when a
     * short-stock package is removed.
     */
    private double totalPrice;
    /**
     * Adapter total before coupons; every payable amount shown is realTotalPrice + courierPrice -
     * couponPrice.
     */
    private double realTotalPrice;
    private double courierPrice;
    private Address mAddress;
    // 已选优惠券的总金额
    private double couponPrice;
    ActivityEnsureOrderBinding binding;
    /**
     * Kept from makeNewOrderSuccess so inputComplete can pay the same order with a password.
     */
    private String orderId;

    private IWXAPI api;
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Read from PayWayDialog just before makeNewOrder: 1 routes to Alipay, 2 to WeChat, any other
     * value to the password dialog.
     */
    private int payWay;

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new MyHandler(this);

    /**
     * Holds the activity weakly so a queued message does not keep a closed screen alive, and drops
     * results once it is gone or finishing.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<EnsureOrderActivity> ensureOrderActivity;

        MyHandler(EnsureOrderActivity ensureOrderActivity) {
            this.ensureOrderActivity = new WeakReference<>(ensureOrderActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            EnsureOrderActivity ensureOrderActivity = this.ensureOrderActivity.get();
            if (ensureOrderActivity != null && !ensureOrderActivity.isFinishing()) {
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        try {
                            @SuppressWarnings("unchecked")
                            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                            // The return value is ignored and only resultStatus decides the
                            // dialog.
                            payResult.getResult();
                            String resultStatus = payResult.getResultStatus();
                            // 判断resultStatus 为9000则代表支付成功
                            if (TextUtils.equals(resultStatus, "9000")) {
                                ensureOrderActivity.afterPayIntent(1);
                            } else {
                                // Any status other than 9000, including null, shows the failure
                                // dialog.
                                ensureOrderActivity.afterPayIntent(2);
                            }
                        } catch (Exception e) {
                            // If reading the result throws, it is only logged and no dialog
                            // appears.
                            LogUtil.e(TAG, e.getMessage());
                        }
                        break;
                    }
                    case SDK_AUTH_FLAG: {
                        @SuppressWarnings("unchecked")
                        AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                        String resultStatus = authResult.getResultStatus();

                        // 判断resultStatus 为“9000”且result_code 为“200”则代表授权成功
                        if (TextUtils.equals(resultStatus, "9000")
                                && TextUtils.equals(authResult.getResultCode(), "200")) {
                            // Both branches toast the auth code, with a different prefix.
                            UIUtil.showLongToast("授权成功\n"
                                    + String.format("authCode:%s", authResult.getAuthCode()));
                        } else {
                            UIUtil.showLongToast("授权失败"
                                    + String.format("authCode:%s", authResult.getAuthCode()));
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ensure_order);

        // One instance registers the app id, and a second instance kept in api sends the pay
        // requests in wxPay.
        WXAPIFactory.createWXAPI(UserHolder.getInstance(), null)
                .registerApp("YOUR_WX_APP_ID");
        api = WXAPIFactory.createWXAPI(UserHolder.getInstance(), "YOUR_WX_APP_ID");

        // Binds to the root view that setContentView already inflated, instead of inflating the
        // layout again.
        binding = DataBindingUtil.bind(findViewById(R.id.activity_ensure_order));
        // Must run before initView, which serializes this list for the confirmation request.
        mList = getIntent().getParcelableArrayListExtra(EXTRA_CART_LIST);
        initView();
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    private void initView() {
        ImageView mBackImg = binding.ensureOrderBackImg;
        mRecycleView = binding.ensureOrderRecycleView;
        mSPriceTv = binding.ensureOrderSubmitPriceTv;
        Button mSubBtn = binding.ensureOrderSubmitBtn;
        mAddressRl = binding.addressRl;
        mEmptyAddressRl = binding.emptyAddressRl;

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecycleView.addItemDecoration(new SpaceItemDecoration(10));
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(layoutManager);

        mBackImg.setOnClickListener(this);
        mSubBtn.setOnClickListener(this);
        mAddressRl.setOnClickListener(this);
        mEmptyAddressRl.setOnClickListener(this);

        // Sends the incoming packages as JSON with the user's token; the screen stays without an
        // adapter until confirmOrder delivers the reply.
        Gson gson = new GsonBuilder().create();
        String listJson = gson.toJson(mList);
        mPresenter.confirmOrder(UserHolder.getInstance().getToken(), listJson);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.address_rl: {
                Intent intent = new Intent(this, SelectAddressActivity.class);
                startActivityForResult(intent, RESULT_ADDRESS);
                break;
            }
            case R.id.empty_address_rl: {
                Intent intent = new Intent(this, AddAddressActivity.class);
                intent.putExtra("extra_default_address", "default");
                startActivityForResult(intent, RESULT_ADDRESS);
                break;
            }
            case R.id.ensure_order_back_img: {
                finish();
                break;
            }
            case R.id.ensure_order_submit_btn: {
                // Without the confirmOrder reply there are no package remarks to read, so
                // submitting does nothing.
                if (mAdapter == null) {
                    break;
                }
                Gson gson2 = new GsonBuilder().create();
                List<OrderDetailListEntity> mObjs = new ArrayList<>();
                // Builds one item per package and reads each remark from the adapter at the same
                // index, so mList and the adapter list must hold the same packages in the same
                // order.
                for (int i = 0; i < mList.size(); i++) {
                    OrderDetailListEntity mObj = new OrderDetailListEntity();
                    mObj.setCount(mList.get(i).getTotalCount());
                    mObj.setGoodsPackageId(mList.get(i).getGoodsPackageId());
                    mObj.setShoppingCartId(mList.get(i).getShoppingCartId());
                    mObj.setUserCouponId(mList.get(i).getUserCouponId());
                    mObj.setRemark(mAdapter.getList().get(i).getRemark());
                    mObjs.add(mObj);
                }
                String itemsJson = gson2.toJson(mObjs);
                // A value of 2 offers to open the pay password setup instead, and no order is
                // placed on this click.
                if (UserHolder.getInstance().getLoginUser().getIsPayPassword() == 2) {
                    final CommonTipDialog tipDialog = new CommonTipDialog(this,
                            "温馨提示", "您还未设置支付密码是否去设置");
                    tipDialog.setOnCancelClick(new CommonTipDialog.onCancelClickListener() {
                        @Override
                        public void onCancelClick() {
                            tipDialog.dismiss();
                        }
                    });
                    tipDialog.setOnSubmitClick(new CommonTipDialog.onSubmitClickListener() {
                        @Override
                        public void onSubmitClick() {
                            Intent intent = new Intent(EnsureOrderActivity.this,
                                    SetPayPwdRexPhoneActivity.class);
                            intent.putExtra("extra_pwd_status", 1);
                            startActivity(intent);
                        }
                    });
                    tipDialog.show();
                } else {
                    // The address comes either from confirmOrder or from the address screen's
                    // result.
                    if (mAddress == null) {
                        UIUtil.showShortToast("请选择收货地址");
                    } else {
                        final PayWayDialog payWayDialog = new PayWayDialog(this);
                        payWayDialog.onNegativeButtonClickListener(
                                new PayWayDialog.onNegativeButtonClickListener() {
                                    @Override
                                    public void onNegativeClick() {
                                        // The pay way is captured before makeNewOrder, because
                                        // makeNewOrderSuccess routes on it.
                                        payWay = payWayDialog.getPayWay();
                                        // expressId, invoice and orderLocation are sent as null,
                                        // and the address string joins pcaDesc with detail.
                                        mPresenter.makeNewOrder(UserHolder.getInstance().getToken(),
                                                null,
                                                mAddress.getPcaDesc() + mAddress.getDetail(),
                                                mAddress.getReceiverName(), null, itemsJson, null,
                                                mAddress.getReceiverTelephone());
                                        payWayDialog.dismiss();
                                    }
                                });
                        payWayDialog.show();
                        // Filled after show(), like the other dialogs here; for example 120.00 +
                        // 0.00 - 10.00 shows 110.00 through priceFormat.
                        payWayDialog.setTotalPrice(
                                UIUtil.priceFormat(realTotalPrice + courierPrice - couponPrice));
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    ProgressDialog dialog;

    @Override
    public void showLoading() {
        // Dismisses any earlier dialog first, so the field never loses track of a dialog that is
        // still showing.
        hideLoading();
        dialog = DialogUtil.showProgressDialog(this, getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void makeNewOrderSuccess(ModelHttpBean<String> baseBean) {
        // The response data is the new order id, which later payment calls reuse.
        orderId = baseBean.getData();
        // Pay ways 1 and 2 pay at once with no password; for any other value, PayDialog calls
        // inputComplete with the entered password.
        if (payWay == 1) {
            mPresenter.orderPay(UserHolder.getInstance().getToken(), orderId, payWay, null);
        } else if (payWay == 2) {
            mPresenter.orderPay(UserHolder.getInstance().getToken(), orderId, payWay, null);
        } else {
            PayDialog pwdDialog = new PayDialog(this, this);
            pwdDialog.show();
        }
    }

    @Override
    public void paySuccess(ModelHttpBean<String> response) {
        // Null data shows the success dialog at once; otherwise the data is the payload for the
        // chosen SDK.
        if (response.getData() == null) {
            afterPayIntent(1);
        } else if (payWay == 1) {
            pay(response.getData());
        } else if (payWay == 2) {
            // Sets the static WeChat status flag to this screen before sending, since the WeChat
            // result does not come back through mHandler.
            WxPayStatusUtil.wxPayStatus = WxPayStatusUtil.WX_PAY_ENSURE_ORDER;
            wxPay(response.getData());
        }
    }

    @Override
    public void confirmOrder(ModelHttpBean<OrderResultEntity> response) {
        // The server's reply replaces the local list and total, so later prices and indexes follow
        // the server's package list.
        totalPrice = response.getData().getRealPrice();
        mList = response.getData().getGoodsPackageList();
        // With an address, the filled card is shown; without one, the empty-address prompt that
        // opens AddAddressActivity is shown.
        if (response.getData().getAddress() != null) {
            mAddress = response.getData().getAddress();
            binding.setAddress(mAddress);
            // Applies the new address to the bound views at once rather than on the next frame.
            binding.executePendingBindings();
            mAddressRl.setVisibility(View.VISIBLE);
            mEmptyAddressRl.setVisibility(View.GONE);
        } else {
            mAddressRl.setVisibility(View.GONE);
            mEmptyAddressRl.setVisibility(View.VISIBLE);
        }
        mAdapter = new ShoppingCartAdapter(this, response.getData().getGoodsPackageList(), 1);
        mRecycleView.setAdapter(mAdapter);
        // The first label shows only this adapter total; coupons and courier are added in by later
        // updates.
        realTotalPrice = mAdapter.getRealTotalPrice(0);
        mSPriceTv.setText(
                UIUtil.getSpannablePriceText(UIUtil.priceFormat(realTotalPrice), 14));
    }

    @Override
    public void goodsNotEnough(final String goodsPackageId) {
        // Submit removes the short package and keeps the order going, while cancel closes the
        // screen so the cart can be edited.
        final CommonTipDialog dialog = new CommonTipDialog(this);
        dialog.setOnSubmitClick(new CommonTipDialog.onSubmitClickListener() {
            @Override
            public void onSubmitClick() {
                // Keeps the last matching index; if no package matches, index stays 0 and the
                // first package is removed.
                int index = 0;
                for (int i = 0; i < mList.size(); i++) {
                    if (goodsPackageId.equals(mList.get(i).getGoodsPackageId())) {
                        index = i;
                    }
                }
                // For example, currentPrice 25.00 with totalCount 2 takes 50.00 off.
                totalPrice = totalPrice - mList.get(index).getCurrentPrice() * mList.get(
                        index).getTotalCount();
                // realTotalPrice stays without the coupons, as confirmOrder set it: the pay dialog
                // takes couponPrice, now without the removed package's coupon, off it once.
                couponPrice -= mList.get(index).getCouponPrice();
                mAdapter.removeItem(index);
                // For example, if getRealTotalPrice(1) gives 90.00 and couponPrice is 10.00,
                // realTotalPrice is 100.00 and the label shows 100.00 + courierPrice - 10.00.
                realTotalPrice = mAdapter.getRealTotalPrice(1) + couponPrice;
                mSPriceTv.setText(
                        UIUtil.getSpannablePriceText(UIUtil.priceFormat(realTotalPrice + courierPrice - couponPrice),
                                14));
                // Removing the last package leaves nothing to order, so the screen closes.
                if (mAdapter.getList().size() == 0) {
                    finish();
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        dialog.setOnCancelClick(new CommonTipDialog.onCancelClickListener() {
            @Override
            public void onCancelClick() {
                finish();
            }
        });
        dialog.show();
        // Button texts and content are set after show(); if no package matches, the dialog keeps
        // its default title and content.
        dialog.setCancelText("重新编辑");
        dialog.setSubmitText("删除商品");
        for (int i = 0; i < mList.size(); i++) {
            if (goodsPackageId.equals(mList.get(i).getGoodsPackageId())) {
                dialog.setTitle("温馨提示");
                dialog.setContent(
                        "商品" + mList.get(i).getName() + "库存不足啦，请您重新选择数量！");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for request code 1056 carry a coupon price, package id and coupon id for one
        // package.
        if (requestCode == 1056) {
            if (resultCode == RESULT_OK && data != null) {
                // couponPrice is reset and then summed over all packages, so a replaced coupon is
                // not counted twice; for example coupons of 5.00 and 8.00 give 13.00 off.
                couponPrice = 0.00d;
                // 当前的优惠券金额
                String price = data.getStringExtra(
                        "extra_coupon_price_back_to_adapter");
                String goodsPackageId = data.getStringExtra(
                        "extra_coupon_package_id");
                // 当前优惠券id
                String couponId = data.getStringExtra(
                        "extra_coupon_id");
                mAdapter.setCouponPrice(Double.parseDouble(price), goodsPackageId, couponId);
                mAdapter.notifyDataSetChanged();
                for (int i = 0; i < mAdapter.getList().size(); i++) {
                        couponPrice += mAdapter.getList().get(i).getCouponPrice();
                }
                mSPriceTv.setText(
                        UIUtil.getSpannablePriceText(
                                UIUtil.priceFormat(realTotalPrice + courierPrice - couponPrice), 14));
            }
        }

        if (requestCode == RESULT_ADDRESS) {
            if (resultCode == RESULT_OK && data != null) {
                // Swaps in the chosen or newly added address and shows the filled card, as
                // confirmOrder does.
                mAddress = data.getParcelableExtra("address");
                binding.setAddress(mAddress);
                binding.executePendingBindings();
                mAddressRl.setVisibility(View.VISIBLE);
                mEmptyAddressRl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 支付宝支付业务
     */
    public void pay(final String orderInfo) {
        // payV2 blocks until the payment ends, so it runs on a new thread and posts its result map
        // to mHandler as SDK_PAY_FLAG.
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(EnsureOrderActivity.this);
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

    /**
     * 调用微信支付接口
     */
    private void wxPay(String payInfo) {
        try {
            // An empty payload shows a server-error toast and sends nothing.
            if (!TextUtils.isEmpty(payInfo)) {
                JSONObject json = new JSONObject(payInfo);
                // A payload with retcode is an error whose retmsg is shown; otherwise its fields
                // fill a PayReq.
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
                    // sendReq only hands the request to WeChat, and no result comes back to this
                    // method.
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
    public void inputComplete(String pwd) {
        // Same orderPay call as pay ways 1 and 2, but with the password entered in PayDialog.
        mPresenter.orderPay(UserHolder.getInstance().getToken(), orderId, payWay, pwd);
    }

    /**
     * Status 1 gives the success text and any other value the failure text; both buttons close
     * this screen, going either home or to OrderActivity with string_status true.
     */
    private void afterPayIntent(int status) {
        final CommonTipDialog tipDialog = new CommonTipDialog(this);
        tipDialog.setOnSubmitClick(new CommonTipDialog.onSubmitClickListener() {
            @Override
            public void onSubmitClick() {
                startActivity(new Intent(EnsureOrderActivity.this, MainActivity.class));
                finish();
            }
        });
        tipDialog.setOnCancelClick(new CommonTipDialog.onCancelClickListener() {
            @Override
            public void onCancelClick() {
                Intent intent = new Intent(EnsureOrderActivity.this, OrderActivity.class);
                intent.putExtra("string_status", true);
                startActivity(intent);
                finish();
            }
        });
        tipDialog.show();
        if (status == 1) {
            tipDialog.setTitle("支付成功");
            tipDialog.setContent("买家已付款，您的包裹正整装待发...");
        } else {
            tipDialog.setTitle("支付失败");
            tipDialog.setContent("由于部分原因，您的订单支付失败...");
        }
        tipDialog.setCancelText("查看订单");
        tipDialog.setSubmitText("返回首页");
    }
}
