/*
 * Shows the user's unused coupons for a goods package and lets the user pick one, returning it to
 * the caller as an activity result. onCreate reads the package id, total price, current coupon id
 * and a map of coupons already taken, then initView sets up the list and calls refresh. That makes
 * XRecyclerView call onRefresh, which asks the presenter for page 1; load-more asks for the next
 * page held in page. The presenter answers through refreshCouponList, addMoreCouponList, onEmpty
 * or onFailure, which switch between the list, empty and error layouts. A tapped coupon is
 * accepted only if the adapter has marked it as selectable.
 */
package com.elnolin.lianshang.main.coupon;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.CouponEntity;
import com.elnolin.lianshang.bean.Page;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.bean.SerializableMap;
import com.elnolin.lianshang.main.frame.MvpAppCompatActivity;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.utils.DialogUtil;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.UIUtil;
import com.elnolin.lianshang.utils.WebViewUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 优惠券
 */
public class CouponActivity extends MvpAppCompatActivity<CouponPresenter> implements CouponContract.View, View.OnClickListener, XRecyclerView.LoadingListener {
    private static final String TAG = LogUtil.makeLogTag(CouponActivity.class);

    public static final int RESULT_CODE = 1056;

    public static final String EXTRA_COUPON_PRICE = "extra_coupon_price_back_to_adapter";
    public static final String EXTRA_COUPON_ID = "extra_coupon_id";
    public static final String EXTRA_COUPON_PACKAGEID = "extra_coupon_package_id";
    public static final String EXTRA_COUPON_TOTAL_PRICE = "extra_coupon_total_price_cart";
    public static final String EXTRA_COUPON_USED = "extra_coupon_used";

