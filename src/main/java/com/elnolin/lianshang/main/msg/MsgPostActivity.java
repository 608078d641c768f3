/*
 * Shows the logged-in user's stored express messages from the local greenDAO database in a paged
 * pull-to-refresh list, and lets the user select and delete them. Refresh and load-more both build
 * a query through getQuery, and its rows go to refreshNotificationList or addMoreNotificationList
 * on the main thread; pageIndex is the cursor the two share. The title button toggles a selection
 * mode in which the adapter shows check boxes, paging is switched off and a bottom bar with
 * select-all and delete appears. Deleting removes the checked rows by key, then leaves selection
 * mode and reloads from page one.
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
import com.elnolin.lianshang.main.order.express.CheckExpressActivity;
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

public class MsgPostActivity extends UnLeakAppCompatActivity implements View.OnClickListener, XRecyclerView.LoadingListener{

    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_btn;
    private XRecyclerView mRecycleView;
    private RelativeLayout msg_bottom_bar;
    private Button mDeleteBtn;
    private RelativeLayout empty_page;
    private MsgPostAdapter mAdapter;
    /**
     * 1-based number of the last page requested; onRefresh resets it to 1 and onLoadMore
     * increments it.
     */
    private int pageIndex = 1;
    /**
     * True while selection mode is on; the tv_btn click reads it to choose between leaving and
     * entering that mode.
     */
    private boolean flag = false;
    private CheckBox mAllCheck;
    /**
     * Taken from UserHolder in initView before the first refresh is triggered, since getQuery
     * dereferences it.
     */
    private DaoSession daoSession;

    /**
     * Builds one page of up to ten rows for the current user with FUNCTION_ID 1, newest CreatedAt
     * first. The offset is (pageIndex-1)*10, so page 1 starts at row 0 and page 3 skips 20 rows
     * and returns rows 21 to 30. The user id is bound as a parameter of the raw SQL condition.
     */
    private QueryBuilder<MessageBean> getQuery(int pageIndex) {
        return daoSession.getMessageBeanDao().queryBuilder()
                .where(new WhereCondition.StringCondition("FUNCTION_ID = 1 and USER_ID = ?", UserHolder.getInstance().getLoginUser().getUserId()))
                .offset((pageIndex-1)*10)
                .limit(10)
                .orderDesc(MessageBeanDao.Properties.CreatedAt);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_post);
        initView();
    }

    private void initView() {

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(R.string.msg_post);
        tv_btn = (TextView) findViewById(R.id.tv_btn);
        tv_btn.setText(R.string.edit);
        tv_btn.setOnClickListener(this);

        msg_bottom_bar = (RelativeLayout) findViewById(R.id.msg_bottom_bar);
        mAllCheck = (CheckBox) findViewById(R.id.collect_all_cb);
        mAllCheck.setOnClickListener(this);
        mDeleteBtn = (Button) findViewById(R.id.msg_delete_btn);
        mDeleteBtn.setOnClickListener(this);

        mRecycleView = (XRecyclerView) findViewById(R.id.msg_post_recycle_view);
        mRecycleView.setLoadingMoreText("加载中…", "没有更多了");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(layoutManager);
        Drawable dividerDrawable = ContextCompat.getDrawable(UserHolder.getInstance(), R.drawable.divider_one_px);
        mRecycleView.addItemDecoration(mRecycleView.new DividerItemDecoration(dividerDrawable));
        mRecycleView.setLoadingListener(this);
        mAdapter = new MsgPostAdapter(this,null);
        mRecycleView.setAdapter(mAdapter);
        // In selection mode a tap toggles that message's check state; otherwise it opens
        // CheckExpressActivity with the message's express details as extras.
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mAdapter.isShowCheckFlag()) {
                    // The clicked position is one greater than the adapter list index here, so one
                    // is subtracted before getItem; position 1 reads item 0.
                    mAdapter.check(((MessageBean) mAdapter.getItem(position-1)).getId());
                } else {
                    MessageBean messageBean = (MessageBean) mAdapter.getItem(position-1);

                    Intent intentExpress = new Intent(MsgPostActivity.this,CheckExpressActivity.class);
                    intentExpress.putExtra("expressName", messageBean.getExpressName());
                    intentExpress.putExtra("expressImg", messageBean.getImageUrl());
                    intentExpress.putExtra("expressCode", messageBean.getExpressCode());
                    intentExpress.putExtra("expressPy", messageBean.getExpressPy());
                    intentExpress.putExtra("expressPhone", messageBean.getExpressPhone());
                    intentExpress.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentExpress);

                }
            }
        });

        // Keeps the select-all box in step with single taps: the adapter reports true only when
        // its checked count equals the row count.
        mAdapter.setOnCheckImgChange(new MsgBackMoneyAdapter.onCheckImgChange() {
            @Override
            public void changeStatus(boolean checkFlag) {
                if (checkFlag) {
                    mAllCheck.setChecked(true);
                } else {
                    mAllCheck.setChecked(false);
                }
            }
        });

        // Set before refresh is triggered below, because onRefresh queries through daoSession.
        if (daoSession == null) {
            daoSession = UserHolder.getInstance().getDaoSession();
        }
        mRecycleView.refresh();

        empty_page = (RelativeLayout) findViewById(R.id.empty_page);
        empty_page.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_btn:
                // flag true means selection mode is on, so edit() leaves it; false means
                // complete() enters it.
                if (flag) {
                    edit();
                } else {
                    complete();
                }
                break;
            case R.id.msg_delete_btn:
                // Collects the ids of checked rows; with none checked only a toast is shown and
                // nothing is deleted.
                List<Long> mList = new ArrayList<>();
                for (int i = 0; i < mAdapter.getList().size();i++) {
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
            // Tapping the empty placeholder reloads from page one.
            case R.id.empty_page:
                mRecycleView.refresh();
                break;
            case R.id.collect_all_cb:
                // The box has already toggled when the click arrives, so its new state decides
                // between checking and clearing every row.
                if (mAllCheck.isChecked()) {
                    mAdapter.checkAll();
                } else {
                    mAdapter.unCheckAll();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Leaves selection mode: hides the check boxes and bottom bar and re-enables pull-to-refresh
     * and load-more. Item check states are left as they are here.
     */
    private void edit(){
         /* 退出选择模式 */
        tv_btn.setText(R.string.edit);
        flag = false;
        mAdapter.setShowCheckFlag(false);
        mAdapter.notifyDataSetChanged();
        msg_bottom_bar.setVisibility(View.GONE);

        mRecycleView.setPullRefreshEnabled(true);
        mRecycleView.setLoadingMoreEnabled(true);
    }

    /**
     * Enters selection mode; paging is switched off so the rows cannot reload while the user is
     * picking them.
     */
    private void complete(){
        /* 进入选择模式 */
        tv_btn.setText(R.string.complete);
        flag = true;
        mAdapter.setShowCheckFlag(true);
        mAdapter.notifyDataSetChanged();
        msg_bottom_bar.setVisibility(View.VISIBLE);

        mRecycleView.setPullRefreshEnabled(false);
        mRecycleView.setLoadingMoreEnabled(false);
    }

    /**
     * Asks for confirmation first; cancelling only dismisses the dialog and keeps the selection.
     */
    private void delete(final List<Long> mList){
        final CommonTipDialog tipDialog = new CommonTipDialog(this,"温馨提示","确定删除选中的消息吗？");
        tipDialog.setOnCancelClick(new CommonTipDialog.onCancelClickListener() {
            @Override
            public void onCancelClick() {
                tipDialog.dismiss();
            }
        });
        tipDialog.setOnSubmitClick(new CommonTipDialog.onSubmitClickListener() {
            @Override
            public void onSubmitClick() {
                // Removes all the given keys in one database transaction.
                daoSession.getMessageBeanDao().deleteByKeyInTx(mList);
                // After 250 ms, clears the checks, leaves selection mode and reloads from page one
                // so the list shows the deletion.
                mRecycleView.postDelayed(new Runnable() {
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
        // Observable.just takes a value already computed, so list() runs on the calling thread;
        // only refreshNotificationList is moved to the main thread.
        Observable.just(getQuery(pageIndex).list()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<MessageBean>>() {
            @Override
            public void accept(@NonNull List<MessageBean> messageBeen) throws Exception {
                refreshNotificationList(messageBeen);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // pageIndex advances before the query, so the first load-more after a refresh reads page
        // 2.
        pageIndex = pageIndex + 1;
        Observable.just(getQuery(pageIndex).list()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<MessageBean>>() {
            @Override
            public void accept(@NonNull List<MessageBean> messageBeen) throws Exception {
                addMoreNotificationList(messageBeen);
            }
        });
    }

    /**
     * Stops both loading indicators, marks that no more pages exist, clears the adapter list and
     * shows the empty placeholder.
     */
    public void onEmpty() {
        mRecycleView.refreshComplete();
        mRecycleView.loadMoreComplete();
        mRecycleView.loadMoreEnd();
        mAdapter.getList().clear();
        mAdapter.notifyDataSetChanged();
        empty_page.setVisibility(View.VISIBLE);
    }

    public void onFailure() {
    }

    /**
     * A null or empty first page goes to onEmpty. A page of fewer than ten rows is the last, so
     * load-more is ended: 7 rows ends paging, while exactly 10 leaves it on and the next load-more
     * then comes back empty and ends it.
     */
    public void refreshNotificationList(List<MessageBean> messageBean) {
        mRecycleView.refreshComplete();
        if ((messageBean == null || messageBean.size() == 0)) {
            onEmpty();
            return;
        }
        empty_page.setVisibility(View.GONE);
        mAdapter.updateList(messageBean);

        if(messageBean.size() != 10) {
            mRecycleView.loadMoreEnd();
        }
    }

    /**
     * Appends a further page to the adapter's list in place; an empty page only ends load-more,
     * and a partial page ends it by the same fewer-than-ten rule.
     */
    public void addMoreNotificationList(List<MessageBean> messageBean) {
        mRecycleView.loadMoreComplete();
        if (messageBean == null || messageBean.size() == 0) {
            mRecycleView.loadMoreEnd();
            return;
        }
        mAdapter.getList().addAll(messageBean);
        mAdapter.notifyDataSetChanged();

        if(messageBean.size() != 10) {
            mRecycleView.loadMoreEnd();
        }
    }
}
