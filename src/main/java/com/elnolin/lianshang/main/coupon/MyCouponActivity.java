/*
 * Shows the signed-in user's current coupons in a pull-to-refresh list and lets them add a coupon
 * by code. The list's refresh and load-more callbacks ask the presenter for page 1 or for the next
 * page, both with status 1. The presenter's results come back through the CouponContract.View
 * callbacks, which switch between the list, the empty page and the error page. The shared page
 * field holds the last page info received and decides both the next page number and when load-more
 * is turned off. Other buttons open the description web page or the used and expired coupons
 * screen, or go back.
 */
package com.elnolin.lianshang.main.coupon;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.CouponEntity;
import com.elnolin.lianshang.bean.Page;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.main.WebViewActivity;
import com.elnolin.lianshang.main.frame.MvpAppCompatActivity;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.utils.DialogUtil;
import com.elnolin.lianshang.utils.UIUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 我的优惠券
 */
public class MyCouponActivity extends MvpAppCompatActivity<CouponPresenter> implements CouponContract.View
        , XRecyclerView.LoadingListener, View.OnClickListener {

    private XRecyclerView mRecycleView;
    private MyCouponAdapter mAdapter;
    private ProgressDialog dialog;
    private RelativeLayout error_page;
    private RelativeLayout empty_page;
    private TextView mAddTv;
    private TextView mUselessTv;
    private TextView mDescTv;
    private CouponAddDialog addDialog;
    /**
     * Paging info from the latest successful list result. It stays null until the first result
     * arrives, and onLoadMore reads it to work out the next page.
     */
    private Page page;

    private ImageView backImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        initView();
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }


    private void initView() {
        // Created once and reused on every tap of the add button; its listeners are set again on
        // each tap.
        addDialog = new CouponAddDialog(this);
        backImg = (ImageView) findViewById(R.id.my_coupon_back_img);
        mAddTv = (TextView) findViewById(R.id.my_coupon_add_tv);
        mUselessTv = (TextView) findViewById(R.id.my_coupon_useless_tv);
        mDescTv = (TextView) findViewById(R.id.my_coupon_desc_tv);
        mDescTv.setOnClickListener(this);
        backImg.setOnClickListener(this);
        mAddTv.setOnClickListener(this);
        mUselessTv.setOnClickListener(this);
        mRecycleView = (XRecyclerView) findViewById(R.id.my_coupon_recycle_view);
        mRecycleView.setLoadingMoreText("玩命加载中…", "没有更多了");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setLoadingListener(this);
        // Starts with a null list; refreshCouponList fills it later through updateList.
        mAdapter = new MyCouponAdapter(this, null);
        mRecycleView.setAdapter(mAdapter);

        empty_page = (RelativeLayout) findViewById(R.id.empty_page);
        // Tapping the empty or error page retries by starting a list refresh, which leads to
        // onRefresh.
        empty_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecycleView.refresh();
            }
        });
        error_page = (RelativeLayout) findViewById(R.id.error_page);
        error_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecycleView.refresh();
            }
        });

        // Starts the first load as soon as the views are wired; this ends up in onRefresh with
        // page 1.
        mRecycleView.refresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_coupon_add_tv:
                // Cancel only dismisses the dialog and does not clear what was typed.
                addDialog.setOnCancelClickListener(new CouponAddDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick() {
                        addDialog.dismiss();
                    }
                });
                // Submit sends the typed code with the user's token. The dialog stays open until
                // addCoupon gets the reply, and only then is it cleared and dismissed.
                addDialog.setOnSubmitClickListener(new CouponAddDialog.OnSubmitClickListener() {
                    @Override
                    public void onSubmitClick() {
                        String coupon = addDialog.getCoupon();
                        mPresenter.addCoupon(UserHolder.getInstance().getToken(),coupon);
                    }
                });
                addDialog.show();

                break;
            case R.id.my_coupon_back_img:
                onBackPressed();
                break;
            case R.id.my_coupon_desc_tv:
                Intent intents = new Intent(MyCouponActivity.this, WebViewActivity.class);
                // Opens the coupon description page in the in-app web view, passing its address
                // and a title from resources.
                intents.putExtra("url", "http://h5.coupon.example/partner/ticket_dec.html");
                intents.putExtra("title", getString(R.string.coupon_desc));
                startActivity(intents);
                break;
            case R.id.my_coupon_useless_tv:
                Intent intent = new Intent(this, MyCouponUselessActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        // Dismisses any progress dialog still showing before creating a new one, so repeated
        // showLoading calls leave only one visible.
        hideLoading();
        dialog = DialogUtil.showProgressDialog(MyCouponActivity.this, getResources().getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void refreshCouponList(int status, PageBean<CouponEntity> response) {
        // 刷新数据
        mRecycleView.setVisibility(View.VISIBLE);
        empty_page.setVisibility(View.GONE);
        error_page.setVisibility(View.GONE);
        // Replaces the whole adapter list with the first page, unlike addMoreCouponList, which
        // appends.
        mAdapter.updateList(response.getData().getList());
        page = response.getData().getPage();
        mRecycleView.refreshComplete();
        // When the current page equals the page count, load-more is turned off; for example, page
        // 1 of 1 ends it right after the first refresh.
        if (page.getPage() == page.getPage_count()) {
            mRecycleView.loadMoreEnd();
        }
    }

    @Override
    public void addMoreCouponList(int status, PageBean<CouponEntity> response) {
        mRecycleView.setVisibility(View.VISIBLE);
        // Appends to the adapter's own list in place and then notifies it, so the new rows appear
        // below the existing ones.
        mAdapter.getList().addAll(response.getData().getList());
        page = response.getData().getPage();
        mAdapter.notifyDataSetChanged();
        mRecycleView.loadMoreComplete();
        if (page.getPage() == page.getPage_count()) {
            mRecycleView.loadMoreEnd();
        }
    }

    @Override
    public void onFailure(int status) {
        // 刷新失败
        mRecycleView.refreshComplete();
        mRecycleView.loadMoreComplete();
        mRecycleView.loadMoreEnd();
        // Clears the rows so nothing stale is left behind the error page.
        mAdapter.getList().clear();
        mAdapter.notifyDataSetChanged();
        mRecycleView.setVisibility(View.GONE);
        empty_page.setVisibility(View.GONE);
        error_page.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEmpty(int status) {
        // 数据为空
        mRecycleView.refreshComplete();
        mRecycleView.loadMoreComplete();
        mRecycleView.loadMoreEnd();
        mAdapter.getList().clear();
        mAdapter.notifyDataSetChanged();
        mRecycleView.setVisibility(View.GONE);
        empty_page.setVisibility(View.VISIBLE);
        error_page.setVisibility(View.GONE);
    }


    @Override
    public void addCoupon(BaseBean response) {
        // Shows the server's message, clears and closes the dialog, then reloads from page 1 so a
        // newly added coupon appears.
        UIUtil.showShortToast(response.getMsg());
        if (addDialog != null) {
            addDialog.clearText();
            addDialog.dismiss();
        }
        mRecycleView.refresh();
    }

    @Override
    public void onRefresh() {
        // Always asks for page 1 with status 1; the two trailing arguments are passed as null.
        mPresenter.getCouponList(UserHolder.getInstance().getToken(), 1, 1, null,null);
    }

    @Override
    public void onLoadMore() {
        // Requests the page after the last one received; after page 2 it asks for page 3. This
        // depends on page having been set by an earlier result.
        mPresenter.getCouponList(UserHolder.getInstance().getToken(), page.getPage() + 1, 1, null,null);
    }
}
