/*
 * Shows one filtered, paged list of comments for a goods item, chosen by the goods id and type in
 * its arguments. initViewsAndEvents sets up the XRecyclerView, registers this fragment as its
 * loading listener and starts a refresh. onRefresh and onLoadMore ask the CommentPresenter for
 * page 1 or the next page. The presenter answers through refreshList, addMoreList, onEmpty or
 * onFailure. The Page from the last successful answer is the shared state that decides the next
 * page number and when loading more stops. The empty and error pages take the list's place and
 * start a new refresh when tapped.
 */
package com.elnolin.lianshang.main.goods.detail;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.CommentNumberEntity;
import com.elnolin.lianshang.bean.GoodsCommentEntity;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.Page;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.chat.fragment.base.RefreshFragment;
import com.elnolin.lianshang.main.goods.comment.CommentContract;
import com.elnolin.lianshang.main.goods.comment.CommentPresenter;
import com.elnolin.lianshang.utils.DialogUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class CommentListFragment extends RefreshFragment implements XRecyclerView.LoadingListener, CommentContract.View {
    public static final String EXTRA_TYPE = "type";

    /**
     * Comment filter passed to the presenter; it defaults to 0 when the argument is missing.
     */
    private int mType;
    private String mId;
    private CommentPresenter mPresenter;
    private ProgressDialog dialog;
    private XRecyclerView mRecycleView;
    private CommentListAdapter mAdapter;
    /**
     * Paging info of the last loaded page. onLoadMore reads it, so refreshList must set it before
     * a load more runs.
     */
    private Page page;
    private RelativeLayout empty_page, error_page;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_comment_list, null, false);
        return mRootView;
    }

    @Override
    protected void initViewsAndEvents() {
        mId = getArguments().getString("goodsId");
        mType = getArguments().getInt(EXTRA_TYPE, 0);

        mPresenter = new CommentPresenter();
        mPresenter.initPresenter(CommentListFragment.this);
        mRecycleView = (XRecyclerView) findViewById(R.id.xrecycler_view);
        mRecycleView.setLoadingMoreText("加载中…", "没有更多了");
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        Drawable divider = ContextCompat.getDrawable(UserHolder.getInstance(), R.drawable.divider_one_px);
        RecyclerView.ItemDecoration decor = mRecycleView.new DividerItemDecoration(divider);
        mRecycleView.addItemDecoration(decor);
        mRecycleView.setLoadingListener(this);
        // Starts with null data; rows arrive later through updateList in refreshList.
        mAdapter = new CommentListAdapter(getContext(), null);
        mRecycleView.setAdapter(mAdapter);

        TextView tv_empty_title = (TextView) findViewById(R.id.tv_empty_title);
        tv_empty_title.setText("暂无评价");
        empty_page = (RelativeLayout) findViewById(R.id.empty_page);
        // Tapping the empty page or the error page restarts loading from page 1 through the same
        // refresh path.
        empty_page.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                mRecycleView.refresh();
            }
        });
        error_page = (RelativeLayout) findViewById(R.id.error_page);
        error_page.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                mRecycleView.refresh();
            }
        });

        // Starts the first load; the list's refresh reaches onRefresh through the loading listener
        // set above.
        mRecycleView.refresh();
    }

    @Override
    public void onRefresh() {
        // Resets the list's loading state, which loadMoreEnd may have closed, before asking for
        // page 1.
        mRecycleView.reset();
        mPresenter.getComment(UserHolder.getInstance().getToken(), 1, mId, mType);
    }

    @Override
    protected void refresh(boolean b) {

    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last one received, for example page 2 when page holds 1.
        mPresenter.getComment(UserHolder.getInstance().getToken(), page.getPage() + 1, mId, mType);
    }

    @Override
    public void showLoading() {
        // Dismisses any dialog still showing, so only the newest one is kept in dialog.
        hideLoading();
        dialog = DialogUtil.showProgressDialog(getContext(), getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        if (dialog != null){
            dialog.dismiss();
        }
    }

    @Override
    public void goodsComment(ModelHttpBean<String> response) {

    }

    @Override
    public void refreshList(PageBean<GoodsCommentEntity> response) {
        mRecycleView.setVisibility(View.VISIBLE);
        empty_page.setVisibility(View.GONE);
        error_page.setVisibility(View.GONE);
        // A refresh replaces the whole list, unlike addMoreList, which appends to it.
        mAdapter.updateList(response.getData().getList());
        page = response.getData().getPage();
        mRecycleView.refreshComplete();
        // Only equality is tested: page 3 of a page_count of 3 stops loading more, while page 2 of
        // 3 leaves it on.
        if (page.getPage() == page.getPage_count()){
            mRecycleView.loadMoreEnd();
        }
    }

    @Override
    public void addMoreList(PageBean<GoodsCommentEntity> response) {
        mRecycleView.setVisibility(View.VISIBLE);
        // New rows are appended to the adapter's own list, and then the whole list is redrawn.
        mAdapter.getList().addAll(response.getData().getList());
        mAdapter.notifyDataSetChanged();
        page = response.getData().getPage();
        mRecycleView.loadMoreComplete();
        if (page.getPage() == page.getPage_count()){
            mRecycleView.loadMoreEnd();
        }
    }

    @Override
    public void onFailure() {
        // Whichever request failed, both indicators are stopped and loading more is closed. The
        // rows are then cleared and the error page takes the list's place.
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
        // Uses the same teardown as onFailure, but shows the empty page instead of the error page.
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
    public void commentNumber(CommentNumberEntity entity) {

    }
}
