/*
 * Shows one order's detail screen and drives the actions its status allows. onCreate reads the
 * order id, binds the layout and asks the presenter for the detail. The presenter answers through
 * the View callbacks. orderDetail stores the entity, picks visible buttons and texts by status,
 * fills prices and the item list, and starts a countdown to auto close. Button clicks open confirm
 * dialogs, then call the presenter with the user token. Most success callbacks reload the detail,
 * so the screen follows the new status. back() and the refund and comment screens hand results
 * through activity results, and the "wxDetail" bus topic can close the screen.
 */
package com.elnolin.lianshang.main.order.detail;

import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.DeliveryEntity;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.OrderDetailEntity;
import com.elnolin.lianshang.bean.OrderDetailListEntity;
import com.elnolin.lianshang.databinding.ActivityOrderDetailBinding;
import com.elnolin.lianshang.databinding.IncludeOrderDetailBinding;
import com.elnolin.lianshang.main.cart.ShoppingCartActivity;
import com.elnolin.lianshang.main.frame.MvpAppCompatActivity;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.main.goods.comment.GoodsCommentActivity;
import com.elnolin.lianshang.main.order.OrderCancelDialog;
import com.elnolin.lianshang.main.order.express.CheckExpressActivity;
import com.elnolin.lianshang.main.order.refund.RefundApplyActivity;
import com.elnolin.lianshang.main.pay.PayWayDialog;
import com.elnolin.lianshang.main.paypwd.SetPayPwdRexPhoneActivity;
import com.elnolin.lianshang.main.wallet.PayDialog;
import com.elnolin.lianshang.utils.CommonTipDialog;
import com.elnolin.lianshang.utils.DialogUtil;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.PayResult;
import com.elnolin.lianshang.utils.RxBus;
import com.elnolin.lianshang.utils.UIUtil;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;


/**
 * Acts as the presenter's view, as click listener for its own buttons, and as the adapter's refund
 * callback. Every presenter call reads the token from UserHolder at the moment of the call.
 */
