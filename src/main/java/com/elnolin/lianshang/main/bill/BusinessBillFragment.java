/*
 * Shows the signed-in user's business bills in a list with pinned headers, grouped by year and
 * month, with paging and an optional date filter. Pull-to-refresh, a date chosen in the picker and
 * load-more each call the presenter's getBusinessList with a page number and the current
 * monthDate. The presenter answers through refreshBusinessBillList, addMoreBusinessBillList,
 * onEmpty or onFailure. The page field holds the last page returned, so load-more depends on an
 * earlier successful response. A chosen date stays in monthDate across later pages until the next
 * pull-to-refresh clears it, and section start positions are recomputed from the full list each
 * time rows change.
 */
package com.elnolin.lianshang.main.bill;

import android.app.ProgressDialog;
import android.graphics.Color;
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

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.BusinessBillEntity;
import com.elnolin.lianshang.bean.Page;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.custom.PinnedHeaderRecyclerView;
import com.elnolin.lianshang.custom.datetime.SlideDateTimeListener;
import com.elnolin.lianshang.custom.datetime.SlideDateTimePicker;
import com.elnolin.lianshang.main.frame.MvpFragment;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.utils.DateUtil;
import com.elnolin.lianshang.utils.DialogUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class BusinessBillFragment extends MvpFragment<BillPresenter> implements BillContract.View, View.OnClickListener, XRecyclerView.LoadingListener {

    private ProgressDialog dialog;
    private PinnedHeaderRecyclerView mRecycleView;
    private BusinessBillAdapter mAdapter;
    private SlideDateTimePicker mStartTime;
    /**
     * Date filter sent with each request, in the year-month-day form built in onDateTimeSet; null
     * asks for the list without a date filter.
     */
    private String monthDate;
    /**
     * Date last chosen in the picker, handed to the adapter when a result comes back empty;
     * cleared together with monthDate on refresh.
     */
    private Date mSelectDate;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_business_bill, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here because the fragment's layout already exists at this point.
        initView();
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    /**
     * Paging info from the latest response; onLoadMore asks for its page + 1, and the response
     * handlers compare it with page_count to stop loading more.
     */
    private Page page;

    private RelativeLayout empty_page, error_page;

    private void initView() {
        mRecycleView = (PinnedHeaderRecyclerView) findViewById(R.id.business_bill_recycle_view);
        mRecycleView.setLoadingMoreText("加载中…", "没有更多了");
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        Drawable dividerDrawable = ContextCompat.getDrawable(UserHolder.getInstance(), R.drawable.divider_one_px);
        mRecycleView.addItemDecoration(mRecycleView.new DividerItemDecoration(dividerDrawable));
        mRecycleView.setLoadingListener(this);
        mAdapter = new BusinessBillAdapter(getContext(), mRecycleView, null, null);
        mRecycleView.setAdapter(mAdapter);

        empty_page = (RelativeLayout) findViewById(R.id.empty_page);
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

        // Inflated with the list as parent but not attached, so its layout params fit the list,
        // which then draws it as the pinned header.
        View pinnedView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_bill_date, mRecycleView, false);
        findViewById(R.id.date_select_img).setOnClickListener(this);

        mRecycleView.setPinnedHeaderView((ViewGroup) pinnedView);

        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Each scroll updates the pinned header from the first visible row, so it follows
                // the section of the rows at the top.
                mRecycleView.configureHeaderView(layoutManager.findFirstVisibleItemPosition());
            }
        });
        // The picker is built once and reused; a maximum date of now keeps future dates from being
        // chosen, and its listener reloads the list for the chosen date.
        mStartTime = new SlideDateTimePicker.Builder(getChildFragmentManager())
                .setInitialDate(new Date())
                .setListener(startTimeListener).setIs24HourTime(true)
                .setIndicatorColor(Color.parseColor("#00CCFF"))
                .setDateStyle("3")
                .setMaxDate(new Date())
                .build();
        // refresh() puts the list into its refreshing state and calls onRefresh through the
        // loading listener set above, so the first page loads when the view is set up.
        mRecycleView.refresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.date_select_img:
                mStartTime.show();
                break;
        }
    }

    SlideDateTimeListener startTimeListener = new SlideDateTimeListener() {
        @Override
        public void onDateTimeSet(Date date) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            if (UserHolder.getInstance().isLogin()) {
                mSelectDate = date;
                // Calendar.MONTH counts from 0, hence + 1; a day in March gives 2 + 1 = 3. Fields
                // are not zero padded, so single-digit months and days stay one digit.
                monthDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE);
                // Resets the list's paging state before page 1 for the chosen date is requested.
                mRecycleView.reset();
                mPresenter.getBusinessList(monthDate, UserHolder.getInstance().getToken(), 1, BillContract.TYPE_ALL);
            } else {
                // Signed-out users get the empty state instead of a request.
                onEmpty();
            }
        }

        @Override
        public void onDateTimeSet(Date date, String period, int timePosition) {

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // onFailure, and onEmpty when signed out, hide the list; returning to the fragment in that
        // state loads again, for example after signing in.
        if (mRecycleView.getVisibility() == View.GONE) {
            mRecycleView.refresh();
        }
    }

    @Override
    public void onRefresh() {
        if (UserHolder.getInstance().isLogin()) {
            // Pull-to-refresh drops any chosen date, so page 1 of the unfiltered list is fetched.
            monthDate = null;
            mSelectDate = null;
            mRecycleView.reset();
            mPresenter.getBusinessList(monthDate, UserHolder.getInstance().getToken(), 1, BillContract.TYPE_ALL);
        } else {
            onEmpty();
        }
    }

    @Override
    public void onLoadMore() {
        if (UserHolder.getInstance().isLogin()) {
            // Keeps the current monthDate so the next page uses the same filter; page must already
            // have been set by a response.
            mPresenter.getBusinessList(monthDate, UserHolder.getInstance().getToken(), page.getPage() + 1, BillContract.TYPE_ALL);
        } else {
            onEmpty();
        }
    }

    @Override
    public void showLoading() {
        // Dismisses a dialog that is still showing, so repeated calls leave only one on screen.
        hideLoading();
        dialog = DialogUtil.showProgressDialog(getContext(), getString(R.string.loading));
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
        error_page.setVisibility(View.GONE);
        empty_page.setVisibility(View.GONE);

        List<BusinessBillEntity> list = response.getData().getList();
        // Section starts are computed from the new rows before they are handed to the adapter, so
        // the headers match the replaced list.
        mAdapter.setSectionPosList(getSectionPos(list));
        mAdapter.updateList(list);

        page = response.getData().getPage();
        mRecycleView.refreshComplete();
        // When the returned page equals the page count, for example page 3 of 3, load-more is
        // switched off.
        if (page.getPage() == page.getPage_count())
            mRecycleView.loadMoreEnd();

    }

    @Override
    public void addMoreBusinessBillList(PageBean<BusinessBillEntity> response) {
        mRecycleView.setVisibility(View.VISIBLE);

        mAdapter.getList().addAll(response.getData().getList());
        // Appended rows may continue the last month or start new ones, so sections are recomputed
        // over the whole list.
        mAdapter.setSectionPosList(getSectionPos(mAdapter.getList()));
        mAdapter.notifyDataSetChanged();

        page = response.getData().getPage();
        mRecycleView.loadMoreComplete();
        if (page.getPage() == page.getPage_count())
            mRecycleView.loadMoreEnd();

    }

    @Override
    public void onFailure() {
        // Both loading states are ended because the failure may answer either a refresh or a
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
        // The adapter receives the chosen date, which is null after a plain refresh. While signed
        // in, the empty list stays visible, and only signed-out users see the empty page.
        mAdapter.setDate(mSelectDate);
        mAdapter.notifyDataSetChanged();

        if (!UserHolder.getInstance().isLogin()) {
            mRecycleView.setVisibility(View.GONE);
            empty_page.setVisibility(View.VISIBLE);
        }
        error_page.setVisibility(View.GONE);
    }

    private List<BusinessBillEntity> filledData(List<BusinessBillEntity> date) {
        // Sorts the given list in place by creation time, oldest first, and returns the same list.
        Collections.sort(date, new Comparator<BusinessBillEntity>() {

            @Override
            public int compare(BusinessBillEntity o1, BusinessBillEntity o2) {
                long time1 = o1.getCreatedAt();
                long time2 = o2.getCreatedAt();
                return BusinessBillFragment.intCompare(time1, time2);
            }
        });
        return date;
    }

    private List<Integer> getSectionPos(List<BusinessBillEntity> list) {
        List<Integer> posList = new ArrayList<>();
        // A section starts at each row whose year-month key differs from the row before. Keys A,
        // A, B, B, A give [0, 2, 4], so a month that reappears later starts a new section. Because
        // prevTime starts at 0, the first row opens a section unless its key is 0; an empty list
        // gives an empty result.
        int prevTime = 0;
        for (int i = 0; i < list.size(); i++) {
            int currTime = DateUtil.getYearMonth(list.get(i).getCreatedAt());
            if (currTime != prevTime) {
                prevTime = currTime;
                posList.add(i);
            }
        }
        return posList;
    }

    public static int intCompare(long x, long y) {
        // Three-way comparison of longs that returns -1, 0 or 1; casting x - y to int could
        // overflow for large values.
        return (x < y) ? -1 : ((x == y) ? 0 : 1);
    }
}
