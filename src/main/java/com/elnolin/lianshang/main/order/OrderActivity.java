/*
 * Shows the user's orders in six swipeable tabs, five order lists keyed by status 0 to 4 and one
 * after-sales list, and passes each OrderPresenter result to the fragment of the tab it belongs
 * to. onCreate reads the launch flag and then builds the fragments before the ViewPager, because
 * the pager's adapter and offscreen limit are sized from fragmentList. Selecting a tab asks the
 * presenter for that tab's page, and the presenter answers through the OrderContract.View
 * callbacks, which switch on the status or index and call the matching fragment field. Results of
 * screens opened from the lists come back through onActivityResult, which refreshes or trims tabs
 * and then forwards the result to every fragment.
 */
package com.elnolin.lianshang.main.order;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.elnolin.lianshang.MainActivity;
import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.DeliveryEntity;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.OrderEntity;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.bean.RefundEntity;
import com.elnolin.lianshang.custom.BaseFragmentAdapter;
import com.elnolin.lianshang.main.frame.MvpAppCompatActivity;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.utils.DialogUtil;
import com.elnolin.lianshang.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts five OrderFragment tabs and the after-sales OrderRefundFragment tab (position 5) and routes
 * presenter results to them. The status or index in each order callback equals the tab position 0
 * to 4, matching the "extra_order_status" argument each fragment was created with.
 */
public class OrderActivity extends MvpAppCompatActivity<OrderPresenter> implements OrderContract.View, View.OnClickListener {
    private ViewPager mViewPager;
    private TabLayout tabStrip;
    private ImageView backImg;
    /**
     * Page number sent with every list request. Nothing in this class changes it, so each tab
     * selection asks for page 1.
     */
    private int pageIndex = 1;
    /**
     * True when the launcher passed INTENT_STATUS as true. back() then opens MainActivity instead
     * of only finishing.
     */
    private boolean intentStatus = false;

    private final static String TAG = LogUtil.makeLogTag(OrderActivity.class);
    /**
     * Fragments in tab order. Indexes 0 to 4 hold the same OrderFragment objects as the five
     * fields below, and index 5 holds orderRefund. orderDelete indexes into this list by status,
     * so the order must not change.
     */
    List<Fragment> fragmentList;
    private OrderFragment orderAll;
    private OrderFragment orderUnPaid;
    private OrderFragment orderUnPost;
    private OrderFragment orderUnReceive;
    private OrderFragment orderDone;
    private OrderRefundFragment orderRefund;
    private ProgressDialog dialog;
    /**
     * Boolean extra that onCreate reads into intentStatus.
     */
    public static final String INTENT_STATUS = "string_status";
    /**
     * Request code for screens whose result carries a "status" extra naming the tab that
     * onActivityResult refreshes.
     */
    public static final int RESULT_CODE = 1015;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        intentStatus = getIntent().getBooleanExtra(INTENT_STATUS, false);
        initView();
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    private void initView() {
        backImg = (ImageView) findViewById(R.id.order_back_img);
        backImg.setOnClickListener(this);

        // Must run before the pager is set up, because setOffscreenPageLimit and the adapter both
        // read fragmentList.
        initData();
        mViewPager = (ViewPager) findViewById(R.id.order_viewpager);
        tabStrip = (TabLayout) findViewById(R.id.order_tabs);
        ViewPager.OnPageChangeListener mPageChangeLis = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The position is passed as the status, so the answer is routed back to this same
                // tab. For example, selecting position 3 requests status 3, and
                // refreshOrderList(3, response) fills orderUnReceive.
                if (position == 0) {
                    mPresenter.orderList(UserHolder.getInstance().getToken(), 0, pageIndex);

                } else if (position == 1) {
                    mPresenter.orderList(UserHolder.getInstance().getToken(), 1, pageIndex);

                } else if (position == 2) {
                    mPresenter.orderList(UserHolder.getInstance().getToken(), 2, pageIndex);

                } else if (position == 3) {
                    mPresenter.orderList(UserHolder.getInstance().getToken(), 3, pageIndex);

                } else if (position == 4) {
                    mPresenter.orderList(UserHolder.getInstance().getToken(), 4, pageIndex);

                } else if (position == 5) {
                    // The after-sales tab has no status. Its results come back through the refund
                    // callbacks, which go to orderRefund.
                    mPresenter.refundList(UserHolder.getInstance().getToken(), pageIndex);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        mViewPager.addOnPageChangeListener(mPageChangeLis);
        // Six titles in the same order as the six entries of fragmentList.
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("待付款");
        titles.add("待发货");
        titles.add("待收货");
        titles.add("待评价");
        titles.add("售后");
        tabStrip.setTabMode(TabLayout.MODE_FIXED);
        // The offscreen limit equals the fragment count, so all six fragments stay alive. The
        // callbacks below call straight into every tab's fragment, not only the visible one.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        mViewPager.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(), fragmentList, titles));
        tabStrip.setupWithViewPager(mViewPager);

        // ViewPager does not call onPageSelected for the first page when the adapter is set, so
        // the first load of tab 0 is requested here.
        mPresenter.orderList(UserHolder.getInstance().getToken(), 0, pageIndex);
    }

    private void initData() {
        // When the activity is recreated, the FragmentManager already holds the old tab fragments.
        // Reusing them keeps the fields pointing at the fragments that are attached, so the
        // callbacks reach the lists on screen.
        fragmentList = new ArrayList<>();
        orderAll = restoredOrCreate(0);
        orderUnPaid = restoredOrCreate(1);
        orderUnPost = restoredOrCreate(2);
        orderUnReceive = restoredOrCreate(3);
        orderDone = restoredOrCreate(4);
        fragmentList.add(orderAll);
        fragmentList.add(orderUnPaid);
        fragmentList.add(orderUnPost);
        fragmentList.add(orderUnReceive);
        fragmentList.add(orderDone);
        orderRefund = null;
        // The refund fragment has no status argument, so it is found by type. If several were
        // restored, the last one in the list wins.
        List<Fragment> restored = getSupportFragmentManager().getFragments();
        if (restored != null) {
            for (Fragment f : restored) {
                if (f instanceof OrderRefundFragment) {
                    orderRefund = (OrderRefundFragment) f;
                }
            }
        }
        if (orderRefund == null) {
            orderRefund = new OrderRefundFragment();
        }
        fragmentList.add(orderRefund);
    }

    /**
     * Returns the restored OrderFragment whose "extra_order_status" argument equals order, or else
     * a new one. A fragment whose arguments lack the key reads as -1, which never matches the 0 to
     * 4 passed here.
     */
    private OrderFragment restoredOrCreate(int order) {
        List<Fragment> restored = getSupportFragmentManager().getFragments();
        if (restored != null) {
            for (Fragment f : restored) {
                if (f instanceof OrderFragment && f.getArguments() != null
                        && f.getArguments().getInt("extra_order_status", -1) == order) {
                    return (OrderFragment) f;
                }
            }
        }
        return createFragment(order);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_back_img:
                back();
                break;
            default:
                break;
        }
    }

