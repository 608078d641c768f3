/*
 * Shows a paged list of consumption records for one team member, identified by the id and nickname
 * in the intent extras. XRecyclerView calls onRefresh to fetch page 1 and onLoadMore to fetch the
 * next page. Both go through TeamPresenter.teamDetail, which answers with refreshTeamList,
 * addMoreTeamList, onEmpty or onFailure. The page field holds the most recent paging info and
 * determines which page onLoadMore requests. The empty page and the error page both retry by
 * triggering a refresh.
 */
package com.elnolin.lianshang.main.team;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.Page;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.bean.Team;
import com.elnolin.lianshang.bean.TeamDetailEntity;
import com.elnolin.lianshang.main.frame.MvpAppCompatActivity;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.utils.DialogUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class TeamDetailActivity extends MvpAppCompatActivity<TeamPresenter> implements TeamContract.View, XRecyclerView.LoadingListener {
    /**
     * TeamActivity puts its extras under these same literal strings.
     */
    public static final String EXTRA_USER_ID = "extra_user_id";
    public static final String EXTRA_USER_NAME = "extra_user_name";
    private XRecyclerView mRecycleView;
    private TeamDetailAdapter mAdapter;
    private TextView mTitleTv;
    private RelativeLayout empty_page;
    private RelativeLayout error_page;

    private Page page;
    private ProgressDialog dialog;
    private String userId;
    private String nickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_detail);
        // The extras are read before initView because initView uses nickName to build the title.
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        nickName = getIntent().getStringExtra(EXTRA_USER_NAME);
        initView();
    }

    private void initView() {
        ImageView backImg = (ImageView) findViewById(R.id.back_img);
        mRecycleView = (XRecyclerView) findViewById(R.id.team_detail_recycle_view);
        mRecycleView.setLoadingMoreText("加载中…", "没有更多了");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        mRecycleView.setLayoutManager(layoutManager);
        Drawable dividerDrawable = ContextCompat.getDrawable(UserHolder.getInstance(),
                R.drawable.divider_one_px);
        // DividerItemDecoration here is an inner class of XRecyclerView, so it is created through
        // the instance with mRecycleView.new.
        mRecycleView.addItemDecoration(mRecycleView.new DividerItemDecoration(dividerDrawable));
        mRecycleView.setLoadingListener(this);
        mAdapter = new TeamDetailAdapter(this, null);
        mRecycleView.setAdapter(mAdapter);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        // If the name extra is absent, nickName is null, and Java string concatenation turns it
        // into the text "null".
        mTitleTv.setText(nickName + "-消费");
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts the first load through the refresh path, which leads to onRefresh and a request
        // for page 1.
        mRecycleView.refresh();

        empty_page = (RelativeLayout) findViewById(R.id.empty_page);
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
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    @Override
    public void showLoading() {
        // Dismisses any earlier dialog first, so only one progress dialog is shown at a time.
        hideLoading();
        dialog = DialogUtil.showProgressDialog(this, getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Left empty because teamDetail, the only request this screen makes, never calls this.
     */
    @Override
    public void getMyTeamSuccess(Team team) {

    }

    @Override
    public void refreshTeamList(PageBean<TeamDetailEntity> response) {
        mRecycleView.setVisibility(View.VISIBLE);
        empty_page.setVisibility(View.GONE);
        error_page.setVisibility(View.GONE);
        // Page 1 replaces the list, and refreshComplete ends the pull indicator. If page equals
        // page_count, for example page 1 of 1, loadMoreEnd stops further onLoadMore calls.
        mAdapter.updateList(response.getData().getList());
        page = response.getData().getPage();
        mRecycleView.refreshComplete();
        if (page.getPage() == page.getPage_count()) {
            mRecycleView.loadMoreEnd();
        }
    }

    @Override
    public void addMoreTeamList(PageBean<TeamDetailEntity> response) {
        mRecycleView.setVisibility(View.VISIBLE);
        // Appends the new records to the adapter's existing list and then refreshes the whole set.
        mAdapter.getList().addAll(response.getData().getList());
        mAdapter.notifyDataSetChanged();
        page = response.getData().getPage();
        // loadMoreComplete clears the footer's loading state. On the last page, loadMoreEnd then
        // switches the footer to its no-more text.
        mRecycleView.loadMoreComplete();

        if (page.getPage() == page.getPage_count()) {
            mRecycleView.loadMoreEnd();
        }
    }

    @Override
    public void onFailure() {
        // Ends both the refresh and load-more indicators and blocks further loading. It also
        // clears the records and shows only the error page.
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
        // Same reset as onFailure, except the empty page is shown instead of the error page.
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
        // A refresh always requests page 1, which the presenter routes to refreshTeamList.
        mPresenter.teamDetail(UserHolder.getInstance().getToken(), userId, 1);
    }

    @Override
    public void onLoadMore() {
        // The next page number comes from the most recent response. For example, after page 2 this
        // requests page 3.
        mPresenter.teamDetail(UserHolder.getInstance().getToken(), userId, page.getPage() + 1);
    }
}