public class OrderDetailActivity extends MvpAppCompatActivity<OrderDetailPresenter> implements OrderDetailContract.View
        , View.OnClickListener, OrderDetailAdapter.OnRefundApply {
    /**
     * Intent extra holding the order id. It is read once in onCreate and reused for every reload.
     */
    public final static String EXTRA_ORDER_ID = "extra_order_id";
    /**
     * Optional extra. When it is absent, fromEnsureOrder keeps its empty default.
     */
    public final static String EXTRA_FROM_ENSURE_ORDER = "extra_from_ensure_order";
    private static final String TAG = LogUtil.makeLogTag(OrderDetailActivity.class);
    /**
     * Request code for the refund screen started from apply(). onActivityResult matches it before
     * reading the "refund_apply" extra.
     */
    public static final int RESULT_CODE = 0x078f;
    /**
     * Request code for the comment screen. A RESULT_OK reply to it triggers a detail reload.
     */
    private static final int RESULT_COMMENT_CODE = 0x009c;

    private String fromEnsureOrder = "";
    private RelativeLayout postRl;
    private TextView postMsgTv;
    @Override
    public BaseView getBaseView() {
        return this;
    }

    /**
     * May be null if the intent lacks EXTRA_ORDER_ID. It is passed unchanged to every orderDetail
     * request.
     */
    private String orderId;

    private TextView mTotalPriceTv;
    // 快递
    private TextView mDeliveryTv;
    // 优惠
    private TextView mYouhuiTv;
    // 订单金额
    private TextView mOrderPriceTv;
    // 需要支付金额
    private TextView mNeedToPayTv;

    private OrderDetailAdapter mAdapter;
    private RecyclerView mRecycleView;

    /**
     * Set when the user confirms the pay-way dialog. It is read again in paySuccess, which needs
     * it to tell Alipay (1) from other ways.
     */
    private int payWay;
    private TextView orderMsgTv;
    private TextView timerCountTv;
    private TextView statusTv;
    private TextView checkPostTv;
    private TextView buyAgainTv;
    private TextView deleteTv;
    private TextView toCommentTv;
    private TextView cancelOrderTv;
    private TextView buyTv;
    private LinearLayout dealTimeRl;
    private TextView alertPostTv;
    private TextView sureReceiveTv;
    /**
     * Copy of the loaded entity's status, 0 until the first detail arrives. Buy again, receive
     * confirmation and express lookup send this copy.
     */
    private int status = 0;
    /**
     * Null until the first orderDetail callback. Click handlers read it without a check, while
     * back() checks it before building a result.
     */
    private OrderDetailEntity mEntity;

    /**
     * Kept so a second tap on pay can dismiss the dialog still open before a new one is built.
     */
    private PayWayDialog payWayDialog;
    private ActivityOrderDetailBinding binding;
    private IncludeOrderDetailBinding includeBinding;
    /**
     * Progress dialog owned by showLoading and hideLoading. Only the latest one is held.
     */
    private ProgressDialog dialog;
    /**
     * Built once in initView and reused on each cancel tap. Its listeners are set again every time
     * it opens.
     */
    OrderCancelDialog cancelDialog;

    /**
     * Held so onDestroy can unregister the same observable that was registered.
     */
    private Observable<String> wxRun;

    /**
     * The running countdown, replaced on each detail load and cancelled by back() and onDestroy.
     */
    private TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the bind call below, because bind attaches to a view
        // already inflated by setContentView.
        setContentView(R.layout.activity_order_detail);
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        if (getIntent().hasExtra(EXTRA_FROM_ENSURE_ORDER)) {
            fromEnsureOrder = getIntent().getStringExtra(EXTRA_FROM_ENSURE_ORDER);
        }
        binding = DataBindingUtil.bind(findViewById(R.id.activity_order_detail));
        // Price fields and the item list live in the included layout, so they come from this
        // nested binding.
        includeBinding = binding.publicOrderDetail;
        initView();
    }

    private void initView() {
        ImageView backImg = findViewById(R.id.order_detail_back_img);
        backImg.setOnClickListener(this);

        // Created here rather than per click, so the reason typed into it stays in the same
        // instance that getReason reads.
        cancelDialog = new OrderCancelDialog(this);

        mTotalPriceTv = includeBinding.orderDetailTotalPriceTv;
        mDeliveryTv = includeBinding.orderDetailDeliveryTv;
        mYouhuiTv = includeBinding.orderDetailYouhuiTv;
        mOrderPriceTv = includeBinding.orderDetailOrderTotalTv;
        mNeedToPayTv = includeBinding.orderDetailNeedsToPayTv;

        LinearLayout mContactRl = includeBinding.contactSellerRl;
        mContactRl.setOnClickListener(this);
        orderMsgTv = binding.orderDetailMsgTv;
        timerCountTv = binding.orderDetailTimerCountTv;
        statusTv = binding.orderDetailStatusTv;
        dealTimeRl = binding.orderDetailDealTimeRl;
        postRl = binding.orderDetailPostRl;
        postMsgTv = binding.orderDetailPostMsgTv;

        // Registers the bus listener before the first request, so a "wxDetail" event can close the
        // screen even while loading.
        initRxBus();
        mRecycleView = includeBinding.orderDetailRecycleView;
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(manager);

        // The bottom buttons must be looked up before the detail callback arrives, since showViews
        // changes their visibility.
        initBottomBtn();

        // Starts the first load. The result comes back through orderDetail, where all
        // status-dependent views are set.
        mPresenter.orderDetail(UserHolder.getInstance().getToken(), orderId);
    }

    private void initBottomBtn() {
        deleteTv = findViewById(R.id.order_delete_tv);
        checkPostTv = findViewById(R.id.order_check_post_tv);
        buyAgainTv = findViewById(R.id.order_buy_again_tv);
        toCommentTv = findViewById(R.id.order_to_comment_tv);
        cancelOrderTv = findViewById(R.id.order_cancel_order_tv);
        buyTv = findViewById(R.id.order_buy_tv);
        alertPostTv = findViewById(R.id.order_alert_post_tv);
        sureReceiveTv = findViewById(R.id.order_sure_receive_tv);

        deleteTv.setOnClickListener(this);
        checkPostTv.setOnClickListener(this);
        buyAgainTv.setOnClickListener(this);
        toCommentTv.setOnClickListener(this);
        cancelOrderTv.setOnClickListener(this);
        buyTv.setOnClickListener(this);
        alertPostTv.setOnClickListener(this);
        sureReceiveTv.setOnClickListener(this);
    }

    private void initRxBus() {
        // Subscribes to the "wxDetail" topic. The same observable is unregistered in onDestroy.
        wxRun = RxBus.get().register("wxDetail", String.class);

        wxRun.subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                // Only a non-empty message closes the screen. An empty or null string is ignored.
                if (!TextUtils.isEmpty(s)) {
                    back();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_detail_back_img:
                back();
                break;
            case R.id.contact_seller_rl:
                // Asks for confirmation first. Only the submit button places the call.
                final CommonTipDialog commonTipDialog = new CommonTipDialog(this, "提示", "是否拨打客服电话:010-55550123");
                commonTipDialog.show();
                commonTipDialog.setSubmitText("呼叫");
                commonTipDialog.setCancelText("取消");
                commonTipDialog.setOnSubmitClick(new CommonTipDialog.onSubmitClickListener() {
                    @Override
                    public void onSubmitClick() {
                        // ACTION_CALL dials at once without the dialer screen, which on Android
                        // needs the call-phone permission.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:010-55550123"));
                        startActivity(intent);
                    }
                });
                break;
            // The bottom button and the express row share one path. The row only gets this
            // listener for statuses 3, 4 and 8.
            case R.id.order_check_post_tv:
            case R.id.order_detail_post_rl:
                checkPost();
                break;
            case R.id.order_alert_post_tv:
                // On success, remindSend shows the server message and reloads the detail.
                mPresenter.remindSend(UserHolder.getInstance().getToken(), mEntity.getOrderId());
                break;
            case R.id.order_buy_again_tv:
                // Sends the whole item list serialized to JSON with Gson. On success, cartBuyAgain
                // opens the cart.
                String itemsJson = new GsonBuilder().create().toJson(mEntity.getOrderItemList());
                mPresenter.cartBuyAgain(UserHolder.getInstance().getToken(), itemsJson, status);
                break;
            case R.id.order_buy_tv:
                pay();
                break;
            case R.id.order_sure_receive_tv:
                // Confirming calls ensureReceive with the current status. The callback then
                // reloads, so the buttons for the next status appear.
                final CommonTipDialog receiveDialog = new CommonTipDialog(this, "温馨提示", "要确认收货吗?");
                receiveDialog.setOnSubmitClick(new CommonTipDialog.onSubmitClickListener() {
                    @Override
                    public void onSubmitClick() {
                        mPresenter.ensureReceive(UserHolder.getInstance().getToken(), mEntity.getOrderId(), status);
                    }
                });
                receiveDialog.setOnCancelClick(new CommonTipDialog.onCancelClickListener() {
                    @Override
                    public void onCancelClick() {
                        receiveDialog.dismiss();
                    }
                });
                receiveDialog.show();
                break;
            case R.id.order_cancel_order_tv:
                // Listeners are set again on every open because the same dialog instance is
                // reused.
                cancelDialog.setOnCancelClick(new OrderCancelDialog.onCancelClickListener() {
                    @Override
                    public void onCancelClick() {
                        cancelDialog.dismiss();
                    }
                });
                cancelDialog.setOnSubmitClick(new OrderCancelDialog.onSubmitClickListener() {
                    @Override
                    public void onSubmitClick() {
                        String reason = cancelDialog.getReason();
                        // With an empty reason the dialog stays open and only a toast is shown.
                        // With text, orderCancel dismisses it on success and reloads.
                        if (!TextUtils.isEmpty(reason)) {
                            mPresenter.orderCancel(UserHolder.getInstance().getToken(), mEntity.getStatus(),
                                    mEntity.getOrderId(), mEntity.getStatus(), reason);
                        } else {
                            UIUtil.showLongToast("请您输入取消的原因");
                        }
                    }
                });
                cancelDialog.show();
                break;
            case R.id.order_delete_tv:
                // After a successful delete, orderDelete returns a result and finishes this
                // screen.
                final CommonTipDialog deleteDialog = new CommonTipDialog(this, "温馨提示", "确定删除该订单吗?");
                deleteDialog.setOnSubmitClick(new CommonTipDialog.onSubmitClickListener() {
                    @Override
                    public void onSubmitClick() {
                        mPresenter.orderDelete(UserHolder.getInstance().getToken(), mEntity.getOrderId(),
                                mEntity.getStatus());
                    }
                });
                deleteDialog.setOnCancelClick(new CommonTipDialog.onCancelClickListener() {
                    @Override
                    public void onCancelClick() {
                        deleteDialog.dismiss();
                    }
                });
                deleteDialog.show();
                break;
            case R.id.order_to_comment_tv:
                // Passes the order id and the first item's image. get(0) assumes the order holds
                // at least one item.
                Intent intent = new Intent(this, GoodsCommentActivity.class);
                intent.putExtra("order_id", mEntity.getOrderId());
                intent.putExtra("goods_img", mEntity.getOrderItemList().get(0).getImageUrl());
                startActivityForResult(intent, RESULT_COMMENT_CODE);
                break;
        }
    }

    private void pay() {
        // Dismisses a dialog still showing before replacing it, so two pay dialogs never stack.
        if (payWayDialog != null && payWayDialog.isShowing()) {
            payWayDialog.dismiss();
        }
        payWayDialog = new PayWayDialog(this);
        payWayDialog.onNegativeButtonClickListener(new PayWayDialog
                .onNegativeButtonClickListener() {
            @Override
            public void onNegativeClick() {
                payWay = payWayDialog.getPayWay();
                // Ways 3 and 4 need the payment password. Every other way goes straight to
                // orderPay with a null password.
                if (payWay == 4 || payWay == 3) {
                    // A value of 2 leads to the prompt offering to set a payment password, and no
                    // payment is sent.
                    if (UserHolder.getInstance().getLoginUser().getIsPayPassword() == 2) {
                        final CommonTipDialog tipDialog = new CommonTipDialog(OrderDetailActivity.this, "温馨提示",
                                "您还未设置支付密码是否去设置");
                        tipDialog.setOnCancelClick(new CommonTipDialog.onCancelClickListener() {
                            @Override
                            public void onCancelClick() {
                                tipDialog.dismiss();
                            }
                        });
                        tipDialog.setOnSubmitClick(new CommonTipDialog.onSubmitClickListener() {
                            @Override
                            public void onSubmitClick() {
                                Intent intent = new Intent(OrderDetailActivity.this, SetPayPwdRexPhoneActivity.class);
                                // Opens the password setup screen with extra_pwd_status 1. The
                                // user has to tap pay again afterwards.
                                intent.putExtra("extra_pwd_status", 1);
                                startActivity(intent);
                            }
                        });

                        tipDialog.show();
                    } else {
                        PayDialog dialog = new PayDialog(OrderDetailActivity.this, new PayDialog
                                .InputComplete() {
                            @Override
                            public void inputComplete(String pwd) {
                                // The password entered in PayDialog goes to the server together
                                // with the chosen way and the current status.
                                mPresenter.orderPay(UserHolder.getInstance().getToken(), mEntity.getOrderId(),
                                        payWay, pwd, mEntity.getStatus());
                            }
                        });
                        dialog.show();
                    }
                } else {
                    mPresenter.orderPay(UserHolder.getInstance().getToken(), mEntity.getOrderId(), payWay,
                            null, mEntity.getStatus());
                }
            }
        });
        payWayDialog.show();
        // The dialog shows the entity's realPrice as plain text, for example 12.5 becomes "12.5",
        // not the total computed in setPriceInfo.
        payWayDialog.setTotalPrice("" + mEntity.getRealPrice());
    }

    private void checkPost() {
        // Sends the first item's image along with the request. getExpressInfo gets it back and
        // forwards it to the express screen.
        mPresenter.getExpressInfo(UserHolder.getInstance().getToken(), mEntity.getOrderId(),
                status, mEntity.getOrderItemList().get(0).getImageUrl());
    }

    @Override
    public void orderDetail(OrderDetailEntity response) {
        mEntity = response;
        // Copies the status into the field that later presenter calls use.
        status = mEntity.getStatus();
        binding.setOrderDetail(mEntity);
        // Runs pending bindings now, so the bound texts are current before showViews changes
        // visibility.
        binding.executePendingBindings();
        showViews(mEntity.getStatus());
        setPriceInfo(mEntity);

        // A new adapter is built on every load, so the list always reflects the latest response.
        // This includes item statuses changed by onActivityResult.
        mAdapter = new OrderDetailAdapter(this, response.getOrderItemList(), this, response.getStatus());
        mRecycleView.setAdapter(mAdapter);
        // Remaining time is created plus 24 hours minus now. An order created 2 hours ago gives
        // 79,200,000 ms, which is 22 hours.
        long countTime = mEntity.getCreatedAt() + 24 * 60 * 60 * 1000 - System.currentTimeMillis();
        // Replaces any earlier countdown. A span of zero or less makes CountDownTimer finish at
        // once, so onFinish hides the text.
        timeCount(countTime);
    }

    @Override
    public void showLoading() {
        // Hides any earlier dialog first, so repeated loads never leave two progress dialogs open.
        hideLoading();
        dialog = DialogUtil.showProgressDialog(this, getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Sets every bottom button and header view for one status. A status not listed below leaves
     * all views as the previous call left them.
     */
    private void showViews(int status) {
        // 等待付款
        if (status == 1) {
            deleteTv.setVisibility(View.GONE);
            checkPostTv.setVisibility(View.GONE);
            buyAgainTv.setVisibility(View.GONE);
            toCommentTv.setVisibility(View.GONE);
            cancelOrderTv.setVisibility(View.VISIBLE);
            buyTv.setVisibility(View.VISIBLE);
            alertPostTv.setVisibility(View.GONE);
            sureReceiveTv.setVisibility(View.GONE);

            // Status 1 is the only one that shows the countdown text. It also offers cancel and
            // pay.
            orderMsgTv.setText(R.string.wait_for_cust_pay);
            timerCountTv.setVisibility(View.VISIBLE);
            statusTv.setVisibility(View.GONE);
            dealTimeRl.setVisibility(View.GONE);
            postRl.setVisibility(View.GONE);
            // 已付款
        } else if (status == 2) {
            deleteTv.setVisibility(View.GONE);
            checkPostTv.setVisibility(View.GONE);
            buyAgainTv.setVisibility(View.GONE);
            toCommentTv.setVisibility(View.GONE);
            cancelOrderTv.setVisibility(View.GONE);
            buyTv.setVisibility(View.GONE);
            alertPostTv.setVisibility(View.GONE);
            sureReceiveTv.setVisibility(View.GONE);

            // Status 2 shows no bottom action at all, only the express row with a waiting message.
            orderMsgTv.setText(R.string.cust_has_paid);
            timerCountTv.setVisibility(View.GONE);
            statusTv.setVisibility(View.VISIBLE);
            dealTimeRl.setVisibility(View.GONE);
            postRl.setVisibility(View.VISIBLE);
            postMsgTv.setText(R.string.your_order_sub_success_wait_for_work);
            // 商家发货
        } else if (status == 3) {
            deleteTv.setVisibility(View.GONE);
            // Status 3 offers the express lookup and receive confirmation.
            checkPostTv.setVisibility(View.VISIBLE);
            buyAgainTv.setVisibility(View.GONE);
            toCommentTv.setVisibility(View.GONE);
            cancelOrderTv.setVisibility(View.GONE);
            buyTv.setVisibility(View.GONE);
            alertPostTv.setVisibility(View.GONE);
            sureReceiveTv.setVisibility(View.VISIBLE);

            orderMsgTv.setText(R.string.seller_has_post);
            timerCountTv.setVisibility(View.GONE);
            statusTv.setVisibility(View.VISIBLE);
            dealTimeRl.setVisibility(View.GONE);
            postRl.setVisibility(View.VISIBLE);
            postMsgTv.setText(R.string.you_order_is_working);
            // The row listener is set only in branches 3, 8 and 4. Once set, it stays after a
            // later reload that hides the row.
            postRl.setOnClickListener(this);
            // 已确认收货 交易完成
        } else if (status == 8) {
            // Status 8 differs from 4 only by offering buy again instead of comment.
            deleteTv.setVisibility(View.VISIBLE);
            checkPostTv.setVisibility(View.VISIBLE);
            buyAgainTv.setVisibility(View.VISIBLE);
            toCommentTv.setVisibility(View.GONE);
            cancelOrderTv.setVisibility(View.GONE);
            buyTv.setVisibility(View.GONE);
            alertPostTv.setVisibility(View.GONE);
            sureReceiveTv.setVisibility(View.GONE);

            orderMsgTv.setText(R.string.deal_success);
            timerCountTv.setVisibility(View.GONE);
            statusTv.setVisibility(View.VISIBLE);
            dealTimeRl.setVisibility(View.VISIBLE);
            postRl.setVisibility(View.VISIBLE);
            postMsgTv.setText(R.string.order_has_done_click_to_check_delivery);
            postRl.setOnClickListener(this);
            // 待评价 已接收
        } else if (status == 4) {
            deleteTv.setVisibility(View.VISIBLE);
            checkPostTv.setVisibility(View.VISIBLE);
            buyAgainTv.setVisibility(View.GONE);
            // Status 4 is the only state that offers the comment button.
            toCommentTv.setVisibility(View.VISIBLE);
            cancelOrderTv.setVisibility(View.GONE);
            buyTv.setVisibility(View.GONE);
            alertPostTv.setVisibility(View.GONE);
            sureReceiveTv.setVisibility(View.GONE);

            orderMsgTv.setText(R.string.deal_success);
            timerCountTv.setVisibility(View.GONE);
            statusTv.setVisibility(View.VISIBLE);
            dealTimeRl.setVisibility(View.VISIBLE);
            postRl.setVisibility(View.VISIBLE);
            postMsgTv.setText(R.string.order_has_done_click_to_check_delivery);
            postRl.setOnClickListener(this);
            // 交易关闭
        } else if (status == 5) {
            // Status 5 hides every action, delete included. Statuses 6 and 7 share its header but
            // show delete.
            deleteTv.setVisibility(View.GONE);
            checkPostTv.setVisibility(View.GONE);
            buyAgainTv.setVisibility(View.GONE);
            toCommentTv.setVisibility(View.GONE);
            cancelOrderTv.setVisibility(View.GONE);
            buyTv.setVisibility(View.GONE);
            alertPostTv.setVisibility(View.GONE);
            sureReceiveTv.setVisibility(View.GONE);

            orderMsgTv.setText(R.string.deal_closed);
            timerCountTv.setVisibility(View.GONE);
            statusTv.setVisibility(View.VISIBLE);
            dealTimeRl.setVisibility(View.GONE);
            postRl.setVisibility(View.GONE);
        } else if (status == 6) {
            deleteTv.setVisibility(View.VISIBLE);
            checkPostTv.setVisibility(View.GONE);
            buyAgainTv.setVisibility(View.GONE);
            toCommentTv.setVisibility(View.GONE);
            cancelOrderTv.setVisibility(View.GONE);
            buyTv.setVisibility(View.GONE);
            alertPostTv.setVisibility(View.GONE);
            sureReceiveTv.setVisibility(View.GONE);

            orderMsgTv.setText(R.string.deal_closed);
            timerCountTv.setVisibility(View.GONE);
            statusTv.setVisibility(View.VISIBLE);
            dealTimeRl.setVisibility(View.GONE);
            postRl.setVisibility(View.GONE);
        } else if (status == 7) {
            deleteTv.setVisibility(View.VISIBLE);
            checkPostTv.setVisibility(View.GONE);
            buyAgainTv.setVisibility(View.GONE);
            toCommentTv.setVisibility(View.GONE);
            cancelOrderTv.setVisibility(View.GONE);
            buyTv.setVisibility(View.GONE);
            alertPostTv.setVisibility(View.GONE);
            sureReceiveTv.setVisibility(View.GONE);

            orderMsgTv.setText(R.string.deal_closed);
            timerCountTv.setVisibility(View.GONE);
            statusTv.setVisibility(View.VISIBLE);
            dealTimeRl.setVisibility(View.GONE);
            postRl.setVisibility(View.GONE);
        }
    }

    private void setPriceInfo(OrderDetailEntity entity) {
        // Each price goes through priceFormat and then the span helper with 12 as its size
        // argument.
        mTotalPriceTv.setText(UIUtil.getSpannablePriceText("" + UIUtil.priceFormat(entity
                .getTotalPrice()), 12));
        // A courier price of exactly 0.0 is written as a plain "0" without the span formatting.
        if (entity.getCourierPrice() == 0.0) {
            mDeliveryTv.setText("0");
        } else {
            mDeliveryTv.setText(UIUtil.getSpannablePriceText("" + UIUtil.priceFormat(entity
                    .getCourierPrice()), 12));

        }

        mYouhuiTv.setText(UIUtil.getSpannablePriceText("" + UIUtil.priceFormat(entity
                .getPreferentialPrice()), 12));

        // The order amount field shows the same total price as the first field.
        mOrderPriceTv.setText(UIUtil.getSpannablePriceText("" + UIUtil.priceFormat(entity
                .getTotalPrice()), 12));

        // Amount due is total minus preferential plus courier. For example, 100 - 10 + 8 gives 98.
        mNeedToPayTv.setText(UIUtil.getSpannablePriceText("" + UIUtil.priceFormat(entity.getTotalPrice()
                - entity.getPreferentialPrice() + entity.getCourierPrice()), 12));
    }

    private void timeCount(final long timeout) {
        // Cancels the old timer, so a reload does not leave two timers writing to the same text
        // view.
        if (timeCount != null) {
            timeCount.cancel();
        }
        // Ticks once per second, but only hours and minutes are shown, so the text changes once a
        // minute.
        timeCount = new TimeCount(timeout, 1000, timerCountTv);
        timeCount.start();
    }

    /**
     * Countdown that writes the remaining time into the given text view and hides the view when it
     * ends.
     */
    private class TimeCount extends CountDownTimer{
        private TextView textView;
        TimeCount(long millisInFuture, long countDownInterval, TextView timerCountTv) {
            super(millisInFuture, countDownInterval);
            textView = timerCountTv;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (textView != null) {
                // The span is at most 24 hours (86,400,000 ms) while createdAt is not later than
                // the device clock, so the int cast holds it. Example: 5,430,000 ms is 1 hour and
                // 30 minutes.
                int hour = (int) (millisUntilFinished) / 1000 / 60 / 60;
                // Minutes are taken modulo 60 after the hours are removed. Leftover seconds are
                // dropped.
                int min = (int) (millisUntilFinished) / 1000 / 60 % 60;
                textView.setText("剩" + hour + "小时" + min + "分钟自动关闭");
            }
        }

        @Override
        public void onFinish() {
            if (textView != null) {
                // Hides the text when time runs out. The order status itself is not reloaded here.
                textView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void apply(String orderItemId) {
        Intent intent = new Intent(this, RefundApplyActivity.class);
        intent.putExtra("extra_order_item_id", orderItemId);
        startActivityForResult(intent, RESULT_CODE);
    }

    @Override
    public void remindSend(BaseBean baseBean) {
        // Shows the server message, then reloads so the view matches the server state.
        UIUtil.showShortToast(baseBean.getMsg());
        mPresenter.orderDetail(UserHolder.getInstance().getToken(), orderId);
    }

    @Override
    public void ensureReceive(BaseBean baseBean, int status) {
        // The status parameter is not read. The reload supplies the new status.
        UIUtil.showShortToast(baseBean.getMsg());
        mPresenter.orderDetail(UserHolder.getInstance().getToken(), orderId);
    }

    @Override
    public void orderCancel(int fragmentIndex, BaseBean baseBean) {
        UIUtil.showShortToast(baseBean.getMsg());
        // Dismisses the reused cancel dialog only after success. On failure it stays open.
        if (cancelDialog != null) {
            cancelDialog.dismiss();
        }
        mPresenter.orderDetail(UserHolder.getInstance().getToken(), orderId);
    }

    @Override
    public void orderDelete(int status, BaseBean baseBean) {
        UIUtil.showShortToast(baseBean.getMsg());
        // Returns the deleted order's status under "detailDelete", which the caller can use to
        // update its list, then closes.
        Intent intent = new Intent();
        intent.putExtra("detailDelete", mEntity.getStatus());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void paySuccess(int status, ModelHttpBean<String> response) {
        // With Alipay (way 1) the answer is its order string, handed to the SDK as the order list does.
        if (payWay == 1 && !TextUtils.isEmpty(response.getData())) {
            pay(response.getData());
            return;
        }
        // Reload so the paid status replaces the unpaid buttons.
        mPresenter.orderDetail(UserHolder.getInstance().getToken(), orderId);
    }

    /**
     * 支付宝, on a worker thread as in OrderFragment.pay; whatever the outcome the detail is reloaded, only a success
     * shows a toast.
     */
    private void pay(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, which is why this runs on a separate
                // thread and not on the UI thread.
                final PayResult payResult = new PayResult(new PayTask(OrderDetailActivity.this).payV2(orderInfo, true));
                // The toast and the reload touch the UI and the presenter, so they are posted back
                // to the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // TextUtils.equals is null-safe. Only the result status "9000" produces
                        // the success toast.
                        if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                            UIUtil.showShortToast("支付成功");
                        }
                        mPresenter.orderDetail(UserHolder.getInstance().getToken(), orderId);
                    }
                });
            }
        }).start();
    }

    @Override
    public void getExpressInfo(int status, String imgUrl, DeliveryEntity response) {
        // Copies the four express fields from the response, plus the image passed from checkPost,
        // into the express screen's extras.
        Intent intent = new Intent(this, CheckExpressActivity.class);
        intent.putExtra("expressName", response.getExpressName());
        intent.putExtra("expressCode", response.getExpressCode());
        intent.putExtra("expressPy", response.getExpressPy());
        intent.putExtra("expressPhone", response.getExpressPhone());
        intent.putExtra("expressImg", imgUrl);
        startActivity(intent);
    }

    @Override
    public void cartBuyAgain(int status, BaseBean baseBean) {
        // 进入购物车页面
        Intent intent = new Intent(this, ShoppingCartActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through back(), which sets the result and finishes. Every other key keeps
        // default handling.
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                back();
                return false;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        // Stops the countdown before leaving, so no ticks reach a finishing screen.
        if (timeCount != null) {
            timeCount.cancel();
        }
        // A result is set only once a detail has loaded. Leaving before that returns no result.
        if (mEntity != null) {
            Intent intent = new Intent();
            intent.putExtra("status", mEntity.getStatus());
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the same observable registered in initRxBus and cancels the timer, so
        // neither outlives the activity.
        RxBus.get().unregister("wxDetail", wxRun);
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Needs RESULT_OK and non-null data. The item id comes back under "refund_apply".
        if (RESULT_CODE == requestCode && resultCode == RESULT_OK && data != null) {
            String orderItemId = data.getStringExtra("refund_apply");
            if (!TextUtils.isEmpty(orderItemId)) {
                // Scans the whole list without stopping at the first match. Each matching item
                // gets status 3 and the list is redrawn in place, with no server reload.
                for (int i = 0; i < mAdapter.getList().size(); i++) {
                    if (mAdapter.getList().get(i).getOrderItemId().equals(orderItemId)) {
                        mAdapter.getList().get(i).setStatus(3);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (requestCode == RESULT_COMMENT_CODE && resultCode == RESULT_OK) {
            backRefresh();
        }
    }

    /**
     * Reloads the current order, using the id read in onCreate.
     */
    private void backRefresh() {
        mPresenter.orderDetail(UserHolder.getInstance().getToken(), orderId);
    }
}
