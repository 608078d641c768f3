/*
 * Shows the user's team: a data-bound header built from the Team object, and a collapsible, paged
 * list of direct customers. initView wires the views and asks TeamPresenter for page 1. Results
 * come back in getMyTeamSuccess, which replaces the list on page 1 and appends later pages, or in
 * onFailure, which swaps in the error page. Clicks toggle the list, load the next page, or open
 * TeamDetailActivity for a tapped member. mTeam, page, isShow and loadable carry state between the
 * success callback and the click handler.
 */
package com.elnolin.lianshang.main.team;

import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.Page;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.bean.Team;
import com.elnolin.lianshang.bean.TeamDetailEntity;
import com.elnolin.lianshang.bean.User;
import com.elnolin.lianshang.databinding.ActivityTeamBinding;
import com.elnolin.lianshang.main.frame.MvpAppCompatActivity;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.utils.DialogUtil;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.UIUtil;

public class TeamActivity extends MvpAppCompatActivity<TeamPresenter> implements TeamContract.View, View.OnClickListener {
    private static final String TAG = LogUtil.makeLogTag(TeamActivity.class);

    private ImageView backImg;
    private TextView mLoadTv;
    private LinearLayout mRootView;
    private RelativeLayout rl_zhijie;

    private RecyclerView mRecycleView;
    private TeamAdapter mAdapter;
    private Team mTeam;
    private ProgressDialog dialog;
    private RelativeLayout error_page;
    private ImageView mArrow;
    /**
     * Paging info from the most recent successful response.
     */
    private Page page;

    /**
     * Whether the direct-customer list is expanded. Only the rl_zhijie click flips it.
     */
    boolean isShow = false;
    private LinearLayout loadingLayout;
    /**
     * Set by getMyTeamSuccess to whether more pages remain. Expanding the list reads it so the
     * load-more text reappears only when another page exists.
     */
    boolean loadable = false;

    ActivityTeamBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team);
        initView();
    }

    private void initView() {
        // Binds to a view that setContentView has already inflated, so this call must come after
        // setContentView.
        binding = DataBindingUtil.bind(findViewById(R.id.team_activity));
        mRecycleView = binding.teamRecycleLayout;
        backImg = binding.backImg;
        mLoadTv = binding.loadMoreTv;
        loadingLayout = binding.loadingLayout;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter starts with a null list and gets its contents through updateList on the
        // first successful response.
        mAdapter = new TeamAdapter(this, null);
        mRecycleView.setAdapter(mAdapter);
        mArrow = (ImageView) findViewById(R.id.team_show_list);
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TeamActivity.this, TeamDetailActivity.class);
                // These extra keys match TeamDetailActivity.EXTRA_USER_ID and EXTRA_USER_NAME,
                // which that screen reads in onCreate.
                intent.putExtra("extra_user_id", ((User) mAdapter.getItem(position)).getUserId());
                intent.putExtra("extra_user_name", ((User) mAdapter.getItem(position)).getNickname());
                startActivity(intent);
            }
        });
        mRootView = binding.teamRootView;
        error_page = (RelativeLayout) findViewById(R.id.error_page);
        error_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry from the error page always starts again at page 1, so getMyTeamSuccess
                // replaces the list instead of appending.
                mPresenter.getMyTeam(UserHolder.getInstance().getToken(), 1);
            }
        });
        rl_zhijie = (RelativeLayout) findViewById(R.id.rl_zhijie);
        backImg.setOnClickListener(this);
        mLoadTv.setOnClickListener(this);
        rl_zhijie.setOnClickListener(this);
        // This is the first request, and mTeam is assigned only when a response succeeds.
        mPresenter.getMyTeam(UserHolder.getInstance().getToken(), 1);
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.load_more_tv:
                // A request is made only while the current page is below page_count. At page 2 of
                // 3 it asks for page 3; at page 3 of 3 the click does nothing.
                if (mTeam.getZhijie().getPage().getPage() < mTeam.getZhijie().getPage().getPage_count()) {
                    page = mTeam.getZhijie().getPage();
                    mPresenter.getMyTeam(UserHolder.getInstance().getToken(), page.getPage() + 1);
                }
                break;
            case R.id.rl_zhijie:
                if (mTeam.getZhijie().getList() != null && mTeam.getZhijie().getList().size() > 0) {
                    // Collapsing hides both the list container and the load-more text. Expanding
                    // shows the container, and shows the load-more text only if loadable says more
                    // pages exist.
                    if (isShow) {
                        loadingLayout.setVisibility(View.GONE);
                        isShow = false;
                        mArrow.setImageResource(R.mipmap.team_arrow_down);
                        mLoadTv.setVisibility(View.GONE);
                    } else {
                        loadingLayout.setVisibility(View.VISIBLE);
                        mArrow.setImageResource(R.mipmap.team_arrow_up);
                        if (loadable) {
                            mLoadTv.setVisibility(View.VISIBLE);
                        }
                        isShow = true;
                    }
                } else {
                    // When there are no direct customers, the list is not toggled and a toast is
                    // shown instead.
                    mRecycleView.setVisibility(View.VISIBLE);
                    UIUtil.showLongToast("您暂时没有直接客户");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        // Any dialog still open is dismissed first, so repeated requests do not stack progress
        // dialogs.
        hideLoading();
        dialog = DialogUtil.showProgressDialog(this, getResources().getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void getMyTeamSuccess(Team team) {
        mTeam = team;
        error_page.setVisibility(View.GONE);
        mRootView.setVisibility(View.VISIBLE);

        // executePendingBindings applies the new Team to the header right away, before the list is
        // updated below.
        binding.setTeam(mTeam);
        binding.executePendingBindings();

        // Page 1 replaces the adapter's list. Later pages are appended to the list the adapter
        // already holds, and then the whole set is refreshed.
        if (team.getZhijie().getPage().getPage() == 1) {  //第一页
            mAdapter.updateList(team.getZhijie().getList());
            page = team.getZhijie().getPage();
        } else {
            mAdapter.getList().addAll(team.getZhijie().getList());
            mAdapter.notifyDataSetChanged();
            page = team.getZhijie().getPage();
        }

        // The load-more text is hidden only when the page equals page_count. For example, page 3
        // of 3 hides it and clears loadable, while page 1 of 3 shows it.
        if (team.getZhijie().getPage().getPage_count() == team.getZhijie().getPage().getPage()) {
            mLoadTv.setVisibility(View.GONE);
            loadable = false;
        } else {
            mLoadTv.setVisibility(View.VISIBLE);
            loadable = true;
        }
    }

    /**
     * Left empty because getMyTeam, the only request this screen makes, never answers through this
     * callback.
     */
    @Override
    public void refreshTeamList(PageBean<TeamDetailEntity> response) {

    }

    @Override
    public void addMoreTeamList(PageBean<TeamDetailEntity> response) {

    }

    @Override
    public void onFailure() {
        // Hides the team content and shows the error page, whose click listener retries page 1.
        error_page.setVisibility(View.VISIBLE);
        mRootView.setVisibility(View.GONE);
    }

    @Override
    public void onEmpty() {

    }
}
