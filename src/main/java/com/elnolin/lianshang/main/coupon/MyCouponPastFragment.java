/*
 * Shows the user's expired coupons, requested with status 3, as a paged pull-to-refresh list
 * inside MyCouponUselessActivity. It has no presenter of its own: its refresh and load-more
 * callbacks cast the host activity and call its presenter. The host then passes the results back
 * through refreshCouponList, addMoreCouponList, onFailure and onEmpty. The page field keeps the
 * last paging info, from which the next page number and the end of load-more are worked out.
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
import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.CouponEntity;
import com.elnolin.lianshang.bean.Page;
import com.elnolin.lianshang.bean.PageBean;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MyCouponPastFragment extends Fragment implements XRecyclerView.LoadingListener {

    private XRecyclerView mRecycleView;
    private MyCouponAdapter mAdapter;
    private RelativeLayout error_page;
    private RelativeLayout empty_page;

    /**
     * Latest paging info; null until the first list result, and read by onLoadMore.
     */
    private Page page;


    /**
     * Root view kept from onCreateView so that initView can find the child views.
     */
    private View view;

    public MyCouponPastFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_coupon_past, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs here, after inflation, because it looks up views in the root that
        // onCreateView stored.
        initView();
    }

    private void initView() {
        mRecycleView = (XRecyclerView) view.findViewById(R.id.my_coupon_past_recycle_view);
        mRecycleView.setLoadingMoreText("玩命加载中…", "没有更多了");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycleView.setLayoutManager(layoutManager);
        // Reuses the same row layout and binding as the main coupon screen.
        mAdapter = new MyCouponAdapter(getActivity(), null);
        mRecycleView.setAdapter(mAdapter);
        mRecycleView.setLoadingListener(this);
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
        // Starts the first load through onRefresh as soon as the list is ready.
        mRecycleView.refresh();
    }

    public void refreshCouponList(PageBean<CouponEntity> response) {
        mRecycleView.setVisibility(View.VISIBLE);
        empty_page.setVisibility(View.GONE);
        error_page.setVisibility(View.GONE);
        // Replaces the rows with the first page. If the current page equals the page count, for
        // example 1 of 1, load-more ends at once.
        mAdapter.updateList(response.getData().getList());
        page = response.getData().getPage();
        mRecycleView.refreshComplete();
        if(page.getPage()==page.getPage_count()){
            mRecycleView.loadMoreEnd();
        }
    }

    public void addMoreCouponList(PageBean<CouponEntity> response) {
        mRecycleView.setVisibility(View.VISIBLE);
        // Appends the next page's rows in place. When page reaches page_count, for example 4 of 4,
        // load-more is turned off.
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
        // Same reset as onFailure, but the empty page is shown instead of the error page.
        mRecycleView.loadMoreComplete();
        mRecycleView.loadMoreEnd();
        mAdapter.getList().clear();
        mAdapter.notifyDataSetChanged();
        mRecycleView.setVisibility(View.GONE);
        empty_page.setVisibility(View.VISIBLE);
        error_page.setVisibility(View.GONE);
    }

    public void addCoupon(BaseBean response) {
    }

    /**
     * The host must be MyCouponUselessActivity or the cast throws ClassCastException. Asks for
     * page 1 with status 3.
     */
    @Override
    public void onRefresh() {
        ((MyCouponUselessActivity)getActivity()).mPresenter.getCouponList(UserHolder.getInstance().getToken(), 1, 3, null,null);
    }

    /**
     * Asks for the page after the last one received, still with status 3; after page 1 it requests
     * page 2. This depends on page having been set by an earlier result.
     */
    @Override
    public void onLoadMore() {
        ((MyCouponUselessActivity)getActivity()).mPresenter.getCouponList(UserHolder.getInstance().getToken(), page.getPage() + 1, 3,null,null);
    }
}
