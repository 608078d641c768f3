/*
 * Shows one tab of the user's orders, filtered by the status in its arguments, and turns row
 * actions into presenter calls on the hosting OrderActivity. The XRecyclerView's refresh and
 * load-more callbacks request page 1 or the next page. The public methods refreshList,
 * addMoreList, onEmpty and onFailure take a loaded page or an outcome and switch between the list,
 * the empty page and the error page. For payment, a server response is passed either to the Alipay
 * PayTask on a worker thread, whose result returns through MyHandler, or to the WeChat API. A
 * non-empty "wx" RxBus event, or a return from the detail or comment screens, reloads the list.
 */
package com.elnolin.lianshang.main.order;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.alipay.sdk.app.PayTask;
import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.DeliveryEntity;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.OrderDetailListEntity;
import com.elnolin.lianshang.bean.OrderEntity;
import com.elnolin.lianshang.bean.Page;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.main.cart.ShoppingCartActivity;
import com.elnolin.lianshang.main.goods.comment.GoodsCommentActivity;
import com.elnolin.lianshang.main.order.detail.OrderDetailActivity;
import com.elnolin.lianshang.main.order.express.CheckExpressActivity;
import com.elnolin.lianshang.main.pay.PayWayDialog;
import com.elnolin.lianshang.main.paypwd.SetPayPwdRexPhoneActivity;
import com.elnolin.lianshang.main.wallet.PayDialog;
import com.elnolin.lianshang.utils.AuthResult;
import com.elnolin.lianshang.utils.CommonTipDialog;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.PayResult;
import com.elnolin.lianshang.utils.RxBus;
import com.elnolin.lianshang.utils.UIUtil;
import com.elnolin.lianshang.utils.WxPayStatusUtil;
import com.google.gson.GsonBuilder;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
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
 * The unchecked warning comes from casting Message.obj to Map<String, String> in MyHandler.
 */
@SuppressWarnings("unchecked")
public class OrderFragment extends Fragment implements XRecyclerView.LoadingListener, OrderClickListener {

    private static final String TAG = LogUtil.makeLogTag(OrderFragment.class);

    /**
     * Argument key for the order status; onCreateView reads the same literal string, so the two
     * must stay equal.
     */
    public static final String EXTRA_ORDER_STATUS = "extra_order_status";
    /**
     * Request code for the order detail screen; because the fragment itself starts that screen,
     * onActivityResult here reloads on it.
     */
    public static final int RESULT_CODE = 1026;
    /**
     * Request code for the comment screen, which the host activity starts rather than this
     * fragment.
     */
    public static final int RESULT_COMMENT_CODE = 12;
    /**
     * Order status this tab lists, passed along with most presenter calls; -1 turns off loading in
     * onRefresh and onLoadMore.
     */
    private int status;
    private XRecyclerView mRecycleView;
    private OrderAdapter mAdapter;
    /**
     * Paging info from the last response; onLoadMore asks for getPage() + 1, and load-more is
     * ended once getPage() equals getPage_count().
     */
    private Page page;
    private View view;

    /**
     * One cancel dialog, created in initView and reused by every cancel click, which replaces its
     * listeners each time.
     */
    private OrderCancelDialog dialog;

    /**
     * Message.what value for the Alipay result that pay() posts from its worker thread.
     */
    private static final int SDK_PAY_FLAG = 1; //支付宝
    /**
     * Message.what value for auth results; MyHandler reports their status and code in a toast.
     */
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Set from PayWayDialog on confirm; paySuccess later reads it, with 1 sending the data to
     * Alipay and 2 to WeChat, while 3 and 4 first need a pay password.
     */
    private int payWay; //支付方式
    /**
     * WeChat API instance that wxPay uses to send the PayReq.
     */
    private IWXAPI api;
    /**
     * Shown instead of the list when a load returns nothing; a click retries.
     */
    private RelativeLayout empty_page;
    /**
     * Shown instead of the list when a load fails; a click retries.
     */
    private RelativeLayout error_page;

    /**
     * Kept so onDestroy can unregister this same observable from the "wx" subject.
     */
    private Observable<String> wxRun;

