/*
 * Screen that lists the user's reward bill entries in a pull-to-refresh XRecyclerView backed by
 * BenefitListAdapter. Refresh asks BillPresenter for page 1, and load-more asks for the page after
 * the last one received. The presenter answers through refreshBusinessBillList,
 * addMoreBusinessBillList, onEmpty or onFailure. The page field keeps the last reply's paging
 * info, so load-more relies on an earlier successful reply. Tapping the empty or error overlay
 * hides nothing by itself but triggers a refresh to retry.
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

//收益明细界面
public class BusinessBillActivity extends MvpAppCompatActivity<BillPresenter> implements BillContract.View,
        View.OnClickListener ,XRecyclerView.LoadingListener{

    private XRecyclerView mRecycleView;
    private BenefitListAdapter mAdapter;
    private ProgressDialog dialog;
    private Page page;
    private RelativeLayout empty_page,error_page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_bill);
        initView();
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    private void initView() {

        mRecycleView = (XRecyclerView) findViewById(R.id.business_bill_recycle_view);
        mRecycleView.setLoadingMoreText("加载中…","没有更多了");
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // The divider drawable is loaded through the application-wide UserHolder context and drawn
        // between rows.
        Drawable drawable = ContextCompat.getDrawable(UserHolder.getInstance(), R.drawable.divider_one_px);
        XRecyclerView.DividerItemDecoration decoration = mRecycleView.new DividerItemDecoration(drawable);
        mRecycleView.addItemDecoration(decoration);
        mRecycleView.setLoadingListener(this);

        // No initial list is passed; rows arrive through updateList after the first reply. The
        // adapter also gets the RecyclerView so it can find rows to expand.
        mAdapter = new BenefitListAdapter(this, mRecycleView,null);
        mRecycleView.setAdapter(mAdapter);

        empty_page = (RelativeLayout) findViewById(R.id.empty_page);
        empty_page.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                mRecycleView.refresh();
            }
        });

        error_page = (RelativeLayout) findViewById(R.id.error_page);
        error_page.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                mRecycleView.refresh();
            }
        });

        findViewById(R.id.business_bill_back_img).setOnClickListener(this);

        // Starts the initial load by triggering onRefresh through the list's refresh.
        mRecycleView.refresh();

    }


    @Override
    public void onClick(android.view.View v) {

        switch (v.getId()) {

            case R.id.business_bill_back_img:
                onBackPressed();
                break;

            default:
                break;

        }

    }

    @Override
    public void onRefresh() {
        // The list's loading state is reset before requesting page 1, with no month filter and
        // type "1".
        mRecycleView.reset();

        mPresenter.getBusinessList(null,UserHolder.getInstance().getToken(),1,"1");
    }

    @Override
    public void onLoadMore() {
        // The next page is one past the page number in the last reply; after page 2 of 5, for
        // example, this asks for page 3.
        mPresenter.getBusinessList(null,UserHolder.getInstance().getToken(),page.getPage()+1,"1");
    }

    @Override
    public void showLoading() {
        // Any existing dialog is dismissed first, so repeated calls don't leave an older dialog on
        // screen.
        hideLoading();
        dialog = DialogUtil.showProgressDialog(this, getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        if (dialog!= null) dialog.dismiss();
    }

    @Override
    public void refreshBusinessBillList(PageBean<BusinessBillEntity> response) {
        mRecycleView.setVisibility(View.VISIBLE);
        empty_page.setVisibility(View.GONE);
        error_page.setVisibility(View.GONE);
        // The first page replaces the adapter's list and stores its paging info. When the reply's
        // page equals page_count, load-more is switched off.
        mAdapter.updateList(response.getData().getList());
        page = response.getData().getPage();
        mRecycleView.refreshComplete();
        if(page.getPage() == page.getPage_count()){
            mRecycleView.loadMoreEnd();
        }
    }

    @Override
    public void addMoreBusinessBillList(PageBean<BusinessBillEntity> response) {
        mRecycleView.setVisibility(View.VISIBLE);
        // New entries are appended to the adapter's list in place, and all rows are redrawn.
        mAdapter.getList().addAll(response.getData().getList());
        mAdapter.notifyDataSetChanged();
        page = response.getData().getPage();
        mRecycleView.loadMoreComplete();
        if(page.getPage() == page.getPage_count()){
            mRecycleView.loadMoreEnd();
        }
    }

    @Override
    public void onFailure() {
        // Both loading indicators are stopped because the failure may follow either a refresh or a
        // load-more. Load-more is then disabled and the list emptied until a refresh is triggered.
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
        // Same reset as onFailure, but the empty overlay is shown instead of the error overlay.
        mRecycleView.refreshComplete();
        mRecycleView.loadMoreComplete();
        mRecycleView.loadMoreEnd();
        mAdapter.getList().clear();
        mAdapter.notifyDataSetChanged();
        mRecycleView.setVisibility(View.GONE);
        empty_page.setVisibility(View.VISIBLE);
        error_page.setVisibility(View.GONE);
    }
}
