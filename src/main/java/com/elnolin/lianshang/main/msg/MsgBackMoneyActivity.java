/*
 * Lists the logged-in user's stored messages of several function types from the local greenDAO
 * database, ten per page and newest first, in an XRecyclerView with pull-to-refresh and load-more.
 * onRefresh and onLoadMore query one page and hand it on the main thread to
 * refreshNotificationList or addMoreNotificationList, which fill the adapter and mark the end of
 * the list. The title button toggles a selection mode in which taps check rows, paging is off and
 * a bottom bar offers select-all and delete. Outside that mode a row opens its bill. Deletion
 * removes checked rows by key, then reloads page one.
 */
package com.elnolin.lianshang.main.msg;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.DaoSession;
import com.elnolin.lianshang.bean.MessageBean;
import com.elnolin.lianshang.bean.MessageBeanDao;
import com.elnolin.lianshang.main.bill.detail.BillDetailActivity;
import com.elnolin.lianshang.utils.CommonTipDialog;
import com.elnolin.lianshang.utils.UIUtil;
import com.elnolin.lianshang.utils.leaks.UnLeakAppCompatActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class MsgBackMoneyActivity extends UnLeakAppCompatActivity implements View.OnClickListener, XRecyclerView.LoadingListener {

    private XRecyclerView mRecycleView;
    private MsgBackMoneyAdapter mAdapter;
    private CheckBox mAllCheck;

    /**
     * One-based page number; refresh resets it to 1 and each load-more raises it before querying.
     */
    private int pageIndex = 1;
    private TextView tv_btn;
    private RelativeLayout msg_bottom_bar;
    private RelativeLayout empty_page;

    /**
     * True while selection mode is on (check boxes and bottom bar shown, paging off).
     */
    private boolean flag = false;

    private DaoSession daoSession;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_back_money);
        initView();
    }

    /**
     * Builds the page query: rows whose FUNCTION_ID is in the listed set and whose USER_ID is the
     * logged-in user, skipping (page - 1) * 10 rows and taking 10, newest CreatedAt first; page 3,
     * for example, skips 20 and returns rows 21 to 30. The user id is bound to the ? placeholder.
     */
    private QueryBuilder<MessageBean> getQuery(int page) {
        if (UserHolder.getInstance().isLogin())
            return daoSession.getMessageBeanDao().queryBuilder()
                    .where(new WhereCondition.StringCondition("FUNCTION_ID IN (2,7,8,9,12) and " + "USER_ID = ?", String.valueOf(UserHolder.getInstance().getLoginUser().getUserId())))
                    .offset((page - 1) * 10)
                    .limit(10)
                    .orderDesc(MessageBeanDao.Properties.CreatedAt);
        else
            return null;
    }

    private void initView() {
        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(R.string.msg_back_money);

        tv_btn = findViewById(R.id.tv_btn);
        tv_btn.setText(R.string.edit);
        tv_btn.setOnClickListener(this);

        msg_bottom_bar = findViewById(R.id.msg_bottom_bar);

        mAllCheck = findViewById(R.id.collect_all_cb);
        mAllCheck.setOnClickListener(this);

        Button mDeleteBtn = findViewById(R.id.msg_delete_btn);
        mDeleteBtn.setOnClickListener(this);

        mRecycleView = findViewById(R.id.msg_back_money_recycle_view);
        mRecycleView.setLoadingMoreText("加载中…", "没有更多了");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(layoutManager);
        Drawable dividerDrawable = ContextCompat.getDrawable(UserHolder.getInstance(), R.drawable.divider_one_px);
        mRecycleView.addItemDecoration(mRecycleView.new DividerItemDecoration(dividerDrawable));
        mRecycleView.setLoadingListener(this);
        mAdapter = new MsgBackMoneyAdapter(this, null);
        mRecycleView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mAdapter.isShowCheckFlag()) {
                    // XRecyclerView puts its refresh header at position 0, so the adapter item is
                    // at position - 1; in selection mode a tap toggles that item's check by id
                    // instead of opening the bill.
                    mAdapter.check(mAdapter.getItem(position - 1).getId());
                } else {
                    Intent intent = new Intent(MsgBackMoneyActivity.this, BillDetailActivity.class);
                    intent.putExtra("billId", mAdapter.getItem(position - 1).getBillId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    MsgBackMoneyActivity.this.startActivity(intent);
                }
            }
        });

        mAdapter.setOnCheckImgChange(new MsgBackMoneyAdapter.onCheckImgChange() {
            @Override
            public void changeStatus(boolean flag) {
                // Mirrors the adapter's flag into the select-all box.
                if (flag) {
                    mAllCheck.setChecked(true);
                } else {
                    mAllCheck.setChecked(false);
                }
            }
        });

        // The session must be set before refresh, since refresh runs onRefresh, which queries
        // through it.
        if (daoSession == null) daoSession = UserHolder.getInstance().getDaoSession();
        mRecycleView.refresh();

        // empty_page is looked up after refresh; this works because the query result is posted to
        // the main thread and so reaches refreshNotificationList only after initView has returned.
        empty_page = findViewById(R.id.empty_page);
        empty_page.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_btn://编辑
                // flag true means selection mode is on, so edit() turns it off; otherwise
                // complete() turns it on.
                if (flag) {
                    edit();
                } else {
                    complete();
                }
                break;
            case R.id.collect_all_cb://全选
                if (mAllCheck.isChecked()) {
                    mAdapter.checkAll();
                } else {
                    mAdapter.unCheckAll();
                }
                break;
            case R.id.msg_delete_btn:
                // Gathers the primary keys of the checked rows currently loaded in the adapter;
                // with none checked only a toast appears.
                List<Long> mList = new ArrayList<>();
                for (int i = 0; i < mAdapter.getList().size(); i++) {
                    if (mAdapter.getList().get(i).isCheck()) {
                        mList.add(mAdapter.getList().get(i).getId());
                    }
                }
                if (mList.size() > 0) {
                    delete(mList);
                } else {
                    UIUtil.showShortToast("请先选中要删除的消息");
                }
                break;
            case R.id.empty_page:
                mRecycleView.refresh();
                break;
            default:
                break;

        }
    }

    private void edit() {
        tv_btn.setText(R.string.edit);
        flag = false;
        mAdapter.setShowCheckFlag(false);
        mAdapter.notifyDataSetChanged();
        msg_bottom_bar.setVisibility(View.GONE);

        // Pull-to-refresh and load-more come back only when selection mode ends.
        mRecycleView.setPullRefreshEnabled(true);
        mRecycleView.setLoadingMoreEnabled(true);
    }


    private void complete() {
        tv_btn.setText(R.string.complete);
        flag = true;
        mAdapter.setShowCheckFlag(true);
        mAdapter.notifyDataSetChanged();
        msg_bottom_bar.setVisibility(View.VISIBLE);

        // Paging is off during selection, so the list cannot be refreshed or extended while rows
        // are checked.
        mRecycleView.setPullRefreshEnabled(false);
        mRecycleView.setLoadingMoreEnabled(false);
    }

    private void delete(final List<Long> mList) {
        final CommonTipDialog tipDialog = new CommonTipDialog(this, "温馨提示", "确定删除选中的消息吗？");
        tipDialog.setOnCancelClick(new CommonTipDialog.onCancelClickListener() {
            @Override
            public void onCancelClick() {
                tipDialog.dismiss();
            }
        });
        tipDialog.setOnSubmitClick(new CommonTipDialog.onSubmitClickListener() {
            @Override
            public void onSubmitClick() {
                // Deletes all selected rows by primary key in a single transaction, only after the
                // user confirms.
                daoSession.getMessageBeanDao().deleteByKeyInTx(mList);
                //稍后重置选中状态并刷新列表
                mRecycleView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.unCheckAll();
                        edit();
                        mRecycleView.refresh();
                    }
                }, 250);
            }
        });
        tipDialog.show();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        // reset clears the no-more state set by loadMoreEnd, so load-more works again after a
        // refresh.
        mRecycleView.reset();
        // The query's list() runs at once on the calling thread when just() is built; observeOn
        // only moves delivery of the finished list to the main thread.
        Observable.just(getQuery(pageIndex).list())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<MessageBean>>() {
                    @Override
                    public void accept(@NonNull List<MessageBean> messageBeen) throws Exception {
                        refreshNotificationList(messageBeen);
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // pageIndex rises before the query, so after a refresh the first load-more asks for page 2
        // (skip 10).
        pageIndex++;
        Observable.just(getQuery(pageIndex).list())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<MessageBean>>() {
                    @Override
                    public void accept(@NonNull List<MessageBean> messageBeen) throws Exception {
                        addMoreNotificationList(messageBeen);
                    }
                });
    }

    /**
     * Ends both refresh and load-more indicators, blocks further loading, empties the adapter and
     * shows the empty page, which reloads when tapped.
     */
    public void onEmpty() {
        mRecycleView.refreshComplete();
        mRecycleView.loadMoreComplete();
        mRecycleView.loadMoreEnd();
        mAdapter.getList().clear();
        mAdapter.notifyDataSetChanged();
        empty_page.setVisibility(View.VISIBLE);
    }

    public void refreshNotificationList(List<MessageBean> messageBean) {
        mRecycleView.refreshComplete();
        if (messageBean == null || messageBean.size() == 0) {
            onEmpty();
            return;
        }
        empty_page.setVisibility(View.GONE);
        mAdapter.updateList(messageBean);

        // Fewer than a full page of 10 means no more rows, e.g. 7 rows end the list at once;
        // exactly 10 leaves load-more on, and an empty next page then ends it.
        if (messageBean.size() != 10) {
            mRecycleView.loadMoreEnd();
        }
    }

    public void addMoreNotificationList(List<MessageBean> messageBean) {
        mRecycleView.loadMoreComplete();
        if (messageBean == null || messageBean.size() == 0) {
            mRecycleView.loadMoreEnd();
            return;
        }
        // New rows are appended to the adapter's own list and the whole list is redrawn.
        mAdapter.getList().addAll(messageBean);
        mAdapter.notifyDataSetChanged();

        if (messageBean.size() != 10) {
            mRecycleView.loadMoreEnd();
        }
    }
}
