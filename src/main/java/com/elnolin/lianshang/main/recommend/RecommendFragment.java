/*
 * Shows the same paged recommend list as RecommendActivity, hosted as a fragment with no channel.
 * Every request passes null for channelId, and the back icon is hidden. The layout is inflated in
 * onCreateView and wired in onActivityCreated. After that, the refresh and load-more listener
 * drives requests to the presenter, and the four view callbacks update the adapter, the paging
 * state and the overlays.
 */
package com.elnolin.lianshang.main.recommend;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.Page;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.bean.RecommendEntity;
import com.elnolin.lianshang.main.frame.MvpFragment;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.WebViewUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 推荐频道列表
 */

public class RecommendFragment
        extends MvpFragment<RecommendPresenter>
        implements RecommendContract.View, XRecyclerView.LoadingListener {
    private static final String TAG = LogUtil.makeLogTag(RecommendFragment.class);

    private XRecyclerView mRecycleView;
    private RecommendAdapter mAdapter;

    /**
     * Root inflated in onCreateView; initView finds every child through it, so initView must run
     * after onCreateView.
     */
    private View view;
    private ImageView iv_back;

    /**
     * Paging info from the latest successful response; null until the first one arrives.
     */
    private Page page;

    //  空页面 error page
    private RelativeLayout empty_page;
    private RelativeLayout error_page;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_recommend, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Wiring happens once the host activity exists, because getActivity supplies the context
        // for the layout manager and the adapter.
        initView();
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    private void initView() {
        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        // INVISIBLE rather than GONE keeps the icon's space in the shared layout.
        iv_back.setVisibility(View.INVISIBLE);
        mRecycleView = (XRecyclerView) view.findViewById(R.id.recommend_recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycleView.setLayoutManager(layoutManager);
        //添加分割线
        Drawable dividerDrawable = ContextCompat.getDrawable(UserHolder.getInstance(), R.drawable.divider_recommend);
        mRecycleView.addItemDecoration(mRecycleView.new DividerItemDecoration(dividerDrawable));

        mRecycleView.setLoadingListener(this);
        mRecycleView.setLoadingMoreText("玩命加载中…", "没有更多了");
        mAdapter = new RecommendAdapter(getActivity(), null);
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are offset by one, so a click reported at position 1 reads list index
                // 0.
                RecommendEntity recommendEntity = mAdapter.getList().get(position - 1);
                WebViewUtil.jumpToRecommendWebView(getContext(), recommendEntity);
            }
        });
        mRecycleView.setAdapter(mAdapter);
        // Starts the first load through the refresh listener, which requests page 1.
        mRecycleView.refresh();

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
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void refreshRecommendList(PageBean<RecommendEntity> response) {
        mAdapter.updateList(response.getData().getList());
        page = response.getData().getPage();
        mRecycleView.refreshComplete();
        empty_page.setVisibility(View.GONE);
        error_page.setVisibility(View.GONE);
        // When the returned page equals the page count, for example page 2 of 2, load-more is
        // switched off so page 3 is never requested.
        if (page.getPage() == page.getPage_count()) {
            mRecycleView.loadMoreEnd();
        }
    }

    @Override
    public void addMoreRecommendList(PageBean<RecommendEntity> response) {
        // Appends to the adapter's list and then notifies, while refresh replaces the list through
        // updateList.
        mAdapter.getList().addAll(response.getData().getList());
        page = response.getData().getPage();
        mAdapter.notifyDataSetChanged();
        mRecycleView.loadMoreComplete();
        empty_page.setVisibility(View.GONE);
        error_page.setVisibility(View.GONE);
        if (page.getPage() == page.getPage_count()) {
            mRecycleView.loadMoreEnd();
        }

    }

    @Override
    public void onFailure() {
        // Completes both refresh and load-more because the failure may come from either request,
        // then ends load-more and clears the rows so only the error overlay shows.
        mRecycleView.refreshComplete();
        mRecycleView.loadMoreComplete();
        mRecycleView.loadMoreEnd();
        mAdapter.getList().clear();
        mAdapter.notifyDataSetChanged();
        empty_page.setVisibility(View.GONE);
        error_page.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEmpty() {
        // Same reset as onFailure, but the empty overlay is shown instead.
        mRecycleView.refreshComplete();
        mRecycleView.loadMoreComplete();
        mRecycleView.loadMoreEnd();
        mAdapter.getList().clear();
        mAdapter.notifyDataSetChanged();
        empty_page.setVisibility(View.VISIBLE);
        error_page.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // Passes null for channelId on every request, unlike the activity.
        mPresenter.getRecommendList(UserHolder.getInstance().getToken(), null, 1);
    }

    @Override
    public void onLoadMore() {
        // The next page is one past the last received page; page must have been set by an earlier
        // response.
        mPresenter.getRecommendList(UserHolder.getInstance().getToken(), null, page.getPage() + 1);
    }
}
