/*
 * Lets the user pick a shipping address from the same paged list AddressActivity loads, and
 * returns it to the caller in the "address" extra with RESULT_OK. Loading, paging, empty and error
 * handling mirror AddressActivity and go through AddressPresenter. The edit and delete callbacks
 * stay empty because this screen never calls those requests. The title button opens
 * AddressActivity, and a RESULT_OK return reloads the list.
 */
package com.elnolin.lianshang.main.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.Address;
import com.elnolin.lianshang.bean.Page;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.main.frame.MvpAppCompatActivity;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

/**
 * 选择收货地址
 */
public class SelectAddressActivity extends MvpAppCompatActivity<AddressPresenter> implements AddressContract.View, View.OnClickListener, XRecyclerView.LoadingListener {

    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_btn;

    private XRecyclerView xrv_address;
    private AddressSelectAdapter mAdapter;
    private RelativeLayout empty_page, error_page;
    /**
     * Paging info from the last list reply, which onLoadMore reads. It stays null until a page
     * arrives.
     */
    private Page page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        initView();
        xrv_address.refresh();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("选择收货地址");
        tv_btn = findViewById(R.id.tv_btn);
        tv_btn.setText("管理");
        tv_btn.setOnClickListener(this);

        xrv_address = findViewById(R.id.xrv_address);
        xrv_address.setLoadingMoreText("加载中…", "没有更多地址了");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        xrv_address.setLayoutManager(layoutManager);
        // Starts with an empty list; all data arrives through presenter callbacks.
        mAdapter = new AddressSelectAdapter(this, new ArrayList<Address>());
        xrv_address.setAdapter(mAdapter);
        xrv_address.setLoadingListener(this);
        xrv_address.setPullRefreshEnabled(true);
        xrv_address.setLoadingMoreEnabled(true);

        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps the clicked position to the list with an offset of one, so position 1
                // selects the first address.
                Address address = mAdapter.getList().get(position - 1);
                Intent intent = new Intent();
                intent.putExtra("address", address);
                // Hands the chosen address back and closes. The caller reads it from the "address"
                // extra.
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        empty_page = findViewById(R.id.empty_page);
        empty_page.setOnClickListener(this);
        error_page = findViewById(R.id.error_page);
        error_page.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Either placeholder works as a retry that reloads page 1.
            case R.id.empty_page:
            case R.id.error_page:
                xrv_address.refresh();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_btn:
                // Opens address management with the same request code AddressActivity uses for
                // adding. onActivityResult does not check the code.
                startActivityForResult(new Intent(this, AddressActivity.class), 0x3E9);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Always page 1; the reply replaces the list through refreshAddressList.
        mPresenter.getAddressList(UserHolder.getInstance().getToken(), 1);
    }

    @Override
    public void onLoadMore() {
        // For example, after page 2 of 4 arrives, this asks for page 3.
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
        page = result.getData().getPage();
        mAdapter.updateList(result.getData().getList());
        xrv_address.refreshComplete();
        empty_page.setVisibility(View.GONE);
        error_page.setVisibility(View.GONE);
        // Stops load-more once the current page equals page_count, for example page 1 of 1 right
        // after a refresh.
        if (page.getPage() == page.getPage_count()) {
            xrv_address.loadMoreEnd();
        }
    }

    @Override
    public void loadMoreAddressList(PageBean<Address> result) {
        page = result.getData().getPage();
        // Adds the new page to the end of the adapter's list and redraws everything.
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
        // Ends both spinners, turns off load-more, clears the list and shows the empty page
        // instead of the error page.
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
        // Does the same reset as onEmpty but shows the error page; tapping it retries through
        // onClick.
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

    }

    @Override
    public void deleteSuccess() {

    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // AddressActivity sets RESULT_OK after an add, edit, delete or default change. Any such
        // return reloads page 1 so the picker shows current data.
        if (resultCode == RESULT_OK) {
            xrv_address.refresh();
        }
    }
}
