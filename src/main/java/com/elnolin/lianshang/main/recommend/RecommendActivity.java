/*
 * Shows a paged, pull-to-refresh list of recommended items for one channel whose id comes from the
 * launching intent. XRecyclerView's refresh and load-more callbacks ask the presenter for page 1
 * or for the next page. The presenter answers through refreshRecommendList, addMoreRecommendList,
 * onEmpty or onFailure. The last Page received sets the next page number and tells the list when
 * no pages remain. Tapping the empty or error overlay starts a new refresh, and tapping an item
 * opens it in a web view.
 */
package com.elnolin.lianshang.main.recommend;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.Page;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.bean.RecommendEntity;
import com.elnolin.lianshang.main.frame.MvpAppCompatActivity;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.WebViewUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class RecommendActivity
        extends MvpAppCompatActivity<RecommendPresenter>
        implements RecommendContract.View, XRecyclerView.LoadingListener {
    private static final String TAG = LogUtil.makeLogTag(RecommendActivity.class);

    private XRecyclerView mRecycleView;
    private RecommendAdapter mAdapter;

    /**
     * Passed unchanged to every list request; it is set only when the intent carries the extra.
     */
    private String channelId;

    /**
     * Paging info from the latest successful response; null until the first one arrives.
     */
    private Page page;

    //  空页面 error page
    private RelativeLayout empty_page;
    private RelativeLayout error_page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_recommend);
        if (getIntent().hasExtra("channelId")) {
            channelId = getIntent().getStringExtra("channelId");
        } else {
            // finish() does not return from onCreate, so initView still runs and the first refresh
            // goes out with channelId null.
            finish();
        }
        initView();
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    private void initView() {
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRecycleView = (XRecyclerView) findViewById(R.id.recommend_recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(layoutManager);
        //添加分割线
        Drawable dividerDrawable = ContextCompat.getDrawable(UserHolder.getInstance(), R.drawable.divider_recommend);
        mRecycleView.addItemDecoration(mRecycleView.new DividerItemDecoration(dividerDrawable));

        mRecycleView.setLoadingListener(this);
        mRecycleView.setLoadingMoreText("玩命加载中…", "没有更多了");

        // Starts with no list; the first rows arrive through updateList in refreshRecommendList.
        mAdapter = new RecommendAdapter(this, null);
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are offset by one, so a click reported at position 1 reads list index
                // 0.
                RecommendEntity recommendEntity = mAdapter.getList().get(position - 1);
                WebViewUtil.jumpToRecommendWebView(RecommendActivity.this, recommendEntity);
            }
        });
        mRecycleView.setAdapter(mAdapter);
        // Starts the first load through the refresh listener set above, which requests page 1.
        mRecycleView.refresh();

        empty_page = (RelativeLayout) findViewById(R.id.empty_page);
        empty_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty and error overlays both retry by refreshing from page 1.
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
        // When the returned page equals the page count, for example page 3 of 3, load-more is
        // switched off so page 4 is never requested.
        if (page.getPage() == page.getPage_count()) {
            mRecycleView.loadMoreEnd();
        }
    }

    @Override
    public void addMoreRecommendList(PageBean<RecommendEntity> response) {
        // Appends to the adapter's own list and then notifies, while the refresh path replaces the
        // list through updateList.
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
        // Same reset as onFailure, but the empty overlay is shown instead of the error overlay.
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
        mPresenter.getRecommendList(UserHolder.getInstance().getToken(), channelId, 1);
    }

    @Override
    public void onLoadMore() {
        // The next page is one past the last received page, for example 2 after a page-1 response;
        // page must have been set by an earlier response.
        mPresenter.getRecommendList(UserHolder.getInstance().getToken(), channelId, page.getPage() + 1);
    }
}
