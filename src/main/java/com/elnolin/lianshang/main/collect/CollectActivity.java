/*
 * Shows the user's paged collection list in an XRecyclerView and lets the user open, select and
 * delete entries. Pull-to-refresh asks the presenter for page 1, and load-more asks for the stored
 * page plus one. The presenter answers through refreshCollectList, addMoreCollectList, onEmpty or
 * onFailure, which swap the list contents and the empty and error overlays. The edit toggle puts
 * the adapter into check mode, shows the bottom delete bar and turns off refresh and paging while
 * items are selected. Deletion, by long press or by the delete button, goes through a confirmation
 * dialog, sends the ids as a JSON array and reloads the list on success.
 */
package com.elnolin.lianshang.main.collect;

import android.app.ProgressDialog;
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
import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.CollectEntity;
import com.elnolin.lianshang.bean.Page;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.bean.RecommendEntity;
import com.elnolin.lianshang.main.frame.MvpAppCompatActivity;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.main.goods.detail.GoodsDetailActivity;
import com.elnolin.lianshang.utils.CommonTipDialog;
import com.elnolin.lianshang.utils.DialogUtil;
import com.elnolin.lianshang.utils.UIUtil;
import com.elnolin.lianshang.utils.WebViewUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends MvpAppCompatActivity<CollectPresenter> implements CollectContract.View,
        View.OnClickListener, XRecyclerView.LoadingListener {

    private XRecyclerView mRecycleView;
    private ImageView backImg;
    private CheckBox mAllCheck;
    private Button mDeleteBtn;
    private TextView mEditTv;
    private RelativeLayout mBottomBar;
    private CollectAdapter mAdapter;
    /**
     * True while check mode is on; the edit text's click handler reads it to choose between edit()
     * and complete().
     */
    private boolean flag = false;
    /**
     * Paging info from the most recent list reply. onLoadMore requests page.getPage() + 1, so
     * being on page 2 of 5 requests page 3.
     */
    private Page page;
    /**
     * Current progress dialog; showLoading dismisses any previous one before creating the next.
     */
    private ProgressDialog pDialog;
    private RelativeLayout empty_page;
    private RelativeLayout error_page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_collect);
        initView();
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    private void initView() {
        backImg = (ImageView) findViewById(R.id.collect_back_img);
        mEditTv = (TextView) findViewById(R.id.collect_edit_tv);
        mAllCheck = (CheckBox) findViewById(R.id.collect_all_cb);
        mDeleteBtn = (Button) findViewById(R.id.collect_delete_btn);
        mBottomBar = (RelativeLayout) findViewById(R.id.collect_bottom_bar);
        mRecycleView = (XRecyclerView) findViewById(R.id.collect_recycle_view);

        // Sets the footer texts shown while more items load and once no more pages remain.
        mRecycleView.setLoadingMoreText("加载中…", "没有更多了");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(layoutManager);

        Drawable dividerDrawable = ContextCompat.getDrawable(UserHolder.getInstance(), R.drawable.divider_recommend);
        // DividerItemDecoration is an inner class of XRecyclerView, hence the instance-qualified
        // new.
        mRecycleView.addItemDecoration(mRecycleView.new DividerItemDecoration(dividerDrawable));

        // The adapter starts with a null list; data arrives through updateList after the first
        // refresh.
        mAdapter = new CollectAdapter(this, null);
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is one ahead of the list index, so position 1 reads element
                // 0.
                CollectEntity collectEntity = mAdapter.getList().get(position - 1);
                // In check mode a tap only toggles that entry's selection; navigation happens only
                // outside check mode.
                if (mAdapter.isShowCheckFlag()){
                    mAdapter.check(collectEntity.getCollectId());
                }else {
                    // Type "1" opens goods detail keyed by the resource id, type "2" opens the web
                    // view, and any other type does nothing.
                    if ("1".equals(collectEntity.getType())) {
                        Intent intent = new Intent(CollectActivity.this, GoodsDetailActivity.class);
                        intent.putExtra("goodsId", collectEntity.getResourceId());
                        startActivity(intent);
                    } else if ("2".equals(collectEntity.getType())) {
                        // The RecommendEntity is rebuilt from the stored fields, including the
                        // collect id, so the web view gets everything it needs without another
                        // request.
                        RecommendEntity recommendEntity = new RecommendEntity();
                        recommendEntity.setNewsId(collectEntity.getResourceId());
                        recommendEntity.setTitle(collectEntity.getTitle());
                        recommendEntity.setCreatedAt(collectEntity.getNewsDate());
                        recommendEntity.setImageUrl(collectEntity.getImageUrl());
                        recommendEntity.setWebUrl(collectEntity.getWebUrl());
                        recommendEntity.setCollectId(collectEntity.getCollectId());
                        WebViewUtil.jumpToRecommendWebView(CollectActivity.this, recommendEntity);
                    }
                }
            }
        });
        mAdapter.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press deletes just that one entry, through the same confirmation dialog
                // as the delete button.
                List<String> mList = new ArrayList<>();
                mList.add(mAdapter.getItem(position - 1).getCollectId());
                delete(mList);
                return true;
            }
        });
        mRecycleView.setAdapter(mAdapter);
        mRecycleView.setLoadingListener(this);
        backImg.setOnClickListener(this);
        mEditTv.setOnClickListener(this);
        mDeleteBtn.setOnClickListener(this);
        mAllCheck.setOnClickListener(this);
        // The adapter reports whether every item is checked, which keeps the select-all box in
        // step with single taps.
        mAdapter.setOnCheckImgChange(new CollectAdapter.onCheckImgChange() {
            @Override
            public void changeStatus(boolean flag) {
                if (flag){
                    mAllCheck.setChecked(true);
                }else {
                    mAllCheck.setChecked(false);
                }
            }
        });
        // The loading listener is set above, so this starts the first load through onRefresh,
        // which requests page 1.
        mRecycleView.refresh();


        empty_page = (RelativeLayout) findViewById(R.id.empty_page);
        empty_page.setOnClickListener(this);
        error_page = (RelativeLayout) findViewById(R.id.error_page);
        error_page.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.collect_all_cb:
                // The box's checked state after the click decides whether every item is selected
                // or cleared.
                if (mAllCheck.isChecked()){
                    mAdapter.checkAll();
                }else {
                    mAdapter.unCheckAll();
                }
                break;
            case R.id.collect_back_img:
                onBackPressed();
                break;
            case R.id.collect_delete_btn:
                // Gathers the ids of all checked items. With none checked, a toast asks the user
                // to select first and no request is sent.
                List<String> mList = new ArrayList<>();
                for (int i=0;i<mAdapter.getList().size();i++){
                    if (mAdapter.getList().get(i).isCheck()){
                        mList.add(mAdapter.getList().get(i).getCollectId());
                    }
                }
                if (mList.size()>0){
                    delete(mList);
                }else {
                    UIUtil.showShortToast("请先选中要删除的收藏");
                }
                break;
            case R.id.collect_edit_tv:
                // flag true means check mode is on, so this tap leaves it through edit();
                // otherwise complete() enters it.
                if (flag) {
                    edit();
                } else {
                    complete();
                }
                break;
            case R.id.empty_page:
            case R.id.error_page:
                // Tapping either overlay retries by reloading from page 1.
                mRecycleView.refresh();
                break;
        }
    }

    /**
     * Leaves check mode: hides the checkboxes and the delete bar, then turns pull-to-refresh and
     * load-more back on.
     */
    private void edit() {
        mEditTv.setText(R.string.edit);
        flag = false;
        mAdapter.setShowCheckFlag(false);
        mAdapter.notifyDataSetChanged();
        mBottomBar.setVisibility(View.GONE);
        mRecycleView.setPullRefreshEnabled(true);
        mRecycleView.setLoadingMoreEnabled(true);
    }
    /**
     * Enters check mode; refresh and paging are switched off so the list being selected from stays
     * fixed.
     */
    private void complete() {
        mEditTv.setText(R.string.complete);
        flag = true;
        mAdapter.setShowCheckFlag(true);
        mAdapter.notifyDataSetChanged();
        mBottomBar.setVisibility(View.VISIBLE);
        mRecycleView.setPullRefreshEnabled(false);
        mRecycleView.setLoadingMoreEnabled(false);
    }

    @Override
    public void showLoading() {
        // Dismisses any dialog still showing, so back-to-back calls do not stack dialogs.
        hideLoading();
        pDialog = DialogUtil.showProgressDialog(this, "加载中...");
    }

    @Override
    public void hideLoading() {
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }
    @Override
    public void refreshCollectList(PageBean<CollectEntity> response) {
        // Replaces the whole list, which also resets the adapter's checked count, then hides both
        // overlays.
        mAdapter.updateList(response.getData().getList());
        page = response.getData().getPage();

        mRecycleView.refreshComplete();
        empty_page.setVisibility(View.GONE);
        error_page.setVisibility(View.GONE);
        // On the last page (for example page 3 of 3), load-more is marked finished so no further
        // page is requested.
        if (page.getPage() == page.getPage_count()) {
            mRecycleView.loadMoreEnd();
        }
    }
    @Override
    public void addMoreCollectList(PageBean<CollectEntity> response) {
        // Appends to the adapter's own list and then notifies, instead of replacing the list.
        mAdapter.getList().addAll(response.getData().getList());
        page = response.getData().getPage();

        mAdapter.notifyDataSetChanged();
        mRecycleView.loadMoreComplete();
        if (page.getPage() == page.getPage_count()) {
            mRecycleView.loadMoreEnd();
        }
    }

    @Override
    public void onEmpty() {
        mRecycleView.refreshComplete();
        mRecycleView.loadMoreComplete();
        // Clears the old items so the empty overlay is not shown next to stale entries.
        mAdapter.getList().clear();
        mAdapter.notifyDataSetChanged();
        empty_page.setVisibility(View.VISIBLE);
        error_page.setVisibility(View.GONE);
    }

    @Override
    public void onFailure() {
        mRecycleView.refreshComplete();
        mRecycleView.loadMoreComplete();
        // A failure also clears the list, so the error overlay replaces whatever was loaded
        // before.
        mAdapter.getList().clear();
        mAdapter.notifyDataSetChanged();
        empty_page.setVisibility(View.GONE);
        error_page.setVisibility(View.VISIBLE);
    }

    @Override
    public void deleteSuccess(BaseBean response) {
        // Leaves check mode first, so refresh and paging are re-enabled, then reloads from page 1.
        edit();
        mRecycleView.refresh();
    }

    @Override
    public void onRefresh() {
        mPresenter.getCollectList(UserHolder.getInstance().getToken(), 1);
    }

    @Override
    public void onLoadMore() {
        mPresenter.getCollectList(UserHolder.getInstance().getToken(), page.getPage() + 1);
    }

    /**
     * list holds collect ids and is serialized only when the user confirms; cancelling just
     * dismisses the dialog.
     */
    private void delete(final List<String> list){
        final CommonTipDialog tipDialog = new CommonTipDialog(CollectActivity.this, "温馨提示", "确定要删除吗？");
        tipDialog.setOnCancelClick(new CommonTipDialog.onCancelClickListener() {
            @Override
            public void onCancelClick() {
                tipDialog.dismiss();
            }
        });
        tipDialog.setOnSubmitClick(new CommonTipDialog.onSubmitClickListener() {
            @Override
            public void onSubmitClick() {
                // Gson turns the id list into a JSON array string, so ids a and b become
                // ["a","b"], the form collectDelete takes.
                Gson gson = new GsonBuilder().create();
                String collectIds = gson.toJson(list);
                mPresenter.collectDelete(UserHolder.getInstance().getToken(),collectIds);
            }
        });
        tipDialog.show();
    }
}
