/*
 * Shows the shipping addresses for the token held by UserHolder in a paged pull-to-refresh list,
 * and lets the user add, edit, delete or change the default address. A pull-down or load-more
 * calls AddressPresenter.getAddressList, which calls back refreshAddressList, loadMoreAddressList,
 * onEmpty or onFailure. The Page from the last reply is kept so the next page number can be worked
 * out. A successful change reloads page 1 and sets RESULT_OK, so a caller such as
 * SelectAddressActivity reloads as well.
 */
package com.elnolin.lianshang.main.address;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.Address;
import com.elnolin.lianshang.bean.Page;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.main.address.add.AddAddressActivity;
import com.elnolin.lianshang.main.frame.MvpAppCompatActivity;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends MvpAppCompatActivity<AddressPresenter> implements AddressContract.View, View.OnClickListener, XRecyclerView.LoadingListener, AddressAdapter.EditOnClick, AddressAdapter.DeleteOnClick, AddressAdapter.DefaultOnClick {
    /**
     * Request codes for AddAddressActivity. onActivityResult never checks them, so any RESULT_OK
     * return triggers a refresh.
     */
    private static final int REQUEST_EDITtEdit = 0x3E8;
    private static final int REQUEST_ADD = 0x3E9;
    private XRecyclerView xrv_address;
    private AddressAdapter mAdapter;
    private RelativeLayout empty_page, error_page;
    /**
     * Paging info from the latest list reply, which onLoadMore reads. It is set only in
     * refreshAddressList and loadMoreAddressList, so it stays null until a page arrives.
     */
    private Page page;
    private List<Address> addressList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        initView();
        // Starts the first load through the list's own refresh, the same path a pull-down takes.
        xrv_address.refresh();
    }

    private void initView() {
        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(R.string.title_address);
        TextView tv_btn = findViewById(R.id.tv_btn);
        tv_btn.setVisibility(View.INVISIBLE);

        xrv_address = findViewById(R.id.xrv_address);
        xrv_address.setLoadingMoreText("加载中…", "没有更多地址了");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        xrv_address.setLayoutManager(layoutManager);
        // The drawable is resolved through the UserHolder instance, not the activity, so
        // UserHolder must be a Context here.
        Drawable dividerDrawable = ContextCompat.getDrawable(UserHolder.getInstance(), R.drawable.divider_goods_detail);
        xrv_address.addItemDecoration(xrv_address.new DividerItemDecoration(dividerDrawable));
        mAdapter = new AddressAdapter(this, addressList);
        mAdapter.setDefaultOnClick(this);
        mAdapter.setEditOnClick(this);
        mAdapter.setDeleteOnClick(this);
        xrv_address.setAdapter(mAdapter);
        xrv_address.setLoadingListener(this);
        xrv_address.setPullRefreshEnabled(true);
        xrv_address.setLoadingMoreEnabled(true);

        RelativeLayout rl_add = findViewById(R.id.rl_add);
        rl_add.setOnClickListener(this);

        empty_page = findViewById(R.id.empty_page);
        // Both placeholder pages work as retry buttons that rerun the page-1 load.
        empty_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xrv_address.refresh();
            }
        });
        error_page = findViewById(R.id.error_page);
        error_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xrv_address.refresh();
            }
        });
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_add:
                intent = new Intent(this, AddAddressActivity.class);
                startActivityForResult(intent, REQUEST_ADD);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Always restarts at page 1. The presenter sends a page-1 reply to refreshAddressList,
        // which replaces the whole list.
        mPresenter.getAddressList(UserHolder.getInstance().getToken(), 1);
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last one received. For example, after page 1 of 3 arrives,
        // this requests page 2.
        mPresenter.getAddressList(UserHolder.getInstance().getToken(), page.getPage() + 1);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void refreshAddressList(PageBean<Address> result) {
        // Replaces the list and hides both placeholders. Load-more is turned off when the first
        // page is also the last, for example page 1 with page_count 1.
        page = result.getData().getPage();
        mAdapter.updateList(result.getData().getList());
        xrv_address.refreshComplete();
        empty_page.setVisibility(View.GONE);
        error_page.setVisibility(View.GONE);
        if (page.getPage() == page.getPage_count()) {
            xrv_address.loadMoreEnd();
        }
    }

    @Override
    public void loadMoreAddressList(PageBean<Address> result) {
        page = result.getData().getPage();
        // Appends to the adapter's own list and then notifies a full data change, since no item
        // range is tracked.
        mAdapter.getList().addAll(result.getData().getList());
        mAdapter.notifyDataSetChanged();
        xrv_address.loadMoreComplete();
        empty_page.setVisibility(View.GONE);
        error_page.setVisibility(View.GONE);
        if (page.getPage() == page.getPage_count()) {
            xrv_address.loadMoreEnd();
        }
    }

    @Override
    public void onEmpty() {
        // Ends whichever spinner is running, turns off load-more, empties the list and shows the
        // empty page.
        xrv_address.refreshComplete();
        xrv_address.loadMoreComplete();
        xrv_address.loadMoreEnd();
        mAdapter.getList().clear();
        mAdapter.notifyDataSetChanged();
        empty_page.setVisibility(View.VISIBLE);
        error_page.setVisibility(View.GONE);
    }

    @Override
    public void onFailure() {
        // Does the same reset as onEmpty but shows the error page. The presenter also calls this
        // when an edit or delete fails, so such a failure clears the list until the user retries.
        xrv_address.refreshComplete();
        xrv_address.loadMoreComplete();
        xrv_address.loadMoreEnd();
        mAdapter.getList().clear();
        mAdapter.notifyDataSetChanged();
        empty_page.setVisibility(View.GONE);
        error_page.setVisibility(View.VISIBLE);
    }

    @Override
    public void setDefaultSuccess(Address address) {
        // A successful default change reloads page 1 and marks the result OK so the calling screen
        // can reload too.
        xrv_address.refresh();
        setResult(RESULT_OK);
    }

    @Override
    public void deleteSuccess() {
        xrv_address.refresh();
        setResult(RESULT_OK);
    }

    @Override
    public void onEditClick(Address item) {
        Intent intent = new Intent(this, AddAddressActivity.class);
        // The item travels in the "address" extra, so Address must be Parcelable or Serializable.
        // A RESULT_OK return refreshes the list.
        intent.putExtra("address", item);
        startActivityForResult(intent, REQUEST_EDITtEdit);
    }

    @Override
    public void onDeleteClick(final String addressId) {
        // Asks for confirmation first. Only the positive button sends the delete, passing null as
        // the third argument, and success comes back through deleteSuccess.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否删除此地址？")
                .create();
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPresenter.deleteAddress(UserHolder.getInstance().getToken(), addressId, null);
            }
        });
        alertDialog.show();
    }

    @Override
    public void onDefaultClick(Address item) {
        // Only an item whose acquiescent value is 2 is sent. Its value is set to 1 on the local
        // object before the update request goes out. A tap on an item with any other value does
        // nothing.
        if (item.getAcquiescent() == 2) {
            item.setAcquiescent(1);
            mPresenter.editAddress(UserHolder.getInstance().getToken(), item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores requestCode and data. Any OK return reloads page 1 and passes RESULT_OK on to
        // this activity's own caller.
        if (resultCode == RESULT_OK) {
            xrv_address.refresh();
            setResult(RESULT_OK);
        }
    }
}