    /**
     * The no-argument Handler constructor binds it to the looper of the thread that builds the
     * fragment, so pay() can post results from its worker thread for UI work there.
     */
    private final Handler mHandler = new MyHandler(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        view = inflater.inflate(R.layout.fragment_order, container, false);

        //微信注册 到微信服务器
        WXAPIFactory.createWXAPI(UserHolder.getInstance(), null).registerApp("YOUR_WX_APP_ID");
        // A second API instance, made with the app id, is the one kept for sending pay requests.
        api = WXAPIFactory.createWXAPI(UserHolder.getInstance(), "YOUR_WX_APP_ID");

        // getArguments() must not be null, so the fragment must be created with a Bundle; a Bundle
        // without this key gives status 0.
        status = getArguments().getInt("extra_order_status");
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are wired once the host activity exists, using the view inflated in onCreateView.
        initView();
    }

    private void initView() {
        mRecycleView = view.findViewById(R.id.order_fragment_recycle_view);
        mRecycleView.setLoadingMoreText("玩命加载中…", "没有更多了");
        //给RecyclerView设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycleView.setLayoutManager(layoutManager);
        //设置线性分割线
        Drawable dividerDrawable = ContextCompat.getDrawable(UserHolder.getInstance(), R.drawable.divider_goods_detail);
        // DividerItemDecoration is an inner class of XRecyclerView, so it is built through the
        // view instance.
        mRecycleView.addItemDecoration(mRecycleView.new DividerItemDecoration(dividerDrawable));
        //初始化recycleView的适配器,点击
        mAdapter = new OrderAdapter(getActivity(), null, this);
        mRecycleView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                // The -1 shifts the click position past the header row XRecyclerView puts before
                // the items, so position 1 reads item 0.
                intent.putExtra("extra_order_id", mAdapter.getItem(position - 1).getOrderId());
                // Started from the fragment so the result reaches onActivityResult here with
                // RESULT_CODE.
                startActivityForResult(intent, OrderFragment.RESULT_CODE);

            }
        });
        //设置监听,上拉刷新监听
        mRecycleView.setLoadingListener(this);

        dialog = new OrderCancelDialog(getContext());
        //初始化rxbus
        initRxBus();
        //空页面
        empty_page = view.findViewById(R.id.empty_page);
        empty_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // refresh() ends up in onRefresh, which reloads page 1.
                mRecycleView.refresh();
            }
        });
        //错误页面
        error_page = view.findViewById(R.id.error_page);
        error_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the error page also reloads page 1.
                mRecycleView.refresh();
            }
        });

    }

    private void initRxBus() {
        // Subscribes to the "wx" subject; onDestroy unregisters the same observable.
        wxRun = RxBus.get().register("wx", String.class);
        wxRun.subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                // Only a non-empty payload reloads; an empty or null string is ignored.
                if (!TextUtils.isEmpty(s)) {
                    mRecycleView.refresh();
                }

            }
        });
    }

    public void refreshList(PageBean<OrderEntity> response) {
        // Restores the list after an empty or error state and replaces the rows with the first
        // page.
        mRecycleView.setVisibility(View.VISIBLE);
        empty_page.setVisibility(View.GONE);
        error_page.setVisibility(View.GONE);
        mAdapter.updateList(response.getData().getList());
        page = response.getData().getPage();

        //相关提示信息
        mRecycleView.refreshComplete();
        // With one page, or page 3 of 3, load-more is ended so no request is made past the last
        // page.
        if (page.getPage() == page.getPage_count()) {
            mRecycleView.loadMoreEnd();
        }

    }

    public void addMoreList(PageBean<OrderEntity> response) {
        mRecycleView.setVisibility(View.VISIBLE);
        // Appends straight into the adapter's list, so notifyDataSetChanged is needed to redraw.
        mAdapter.getList().addAll(response.getData().getList());
        page = response.getData().getPage();
        mAdapter.notifyDataSetChanged();
        mRecycleView.loadMoreComplete();
        // The same last-page check as refreshList, applied after each appended page.
        if (page.getPage() == page.getPage_count()) {
            mRecycleView.loadMoreEnd();
        }
    }

    //数据错误
    public void onFailure() {
        // Stops both spinners, clears the rows and shows the error page, whose click retries.
        mRecycleView.refreshComplete();
        mRecycleView.loadMoreComplete();
        mRecycleView.loadMoreEnd();
        mAdapter.getList().clear();
        mAdapter.notifyDataSetChanged();
        mRecycleView.setVisibility(View.GONE);
        empty_page.setVisibility(View.GONE);
        error_page.setVisibility(View.VISIBLE);
    }

    public void onEmpty() {
        // Like onFailure, but shows the empty page instead of the error page.
        mRecycleView.refreshComplete();
        mRecycleView.loadMoreComplete();
        mRecycleView.loadMoreEnd();
        mAdapter.getList().clear();
        mAdapter.notifyDataSetChanged();
        mRecycleView.setVisibility(View.GONE);
        empty_page.setVisibility(View.VISIBLE);
        error_page.setVisibility(View.GONE);
    }

    public void remindSend(BaseBean baseBean) {
        // Each of these reply handlers shows the server message, then reloads so the rows show the
        // new order state.
        UIUtil.showShortToast(baseBean.getMsg());
        mRecycleView.refresh();
    }

    public void ensureReceive(BaseBean baseBean) {
        UIUtil.showShortToast(baseBean.getMsg());
        mRecycleView.refresh();

    }

    public void orderCancel(BaseBean baseBean) {
        UIUtil.showShortToast(baseBean.getMsg());
        // The cancel dialog closes only here, after the reply, so an empty reason leaves it open.
        dialog.dismiss();
        mRecycleView.refresh();
    }

    public void orderDelete(BaseBean baseBean) {
        // Only this handler tolerates a null reply; it still reloads.
        if (baseBean != null) {
            UIUtil.showShortToast(baseBean.getMsg());
        }
        mRecycleView.refresh();
    }

    //返回刷新页面
    public void backRefresh() {
        mRecycleView.refresh();
    }

    //刷新列表
    @Override
    public void onRefresh() {
        // reset() clears the no-more-data state left by loadMoreEnd before page 1 is requested
        // again.
        if (status != -1) {
            mRecycleView.reset();
            ((OrderActivity) getActivity()).mPresenter.orderList(UserHolder.getInstance().getToken(), status, 1);
        }

    }

    @Override
    public void onLoadMore() {
        // Relies on page having been set by an earlier refreshList.
        if (status != -1) {
            ((OrderActivity) getActivity()).mPresenter.orderList(UserHolder.getInstance().getToken(), status, page.getPage() + 1);
        }

    }

    /*
     * 根据参数做点击操作
     *
     * **/
    @Override
    public void onOrderClick(int clickId, final OrderEntity entity) {

        // clickId picks the action for the tapped order; ids other than 1 to 8 do nothing.
        if (clickId == 1) {
            //删除订单
            final CommonTipDialog dialog = new CommonTipDialog(getActivity());
            dialog.setOnSubmitClick(new CommonTipDialog.onSubmitClickListener() {
                @Override
                public void onSubmitClick() {
                    ((OrderActivity) getActivity()).mPresenter.orderDelete(UserHolder.getInstance().getToken(),
                            entity.getOrderId(), status);
                }
            });

            // Cancel only closes the dialog; nothing is sent.
            dialog.setOnCancelClick(new CommonTipDialog.onCancelClickListener() {
                @Override
                public void onCancelClick() {
                    dialog.dismiss();
                }
            });
            dialog.show();
            dialog.setTitle("温馨提示");
            dialog.setContent("确定删除该订单吗？");


        } else if (clickId == 2) {
            //查看物流
            ((OrderActivity) getActivity()).mPresenter.getExpressInfo(UserHolder.getInstance().getToken(),
                    entity.getOrderId(), status, entity.getOrderItemList().get(0).getImageUrl());

        } else if (clickId == 3) {
            //再次购买
            String cartJson = new GsonBuilder().create().toJson(entity.getOrderItemList());
            ((OrderActivity) getActivity()).mPresenter.cartBuyAgain(UserHolder.getInstance().getToken(),
                    cartJson, status);


        } else if (clickId == 4) {
            //取消订单
            dialog.setOnCancelClick(new OrderCancelDialog.onCancelClickListener() {
                // Listeners are replaced on each click so that submit acts on the order that was
                // just tapped.
                @Override
                public void onCancelClick() {
                    dialog.dismiss();
                }
            });
            dialog.setOnSubmitClick(new OrderCancelDialog.onSubmitClickListener() {
                @Override
                public void onSubmitClick() {
                    String reason = dialog.getReason();
                    // An empty reason sends nothing and shows a toast, keeping the dialog open for
                    // input.
                    if (!TextUtils.isEmpty(reason)) {
                        ((OrderActivity) getActivity()).mPresenter.orderCancel(UserHolder.getInstance().getToken(),
                                entity.getStatus(), entity.getOrderId(), status, reason);
                    } else {
                        UIUtil.showLongToast("请您输入取消的原因");
                    }
                }
            });
            dialog.show();


        } else if (clickId == 5) {
            //去付款
            final PayWayDialog payWayDialog = new PayWayDialog(getActivity());
            // The negative button confirms the chosen pay method here.
            payWayDialog.onNegativeButtonClickListener(new PayWayDialog.onNegativeButtonClickListener() {
                @Override
                public void onNegativeClick() {
                    payWay = payWayDialog.getPayWay();
                    // Methods 3 and 4 need the user's pay password; every other method is sent
                    // with a null password.
                    if (payWay == 4 || payWay == 3) {
                        //判断有没有支付密码
                        if (UserHolder.getInstance().getLoginUser().getIsPayPassword() == 2) {
                            // Reached when IsPayPassword is 2; the user is offered the screen to
                            // set a password.
                            final CommonTipDialog tipDialog = new CommonTipDialog(getContext(),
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
                                    Intent intent = new Intent(getContext(), SetPayPwdRexPhoneActivity.class);
                                    // extra_pwd_status 1 is passed to the set-password screen.
                                    intent.putExtra("extra_pwd_status", 1);
                                    startActivity(intent);
                                }
                            });
                            tipDialog.show();
                        } else {
                            //有支付密码弹出弹框
                            PayDialog dialog = new PayDialog(OrderFragment.this.getContext(), new PayDialog.InputComplete() {
                                @Override
                                public void inputComplete(String pwd) {
                                    ((OrderActivity) getActivity()).mPresenter.orderPay(UserHolder.getInstance().getToken(),
                                            entity.getOrderId(), payWay, pwd, status);

                                }
                            });
                            // PayDialog collects the password, and its inputComplete callback
                            // sends orderPay with it.
                            dialog.show();
                        }
                    } else {
                        ((OrderActivity) getActivity()).mPresenter.orderPay(UserHolder.getInstance().getToken(),
                                entity.getOrderId(), payWay, null, status);
                    }


                }
            });
            payWayDialog.show();
            // The dialog shows the order's real price as text.
            payWayDialog.setTotalPrice("" + entity.getRealPrice());


        } else if (clickId == 6) {
            //提醒发货

            ((OrderActivity) getActivity()).mPresenter.remindSend(UserHolder.getInstance().getToken(),
                    entity.getOrderId());


        } else if (clickId == 7) {
            //确认收货
            final CommonTipDialog dialog = new CommonTipDialog(getActivity());
            dialog.setOnSubmitClick(new CommonTipDialog.onSubmitClickListener() {
                @Override
                public void onSubmitClick() {
                    ((OrderActivity) getActivity()).mPresenter.ensureReceive(UserHolder.getInstance().getToken(),
                            entity.getOrderId(), status);
                }
            });

            dialog.setOnCancelClick(new CommonTipDialog.onCancelClickListener() {
                @Override
                public void onCancelClick() {
                    dialog.dismiss();
                }
            });
            dialog.show();
            dialog.setTitle("温馨提示");
            dialog.setContent("要确认收货嘛？");

        } else if (clickId == 8) {
            //评价
            Intent intent = new Intent(getActivity(), GoodsCommentActivity.class);
            intent.putExtra("order_id", entity.getOrderId());
            intent.putExtra("goods_img", entity.getOrderItemList().get(0).getImageUrl());
            getActivity().startActivityForResult(intent, RESULT_COMMENT_CODE);


        }
    }

    //获取物流信息
    public void getExpressInfo(String imgUrl, DeliveryEntity entity) {
        // Passes the delivery fields, plus the first item's image URL, to the express screen.
        Intent intent = new Intent(getContext(), CheckExpressActivity.class);
        intent.putExtra("expressName", entity.getExpressName());
        intent.putExtra("expressCode", entity.getExpressCode());
        intent.putExtra("expressPy", entity.getExpressPy());
        intent.putExtra("expressPhone", entity.getExpressPhone());
        intent.putExtra("expressImg", imgUrl);
        startActivity(intent);
    }

    //再来一单
    public void cartBuyAgain() {
        // Opens the cart after a buy-again request.
        startActivity(new Intent(getActivity(), ShoppingCartActivity.class));
    }

    //去付款返回
    public void paySuccess(ModelHttpBean<String> response) {
        // Empty data only reloads the list; otherwise payWay 1 treats the data as an Alipay order
        // string and 2 as WeChat JSON, and any other payWay with data does nothing.
        if (TextUtils.isEmpty(response.getData())) {
            mRecycleView.refresh();
        } else {

            if (payWay == 1) {
                pay(response.getData());
            } else if (payWay == 2) {  //微信
                // Static flag set to 1 before the WeChat request is sent; it is shared with other
                // code.
                WxPayStatusUtil.wxPayStatus = 1;
                wxPay(response.getData());
            }


        }


    }

    /**
     * Static and holding only a weak reference, so a queued pay result does not keep the fragment
     * alive.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<OrderFragment> orderFragment;

        MyHandler(OrderFragment orderFragment) {
            this.orderFragment = new WeakReference<>(orderFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            OrderFragment orderFragment = this.orderFragment.get();
            // Messages that arrive after the fragment is collected or detached are dropped.
            if (orderFragment != null && orderFragment.isAdded()) {
                switch (msg.what) {
                    case SDK_PAY_FLAG:
                        // msg.obj is the map returned by payV2 in pay().
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            UIUtil.showShortToast("支付成功");
                            orderFragment.mRecycleView.refresh();

                        } else {
                            // Any other status also reloads, so the rows follow the server's state
                            // whatever the outcome.
                            orderFragment.mRecycleView.refresh();
                        }
                        break;
                    case SDK_AUTH_FLAG:
                        // The auth code is shown in the toast whether or not auth succeeds.
                        AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                        String resultStatus1 = authResult.getResultStatus();
                        // 判断resultStatus 为“9000”且result_code
                        // 为“200”则代表授权成功
                        if (TextUtils.equals(resultStatus1, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                            UIUtil.showShortToast("授权成功\n"
                                    + String.format("authCode:%s", authResult.getAuthCode()));
                        } else {
                            // 其他状态值则为授权失败
                            UIUtil.showShortToast("授权失败"
                                    + String.format("authCode:%s", authResult.getAuthCode()));

                        }
                        break;

                }
            }
        }
    }

    /**
     * 支付宝
     *
     * @param orderInfo 订单信息
     */
    public void pay(final String orderInfo) {
        // 在子线程中调用
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the user finishes, which is why it runs on this separate
                // thread.
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result map is handed to mHandler as SDK_PAY_FLAG for UI handling.
                mHandler.sendMessage(msg);
            }
        };
        // Each call starts a new thread.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void wxPay(String payInfo) {
        try {
            if (!TextUtils.isEmpty(payInfo)) {
                JSONObject json = new JSONObject(payInfo);
                // A reply holding "retcode" is treated as an error and its retmsg is shown.
                if (!json.has("retcode")) {
                    // Fields are copied from fixed JSON keys; a missing key throws JSONException,
                    // which the catch below reports.
                    PayReq req = new PayReq();
                    req.appId = json.getString("appid");
                    req.partnerId = json.getString("partnerid");
                    req.prepayId = json.getString("prepayid");
                    req.nonceStr = json.getString("noncestr");
                    req.timeStamp = json.getString("timestamp");
                    req.packageValue = json.getString("package");
                    req.sign = json.getString("sign");
                    req.extData = "app data";

                    // The request goes through the api created with the app id in onCreateView.
                    api.sendReq(req);
                    UIUtil.showShortToast("正在调用微信支付，请稍等...");
                } else {
                    LogUtil.d("PAY_GET", "返回错误" + json.getString("retmsg"));
                    UIUtil.showShortToast("返回错误" + json.getString("retmsg"));
                }
            } else {
                // An empty payInfo never reaches JSON parsing.
                LogUtil.d("PAY_GET", "服务器请求错误");
                UIUtil.showShortToast("服务器请求错误");
            }
        } catch (Exception e) {
            // Any exception, including parse errors, is logged and shown as a toast.
            LogUtil.e("PAY_GET", "异常：" + e.getMessage());
            UIUtil.showShortToast("异常：" + e.getMessage());
        }

    }

    /**
     * Empty hook; nothing is shown while loading.
     */
    public void hideLoading() {

    }

    /**
     * Empty hook, paired with hideLoading.
     */
    public void showLoading() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A comment result reloads only the list whose status is 4; coming back from a detail this
        // tab opened (RESULT_CODE), whatever its result, reloads this tab.
        if (requestCode == RESULT_COMMENT_CODE && resultCode == getActivity().RESULT_OK) {
            if (status == 4) {
                backRefresh();
            }
        } else if (requestCode == RESULT_CODE) {
            backRefresh();
        }


    }


    //解注册
    @Override
    public void onDestroy() {
        // Unregistering the bus and dropping queued messages stops reloads after the view is gone.
        RxBus.get().unregister("wx", wxRun);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
