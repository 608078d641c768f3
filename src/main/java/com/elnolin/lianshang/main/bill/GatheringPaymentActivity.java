/*
 * Lists bills of type "2" for the current user in a plain paged list, with no date filter and no
 * sign-in check. Pull-to-refresh asks the presenter for page 1, and load-more asks for the page
 * after the one last stored in page. The presenter replies through refreshBusinessBillList,
 * addMoreBusinessBillList, onEmpty or onFailure, which switch between the list, the empty page and
 * the error page. Tapping a row expands its details in GatheringPaymentListAdapter.
 */
package com.elnolin.lianshang.main.bill;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.BusinessBillEntity;
import com.elnolin.lianshang.bean.Page;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.main.frame.MvpAppCompatActivity;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.utils.DialogUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class GatheringPaymentActivity extends MvpAppCompatActivity<BillPresenter> implements BillContract.View, View.OnClickListener, XRecyclerView.LoadingListener {
    private XRecyclerView mRecycleView;
    private GatheringPaymentListAdapter mAdapter;
    /**
     * Paging info from the latest response; onLoadMore reads it, so it only holds a value after a
     * first response has arrived.
     */
    private Page page;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gathering_payment);
        // initView needs the content view to be set first, because it looks up every view by id.
        initView();
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    private RelativeLayout empty_page, error_page;

    private void initView() {
        mRecycleView = (XRecyclerView) findViewById(R.id.business_bill_recycle_view);
        mRecycleView.setLoadingMoreText("加载中…", "没有更多了");
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        Drawable dividerDrawable = ContextCompat.getDrawable(UserHolder.getInstance(), R.drawable.divider_one_px);
        mRecycleView.addItemDecoration(mRecycleView.new DividerItemDecoration(dividerDrawable));
        mRecycleView.setLoadingListener(this);
        // The adapter starts with no data and gets the recycler view, so it can find holders by
        // position when a row is tapped.
        mAdapter = new GatheringPaymentListAdapter(this, mRecycleView, null);
        mRecycleView.setAdapter(mAdapter);

        empty_page = (RelativeLayout) findViewById(R.id.empty_page);
        // Tapping the empty or error page retries by starting a refresh.
        empty_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        findViewById(R.id.business_bill_back_img).setOnClickListener(this);
        // refresh() calls onRefresh through the loading listener, so page 1 is requested as soon
        // as the screen opens.
        mRecycleView.refresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.business_bill_back_img:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resets the list's paging state before page 1 replaces the rows.
        mRecycleView.reset();
        mPresenter.getBusinessList(null, UserHolder.getInstance().getToken(), 1, "2");
    }

    @Override
    public void onLoadMore() {
        mPresenter.getBusinessList(null, UserHolder.getInstance().getToken(), page.getPage() + 1, "2");
    }

    @Override
    public void showLoading() {
        // Any dialog still showing is dismissed first, so only one stays on screen.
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
    public void refreshBusinessBillList(PageBean<BusinessBillEntity> response) {
        mRecycleView.setVisibility(View.VISIBLE);
        empty_page.setVisibility(View.GONE);
        error_page.setVisibility(View.GONE);
        mAdapter.updateList(response.getData().getList());

        page = response.getData().getPage();
        mRecycleView.refreshComplete();
        // An equal page and page count, for example page 2 of 2, means there are no more pages, so
        // load-more is turned off.
        if (page.getPage() == page.getPage_count())
            mRecycleView.loadMoreEnd();

    }

    @Override
    public void addMoreBusinessBillList(PageBean<BusinessBillEntity> response) {
        mRecycleView.setVisibility(View.VISIBLE);

        // New rows are appended to the adapter's own list, and the whole list is redrawn.
        mAdapter.getList().addAll(response.getData().getList());
        mAdapter.notifyDataSetChanged();

        page = response.getData().getPage();
        mRecycleView.loadMoreComplete();
        if (page.getPage() == page.getPage_count())
            mRecycleView.loadMoreEnd();

    }

    @Override
    public void onFailure() {
        // Both loading states end here because the failure may answer either a refresh or a
        // load-more.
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
    public void onEmpty() {
        mRecycleView.refreshComplete();
        mRecycleView.loadMoreComplete();
        mRecycleView.loadMoreEnd();

        mAdapter.getList().clear();
        mAdapter.notifyDataSetChanged();
        // Unlike the bill fragment, an empty result here always hides the list and shows the empty
        // page.
        mRecycleView.setVisibility(View.GONE);
        empty_page.setVisibility(View.VISIBLE);
        error_page.setVisibility(View.GONE);
    }
}
