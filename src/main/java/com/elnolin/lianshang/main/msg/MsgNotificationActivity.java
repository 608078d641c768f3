/*
 * Shows a paged, pull-to-refresh list of system notifications and lets the user select and delete
 * them. A pull refresh asks the presenter for page 1, and load-more asks for the page after the
 * one last received. The presenter answers through the MsgContract.View callbacks, which fill the
 * adapter, store the current Page and show the empty or error page. The title button toggles a
 * selection mode in which rows become checkable, the bottom bar appears and paging is turned off.
 * Deleting sends the selected ids as JSON, and a successful delete leaves selection mode and
 * reloads from page 1.
 */
package com.elnolin.lianshang.main.msg;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.MessageBean;
import com.elnolin.lianshang.bean.Page;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.main.frame.MvpAppCompatActivity;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.main.goods.detail.GoodsDetailActivity;
import com.elnolin.lianshang.utils.CommonTipDialog;
import com.elnolin.lianshang.utils.DialogUtil;
import com.elnolin.lianshang.utils.UIUtil;
import com.elnolin.lianshang.utils.WebViewUtil;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MsgNotificationActivity extends MvpAppCompatActivity<MsgPresenter> implements MsgContract.View,
        View.OnClickListener, XRecyclerView.LoadingListener {

    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_btn;
    private RelativeLayout msg_bottom_bar;
    private CheckBox mAllCheck;
    private Button mDeleteBtn;
    private XRecyclerView mRecycleView;
    private MsgNotificationAdapter mAdapter;
    private RelativeLayout empty_page;
    private RelativeLayout error_page;

    private ProgressDialog dialog;

    /**
     * Set by each successful response and read by onLoadMore to pick the next page number.
     */
    private Page page;

    /**
     * True while selection mode is on; tv_btn clicks use it to choose between complete(), which
     * enters the mode, and edit(), which leaves it.
     */
    private boolean flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_notification);
        initView();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(R.string.msg_notification);
        tv_btn = findViewById(R.id.tv_btn);
        tv_btn.setText(R.string.edit);
        tv_btn.setOnClickListener(this);

        msg_bottom_bar = findViewById(R.id.msg_bottom_bar);
        mAllCheck = findViewById(R.id.collect_all_cb);
        mAllCheck.setOnClickListener(this);
        mDeleteBtn = findViewById(R.id.msg_delete_btn);
        mDeleteBtn.setOnClickListener(this);

        mRecycleView = findViewById(R.id.msg_notification_recycle_view);
        // Footer texts for the loading and no-more-data states.
        mRecycleView.setLoadingMoreText("加载中…", "没有更多了");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(layoutManager);
        Drawable dividerDrawable = ContextCompat.getDrawable(UserHolder.getInstance(), R.drawable.divider_one_px);
        mRecycleView.addItemDecoration(mRecycleView.new DividerItemDecoration(dividerDrawable));
        mRecycleView.setLoadingListener(this);

        mAdapter = new MsgNotificationAdapter(this, null);
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The clicked position is shifted down by one before lookup, so position 1 maps to
                // the adapter's first message at index 0.
                MessageBean messageBean = mAdapter.getItem(position - 1);

                // In selection mode a tap toggles the row's check instead of opening it.
                if (mAdapter.isShowCheckFlag()) {
                    mAdapter.check(messageBean.getSystemInfoId());
                } else {
                    // Messages tied to a goods package open its detail screen; otherwise a
                    // non-empty web URL opens in a web view, and a message with neither does
                    // nothing.
                    if (TextUtils.isEmpty(messageBean.getGoodsPackageId())) {

                        if (!TextUtils.isEmpty(messageBean.getWebUrl())) {
                            WebViewUtil.jumpToWebView(MsgNotificationActivity.this, messageBean.getMsgTitle(),
                                    messageBean.getWebUrl(), "1");
                        }
                    } else {
                        Intent intent = new Intent(MsgNotificationActivity.this, GoodsDetailActivity.class);
                        intent.putExtra("goodsId", messageBean.getGoodsPackageId());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }

            }
        });

        mRecycleView.setAdapter(mAdapter);
        mRecycleView.setLoadingListener(this);
        mAdapter.setOnCheckImgChange(new MsgNotificationAdapter.onCheckImgChange() {
            @Override
            public void changeStatus(boolean flag) {
                // Mirrors the adapter's all-selected state onto the select-all box after a single
                // row toggle.
                if (flag) {
                    mAllCheck.setChecked(true);
                } else {
                    mAllCheck.setChecked(false);
                }
            }
        });
        // Triggers the first load through onRefresh, which requests page 1.
        mRecycleView.refresh();

        empty_page = findViewById(R.id.empty_page);
        empty_page.setOnClickListener(this);
        error_page = findViewById(R.id.error_page);
        error_page.setOnClickListener(this);
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collect_all_cb:
                // A CheckBox has already flipped its state when the click arrives, so reading it
                // decides between selecting and clearing every row.
                if (mAllCheck.isChecked()) {
                    mAdapter.checkAll();
                } else {
                    mAdapter.unCheckAll();
                }
                break;
            case R.id.empty_page:
                mRecycleView.refresh();
            case R.id.error_page:
                mRecycleView.refresh();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.msg_delete_btn:
                // Collects the systemInfoId of every checked message; with none checked, a toast
                // asks the user to select first and nothing is sent.
                List<String> mList = new ArrayList<>();
                for (int i = 0; i < mAdapter.getList().size(); i++) {
                    if (mAdapter.getList().get(i).isCheck()) {
                        mList.add(mAdapter.getList().get(i).getSystemInfoId());
                    }
                }
                if (mList.size() > 0) {
                    delete(mList);
                } else {
                    UIUtil.showShortToast("请先选中要删除的消息");
                }

                break;
            case R.id.tv_btn:
                if (flag) {
                    edit();
                } else {
                    complete();
                }
                break;
        }
    }

    /**
     * Leaves selection mode: hides the checkboxes and the bottom bar and turns pull refresh and
     * load-more back on.
     */
    private void edit() {
        tv_btn.setText(R.string.edit);
        flag = false;
        mAdapter.setShowCheckFlag(false);
        mAdapter.notifyDataSetChanged();
        msg_bottom_bar.setVisibility(View.GONE);
        mRecycleView.setPullRefreshEnabled(true);
        mRecycleView.setLoadingMoreEnabled(true);
    }

    /**
     * Enters selection mode: shows the checkboxes and the delete bar and disables pull refresh and
     * load-more, so the list cannot reload while rows are selected.
     */
    private void complete() {
        tv_btn.setText(R.string.complete);
        flag = true;
        mAdapter.setShowCheckFlag(true);
        mAdapter.notifyDataSetChanged();
        msg_bottom_bar.setVisibility(View.VISIBLE);
        mRecycleView.setPullRefreshEnabled(false);
        mRecycleView.setLoadingMoreEnabled(false);
    }

    /**
     * Asks for confirmation first. Cancel only closes the dialog. Submit uses Gson to serialize
     * the id list to a JSON array of strings, so two ids become a two-element array, then hands it
     * with the user token to the presenter.
     */
    private void delete(final List<String> mList) {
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
                Gson gson = new Gson();
                mPresenter.deleteNotification(gson.toJson(mList), UserHolder.getInstance().getToken());
            }
        });
        tipDialog.show();
    }

    @Override
    public void onRefresh() {
        mPresenter.getNotificationList(UserHolder.getInstance().getToken(), 1);
    }

    @Override
    public void onLoadMore() {
        // Requests the page after the last one received, for example page 2 after page 1; page
        // comes from an earlier response.
        mPresenter.getNotificationList(UserHolder.getInstance().getToken(), page.getPage() + 1);
    }

    @Override
    public void showLoading() {
        // Any dialog still showing is dismissed first, so repeated calls do not stack progress
        // dialogs.
        hideLoading();
        dialog = DialogUtil.showProgressDialog(this, "删除中...");
    }

    @Override
    public void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onEmpty() {
        // Ends both the refresh and load-more indicators, whichever one started the request, and
        // marks that no more data follows.
        mRecycleView.refreshComplete();
        mRecycleView.loadMoreComplete();
        mRecycleView.loadMoreEnd();
        // Clearing the adapter's own list and notifying removes the old rows before the empty page
        // is shown.
        mAdapter.getList().clear();
        mAdapter.notifyDataSetChanged();
        empty_page.setVisibility(View.VISIBLE);
        error_page.setVisibility(View.GONE);
    }

    @Override
    public void onFailure() {
        mRecycleView.refreshComplete();
        mRecycleView.loadMoreComplete();
        mRecycleView.loadMoreEnd();
        // Same reset as onEmpty, but the error page is shown instead, and a tap on it starts a
        // refresh.
        mAdapter.getList().clear();
        mAdapter.notifyDataSetChanged();
        empty_page.setVisibility(View.GONE);
        error_page.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshNotificationList(PageBean<MessageBean> response) {
        // A refresh replaces the whole list, which also resets the adapter's selection count.
        mAdapter.updateList(response.getData().getList());
        page = response.getData().getPage();

        mRecycleView.refreshComplete();
        empty_page.setVisibility(View.GONE);
        error_page.setVisibility(View.GONE);
        // When the current page equals the page count, for example page 3 of 3, load-more is
        // marked finished.
        if (page.getPage() == page.getPage_count()) {
            mRecycleView.loadMoreEnd();
        }
    }

    @Override
    public void addMoreNotificationList(PageBean<MessageBean> response) {
        // Load-more appends to the existing list instead of replacing it, then updates the stored
        // page for the next request.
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
    public void deleteSuccess() {
        UIUtil.showShortToast("删除成功");
        // Clears select-all and calls edit() before refresh(), so selection mode is left and pull
        // refresh is enabled again before the list reloads from page 1.
        mAllCheck.setChecked(false);
        edit();
        mRecycleView.refresh();
    }

}
