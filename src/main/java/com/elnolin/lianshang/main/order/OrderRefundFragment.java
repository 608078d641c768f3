/*
 * Shows the user's refund requests in an XRecyclerView and opens the refund detail screen when a
 * row is tapped. Data is requested through the presenter of the host activity, which must be an
 * OrderActivity. Results come back through refreshRefundList, addMoreRefundList, onEmpty and
 * onFailure, which switch between the list, the empty page and the error page. The page field
 * keeps the last page info received; it drives both the next page number and when load-more is
 * turned off. initView needs the view inflated in onCreateView, so it runs from onActivityCreated.
 */
package com.elnolin.lianshang.main.order;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.Page;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.bean.RefundEntity;
import com.elnolin.lianshang.main.order.refund.detail.RefundDetailActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class OrderRefundFragment extends Fragment implements XRecyclerView.LoadingListener {

    private View view;
    private XRecyclerView mRecycleView;
    private OrderRefundAdapter mAdapter;
    private RelativeLayout error_page;
    private RelativeLayout empty_page;
    /**
     * Null until the first successful reply arrives; onLoadMore depends on it.
     */
    private Page page;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_refund_order, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        mRecycleView = (XRecyclerView) view.findViewById(R.id.refund_order_fragment_recycle_view);
        mRecycleView.setLoadingMoreText("玩命加载中…", "没有更多了");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycleView.setLayoutManager(layoutManager);
        Drawable dividerDrawable = ContextCompat.getDrawable(UserHolder.getInstance(), R.drawable.divider_goods_detail);
        mRecycleView.addItemDecoration(mRecycleView.new DividerItemDecoration(dividerDrawable));
        // The adapter starts with a null list; rows arrive through updateList on the first
        // refresh.
        mAdapter = new OrderRefundAdapter(getActivity(), null);
        mRecycleView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), RefundDetailActivity.class);
                // XRecyclerView counts its refresh header as position 0, so the click position is
                // shifted down by one to index the adapter's list.
                intent.putExtra("extra_refund_order_id", mAdapter.getItem(position - 1).getOrderReturnId());
                startActivity(intent);
            }
        });
        mRecycleView.setLoadingListener(this);

        empty_page = (RelativeLayout) view.findViewById(R.id.empty_page);
        // Tapping the empty page or the error page retries by starting a refresh, which calls
        // onRefresh and reloads page 1.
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
    }

    public void refreshRefundList(PageBean<RefundEntity> response) {
        mRecycleView.setVisibility(View.VISIBLE);
        empty_page.setVisibility(View.GONE);
        error_page.setVisibility(View.GONE);
        mAdapter.updateList(response.getData().getList());
        page = response.getData().getPage();
        mRecycleView.refreshComplete();
        // Load-more is ended when the reply's page equals page_count. A single-page result, such
        // as page 1 of 1, stops it right after the refresh.
        if (page.getPage() == page.getPage_count()) {
            mRecycleView.loadMoreEnd();
        }
    }

    public void addMoreRefundList(PageBean<RefundEntity> response) {
        mRecycleView.setVisibility(View.VISIBLE);
        // Appends to the adapter's existing list in place and then notifies, instead of replacing
        // the list as updateList does.
        mAdapter.getList().addAll(response.getData().getList());
        page = response.getData().getPage();
        mAdapter.notifyDataSetChanged();
        mRecycleView.loadMoreComplete();
        if (page.getPage() == page.getPage_count()) {
            mRecycleView.loadMoreEnd();
        }
    }

    /**
     * Resets to the error page. Both animations stop, load-more is ended and the list is cleared,
     * so a later retry must come through a refresh.
     */
    public void onFailure() {
        mRecycleView.refreshComplete();
        mRecycleView.loadMoreComplete();
        mRecycleView.loadMoreEnd();
        mAdapter.getList().clear();
        mAdapter.notifyDataSetChanged();
        mRecycleView.setVisibility(View.GONE);
        empty_page.setVisibility(View.GONE);
        error_page.setVisibility(View.VISIBLE);
    }

    /**
     * Does the same reset as onFailure but shows the empty page.
     */
    public void onEmpty() {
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
    public void onRefresh() {
        ((OrderActivity) getActivity()).mPresenter.refundList(UserHolder.getInstance().getToken(), 1);
    }

    /**
     * Requests the page after the last one received; for example, page 3 after page 2 was shown.
     */
    @Override
    public void onLoadMore() {
        ((OrderActivity) getActivity()).mPresenter.refundList(UserHolder.getInstance().getToken(), page.getPage() + 1);
    }
}