    /**
     * Set by createFragment to the fragment it built last.
     */
    OrderFragment fragment;

    /**
     * Builds an OrderFragment with "extra_order_status" set to order. restoredOrCreate matches
     * restored fragments on this same key.
     */
    private OrderFragment createFragment(int order) {
        fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_order_status", order);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void refreshOrderList(int status, PageBean<OrderEntity> response) {
        switch (status) {
            case 0:
                orderAll.refreshList(response);
                break;
            case 1:
                orderUnPaid.refreshList(response);
                break;
            case 2:
                orderUnPost.refreshList(response);
                break;
            case 3:
                orderUnReceive.refreshList(response);
                break;
            case 4:
                orderDone.refreshList(response);
                break;
            default:
                break;
        }
    }

    @Override
    public void addMoreOrderList(int status, PageBean<OrderEntity> response) {
        switch (status) {
            case 0:
                orderAll.addMoreList(response);
                break;
            case 1:
                orderUnPaid.addMoreList(response);
                break;
            case 2:
                orderUnPost.addMoreList(response);
                break;
            case 3:
                orderUnReceive.addMoreList(response);
                break;
            case 4:
                orderDone.addMoreList(response);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int status) {
        switch (status) {
            case 0:
                orderAll.onFailure();
                break;
            case 1:
                orderUnPaid.onFailure();
                break;
            case 2:
                orderUnPost.onFailure();
                break;
            case 3:
                orderUnReceive.onFailure();
                break;
            case 4:
                orderDone.onFailure();
                break;
            default:
                break;
        }
    }

    @Override
    public void onEmpty(int status) {
        switch (status) {
            case 0:
                orderAll.onEmpty();
                break;
            case 1:
                orderUnPaid.onEmpty();
                break;
            case 2:
                orderUnPost.onEmpty();
                break;
            case 3:
                orderUnReceive.onEmpty();
                break;
            case 4:
                orderDone.onEmpty();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefundFailure() {
        orderRefund.onFailure();
    }

    @Override
    public void onRefundEmpty() {
        orderRefund.onEmpty();
    }

    @Override
    public void refreshRefundList(PageBean<RefundEntity> response) {
        orderRefund.refreshRefundList(response);
    }

    @Override
    public void addMoreRefundList(PageBean<RefundEntity> response) {
        orderRefund.addMoreRefundList(response);
    }

    @Override
    public void remindSend(BaseBean baseBean) {
        orderUnPost.remindSend(baseBean);
    }

    @Override
    public void ensureReceive(BaseBean baseBean, int status) {
        switch (status) {
            case 0:
                orderAll.ensureReceive(baseBean);
                break;
            case 1:
                orderUnPaid.ensureReceive(baseBean);
                break;
            case 2:
                orderUnPost.ensureReceive(baseBean);
                break;
            case 3:
                orderUnReceive.ensureReceive(baseBean);
                break;
            case 4:
                orderDone.ensureReceive(baseBean);
                break;
            default:
                break;
        }
    }

    @Override
    public void orderCancel(int fragmentIndex, BaseBean baseBean) {
        switch (fragmentIndex) {
            case 0:
                orderAll.orderCancel(baseBean);
                break;
            case 1:
                orderUnPaid.orderCancel(baseBean);
                break;
            case 2:
                orderUnPost.orderCancel(baseBean);
                break;
            default:
                break;
        }
    }

    @Override
    public void orderDelete(int status, BaseBean baseBean) {
        // Delete results go back to the tab (0 to 4) that asked.
        if (status >= 0 && status <= 4) {
            ((OrderFragment) fragmentList.get(status)).orderDelete(baseBean);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands a fragment's own request (OrderFragment's 1026) back to that fragment.
        super.onActivityResult(requestCode, resultCode, data);
        // 0x402 is the request code OrderAdapter uses to open OrderDetailActivity. "detailDelete"
        // values 0, 6, 7 and 8 update tab 0, and 4 (the detail's other deletable status) tabs 4 and 0.
        // A missing extra reads as 0, so it also reaches tab 0.
        if (requestCode == 0x402 && resultCode == Activity.RESULT_OK && data != null) {
            int status = data.getIntExtra("detailDelete", 0);
            switch (status) {
                case 0:
                    orderAll.orderDelete(null);
                    break;
                case 6:
                    orderAll.orderDelete(null);
                    break;
                case 7:
                    orderAll.orderDelete(null);
                    break;
                case 4:
                    orderDone.orderDelete(null);
                    // falls through: tab 0 lists it too
                case 8:
                    orderAll.orderDelete(null);
                    break;
            }
        } else if (requestCode == OrderActivity.RESULT_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // A missing "status" extra reads as 0 and refreshes tab 0. Values 6 and 7 also refresh
            // tab 0, and values without a case refresh nothing here.
            int status = data.getIntExtra("status", 0);
            switch (status) {
                case 0:
                    orderAll.backRefresh();
                    break;
                case 1:
                    orderUnPaid.backRefresh();
                    break;
                case 2:
                    orderUnPost.backRefresh();
                    break;
                case 3:
                    orderUnReceive.backRefresh();
                    break;
                case 4:
                    orderDone.backRefresh();
                    break;
                case 6:
                    orderAll.backRefresh();
                    break;
                case 7:
                    orderAll.backRefresh();
                    break;
            }
        }
        // Every result is also passed to each attached fragment as it came, so the comment result
        // (12), which OrderFragment starts through this activity, reaches the fragments.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = 0; i < fragments.size(); i++)
            fragments.get(i).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void paySuccess(int status, ModelHttpBean<String> response) {
        switch (status) {
            case 0:
                orderAll.paySuccess(response);
                break;
            case 1:
                orderUnPaid.paySuccess(response);
                break;
            default:
                break;
        }
    }

    @Override
    public void getExpressInfo(int status, String icon, DeliveryEntity response) {
        switch (status) {
            case 0:
                orderAll.getExpressInfo(icon, response);
                break;
            case 1:
                orderAll.getExpressInfo(icon, response);
                break;
            case 2:
                orderAll.getExpressInfo(icon, response);
                break;
            case 3:
                orderAll.getExpressInfo(icon, response);
                break;
            case 4:
                orderAll.getExpressInfo(icon, response);
                break;
            default:
                break;
        }
    }

    /**
     * 再次购买的结果返回
     */
    @Override
    public void cartBuyAgain(int status, BaseBean data) {
        switch (status) {
            case 0:
                orderAll.cartBuyAgain();
                break;
            case 1:
                orderAll.cartBuyAgain();
                break;
            case 2:
                orderAll.cartBuyAgain();
                break;
            case 3:
                orderAll.cartBuyAgain();
                break;
            case 4:
                orderAll.cartBuyAgain();
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        // Dismisses any dialog still showing before creating a new one, so back-to-back
        // showLoading calls leave one dialog open.
        hideLoading();
        dialog = DialogUtil.showProgressDialog(this, this.getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is skipped for the back key, so back() decides whether MainActivity is opened
        // before the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        // When launched with INTENT_STATUS true, starts MainActivity with "flag_order" set to
        // "order" and then finishes. Otherwise it only finishes.
        if (intentStatus) {
            Intent intent = new Intent(OrderActivity.this, MainActivity.class);
            intent.putExtra("flag_order", "order");
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }
}
