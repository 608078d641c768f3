/*
 * Shows the user's used coupons, requested with status 2, as a paged pull-to-refresh list in the
 * second tab of MyCouponUselessActivity. Its list callbacks reach the host activity's presenter
 * through a cast. The host passes the replies back into refreshCouponList, addMoreCouponList,
 * onFailure or onEmpty. The page field holds the latest paging info, from which the next page
 * number and the end of load-more are worked out.
 */
package com.elnolin.lianshang.main.coupon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.CouponEntity;
import com.elnolin.lianshang.bean.Page;
import com.elnolin.lianshang.bean.PageBean;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MyCouponUsedFragment extends Fragment implements XRecyclerView.LoadingListener {

    private XRecyclerView mRecycleView;
    private MyCouponAdapter mAdapter;
    private RelativeLayout error_page;
    private RelativeLayout empty_page;
    /**
     * Latest paging info; null until the first list result, and read by onLoadMore.
     */
    private Page page;

    /**
     * Root view kept from onCreateView, which must run before initView.
     */
    private View view;

    public MyCouponUsedFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_coupon_used, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        // This fragment's own list id in fragment_my_coupon_used; the expired tab uses a different
        // one.
        mRecycleView = (XRecyclerView) view.findViewById(R.id.my_coupon_useless_recycle_view);
        mRecycleView.setLoadingMoreText("玩命加载中…", "没有更多了");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycleView.setLayoutManager(layoutManager);
        mAdapter = new MyCouponAdapter(getActivity(), null);
        mRecycleView.setAdapter(mAdapter);
        empty_page = (RelativeLayout) view.findViewById(R.id.empty_page);
        empty_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecycleView.refresh();
            }
        });
        error_page = (RelativeLayout) view.findViewById(R.id.error_page);
        error_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecycleView.refresh();
            }
        });
        // The loading listener is attached before refresh is started, so that the first refresh
        // reaches onRefresh.
        mRecycleView.setLoadingListener(this);
        mRecycleView.refresh();
    }

    public void refreshCouponList(PageBean<CouponEntity> response) {
        // 刷新数据
        mRecycleView.setVisibility(View.VISIBLE);
        empty_page.setVisibility(View.GONE);
        error_page.setVisibility(View.GONE);
        // Replaces the rows with the first page; with 1 of 1 pages, load-more ends right away.
        mAdapter.updateList(response.getData().getList());
        page = response.getData().getPage();
        mRecycleView.refreshComplete();
        if(page.getPage()==page.getPage_count()){
            mRecycleView.loadMoreEnd();
        }
    }

    public void addMoreCouponList(PageBean<CouponEntity> response) {
        mRecycleView.setVisibility(View.VISIBLE);
        // Appends the next page in place. Load-more ends once page equals page_count, for example
        // 3 of 3.
        mAdapter.getList().addAll(response.getData().getList());
        page = response.getData().getPage();
        mAdapter.notifyDataSetChanged();
        mRecycleView.loadMoreComplete();
        if(page.getPage()==page.getPage_count()){
            mRecycleView.loadMoreEnd();
        }
    }

    public void onFailure() {
        // 刷新失败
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

    /**
     * The host must be MyCouponUselessActivity or the cast throws ClassCastException. Always
     * requests page 1 with status 2.
     */
    @Override
    public void onRefresh() {
        ((MyCouponUselessActivity)getActivity()).mPresenter.getCouponList(UserHolder.getInstance().getToken(), 1, 2, null,null);
    }

    /**
     * Requests the next page after the last one received with status 2; after page 2 it asks for
     * page 3. This depends on an earlier result having set page.
     */
    @Override
    public void onLoadMore() {
        ((MyCouponUselessActivity)getActivity()).mPresenter.getCouponList(UserHolder.getInstance().getToken(), page.getPage() + 1, 2,null,null);
    }
}