    /**
     * Paging state from the latest response; onLoadMore reads it, so it is null until a first page
     * has loaded.
     */
    private Page page;
    private XRecyclerView mRecycleView;
    private CouponAdapter mAdapter;
    private String goodsPackageId;
    private double totalPrice;
    private String couponId;
    private RelativeLayout empty_page;
    private RelativeLayout error_page;
    private ProgressDialog dialog;
    /**
     * Map of coupons already applied elsewhere, handed to the adapter to decide which coupons
     * count as taken.
     */
    private SerializableMap couponMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        goodsPackageId = getIntent().getStringExtra(EXTRA_COUPON_PACKAGEID);
        // Missing total price defaults to 0, which onRefresh then sends as the string "0.0".
        totalPrice = getIntent().getDoubleExtra(EXTRA_COUPON_TOTAL_PRICE, 0);
        couponId = getIntent().getStringExtra(EXTRA_COUPON_ID);
        // The map is read through getExtras and cast, so the extras bundle must be present when
        // this activity starts.
        couponMap = (SerializableMap) getIntent().getExtras().get(EXTRA_COUPON_USED);
        initView();
    }


    private void initView() {
        ImageView mBackImg = (ImageView) findViewById(R.id.coupon_back_img);
        TextView mDescTv = (TextView) findViewById(R.id.coupon_desc_tv);
        mRecycleView = (XRecyclerView) findViewById(R.id.coupon_recycle_view);
        mRecycleView.setLoadingMoreText("玩命加载中…", "没有更多了");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setLoadingListener(this);
        // The adapter starts with no list; rows appear once refreshCouponList supplies the first
        // page.
        mAdapter = new CouponAdapter(this, null,couponMap);
        mRecycleView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position is one ahead of the adapter index, so every lookup here uses
                // i - 1. A coupon with any reason text is refused outright.
                if (TextUtils.isEmpty(mAdapter.getItem(i - 1).getReason())) {
                    // isUsed is written by the adapter while binding, so this check depends on the
                    // row having been bound first; 2 means the coupon may be chosen.
                    if (mAdapter.getItem(i - 1).getIsUsed() == 2) {
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA_COUPON_PRICE, mAdapter.getItem(i - 1).getPreferentialPrice());
                        intent.putExtra(EXTRA_COUPON_ID, mAdapter.getItem(i - 1).getUserCouponId());
                        intent.putExtra(EXTRA_COUPON_PACKAGEID, goodsPackageId);
                        // The caller receives the chosen coupon's price, its user coupon id and
                        // the package id it was passed, letting it match the result to that
                        // package.
                        setResult(RESULT_OK, intent);
                        finish();
                    } else{
                        //其他商品使用则提示
                        UIUtil.showShortToast(getString(R.string.current_coupon_has_used_by_other_goods));
                    }
                } else {
                    //不可使用
                    UIUtil.showShortToast(getString(R.string.coupon_can_not_use));
                }
            }
        });

        empty_page = (RelativeLayout) findViewById(R.id.empty_page);
        empty_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the empty or error page simply retries by refreshing, which reloads from
                // page 1.
                mRecycleView.refresh();
            }
        });
        error_page = (RelativeLayout) findViewById(R.id.error_page);
        error_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRecycleView.refresh();
            }
        });

        mBackImg.setOnClickListener(this);
        mDescTv.setOnClickListener(this);
        // Triggers the first load: refresh makes XRecyclerView call onRefresh.
        mRecycleView.refresh();
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    @Override
    public void showLoading() {
        // Any dialog already open is dismissed first, so repeated showLoading calls do not stack
        // dialogs.
        hideLoading();
        dialog = DialogUtil.showProgressDialog(this, getResources().getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    @Override
    public void refreshCouponList(int status, PageBean<CouponEntity> response) {
        mRecycleView.setVisibility(View.VISIBLE);
        empty_page.setVisibility(View.GONE);
        error_page.setVisibility(View.GONE);
        // Ends the pull-to-refresh animation before the list is replaced.
        mRecycleView.refreshComplete();
        mAdapter.updateList(response.getData().getList());
        page = response.getData().getPage();
        // If the previously chosen coupon is on this page, the adapter is told to mark it with the
        // check image.
        for (int i = 0; i < response.getData().getList().size(); i++) {
            if(response.getData().getList().get(i).getUserCouponId().equals(couponId)) {
                mAdapter.setCheck(couponId);
            }
        }
        // When the current page equals the page count, for example page 2 of 2, load-more is
        // switched off.
        if (page.getPage() == page.getPage_count()) {
            mRecycleView.loadMoreEnd();
        }
    }

    @Override
    public void addMoreCouponList(int status, PageBean<CouponEntity> response) {
        mRecycleView.setVisibility(View.VISIBLE);
        // Appends into the adapter's own list and then notifies, so rows already shown keep their
        // positions.
        mAdapter.getList().addAll(response.getData().getList());

        page = response.getData().getPage();

        mAdapter.notifyDataSetChanged();
        mRecycleView.loadMoreComplete();
        if (page.getPage() == page.getPage_count()) {
            mRecycleView.loadMoreEnd();
        }
    }

    @Override
    public void addCoupon(BaseBean response) {

    }


    @Override
    public void onFailure(int status) {
        // Both refresh and load-more animations are stopped and load-more is disabled, then the
        // list is emptied and only the error page stays visible.
        mRecycleView.refreshComplete();
        mRecycleView.loadMoreComplete();
        mRecycleView.loadMoreEnd();
        mAdapter.getList().clear();
        mAdapter.notifyDataSetChanged();
        mRecycleView.setVisibility(View.GONE);
        empty_page.setVisibility(View.GONE);
        error_page.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEmpty(int status) {
        mRecycleView.refreshComplete();
        mRecycleView.loadMoreComplete();
        // Same reset as onFailure, but the empty page is shown instead of the error page.
        mRecycleView.loadMoreEnd();
        mAdapter.getList().clear();
        mAdapter.notifyDataSetChanged();
        mRecycleView.setVisibility(View.GONE);
        empty_page.setVisibility(View.VISIBLE);
        error_page.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.coupon_back_img:
                finish();
                break;
            case R.id.coupon_desc_tv:
                // Opens the coupon description page in the in-app web view, titled with the
                // coupon_desc string.
                WebViewUtil.jumpToWebView(
                        this,
                        getResources().getString(R.string.coupon_desc),
                        "http://h5.coupon.example/partner/ticket_dec.html",
                        "1");
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Always requests page 1 of unused coupons; totalPrice is turned into a string by
        // concatenation, so 99.5 is sent as "99.5".
        mPresenter.getCouponList(UserHolder.getInstance().getToken(), 1, CouponPresenter.COUPON_STATUS_ENABLE, goodsPackageId, totalPrice + "");
    }

    @Override
    public void onLoadMore() {
        // Requests the page after the last one loaded, so page 2 of 3 leads to a request for page
        // 3; this relies on page having been set by an earlier response.
        mPresenter.getCouponList(UserHolder.getInstance().getToken(), page.getPage() + 1, CouponPresenter.COUPON_STATUS_ENABLE, goodsPackageId, totalPrice + "");
    }
}
