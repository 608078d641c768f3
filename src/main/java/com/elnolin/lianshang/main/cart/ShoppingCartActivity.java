package com.elnolin.lianshang.main.cart;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.BaseHttpBean;
import com.elnolin.lianshang.bean.CartBean;
import com.elnolin.lianshang.bean.GoodsEntity;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.main.cart.ensure.EnsureOrderActivity;
import com.elnolin.lianshang.main.frame.MvpAppCompatActivity;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.main.goods.detail.GoodsDetailActivity;
import com.elnolin.lianshang.utils.CommonTipDialog;
import com.elnolin.lianshang.utils.DialogUtil;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.UIUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车界面
 */
public class ShoppingCartActivity extends MvpAppCompatActivity<CartPresenter> implements CartContract.View, View.OnClickListener, XRecyclerView.LoadingListener {
    private static final String TAG = LogUtil.makeLogTag(ShoppingCartActivity.class);
    private ShoppingCartAdapter mAdapter;
    private XRecyclerView mRecycleView;
    private CheckBox mCheckAllCb;
    private TextView mPTotalTv;
    private TextView mBuyBtn;
    private TextView mEditTv;

    private Button mDeleteBtn;
    private ProgressDialog dialog;
    private LinearLayout empty_page; // 空白页
    private RelativeLayout error_page; // 错误页
    private RelativeLayout mTotalLayout;
    private LinearLayout mBottomBar;

    /**
     * True while the list is in edit (delete) mode. The edit button reads it to decide whether to
     * enter or leave that mode.
     */
    private boolean flag = false;
    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        initView();
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    private void initView() {
        gson = new GsonBuilder().create();
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        mRecycleView = (XRecyclerView) findViewById(R.id.shopping_cart_recycle_view);
        mCheckAllCb = (CheckBox) findViewById(R.id.shopping_cart_all_cb);
        mPTotalTv = (TextView) findViewById(R.id.shopping_cart_total_price_tv);
        mBuyBtn = (TextView) findViewById(R.id.shopping_cart_buy_btn);
        mEditTv = (TextView) findViewById(R.id.shopping_cart_edit_tv);
        mDeleteBtn = (Button) findViewById(R.id.shopping_cart_delete_btn);
        mTotalLayout = (RelativeLayout) findViewById(R.id.shopping_cart_total_price_layout);
        mBottomBar = (LinearLayout) findViewById(R.id.shopping_cart_nav_bar);

        // The adapter starts without data. The first refresh at the end of initView fills it.
        mAdapter = new ShoppingCartAdapter(this, null, 0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(layoutManager);

        Drawable divider = ContextCompat.getDrawable(UserHolder.getInstance(), R.drawable.divider_goods_detail);
        mRecycleView.addItemDecoration(mRecycleView.new DividerItemDecoration(divider));
        // Everything comes in one request, so paging is off and onLoadMore does nothing.
        mRecycleView.setLoadingMoreEnabled(false);
        // Calls to refresh() arrive in onRefresh through this listener. This includes the one at
        // the end of initView and the taps on the empty and error pages.
        mRecycleView.setLoadingListener(this);
        mRecycleView.setAdapter(mAdapter);

        mAdapter.setOnCountChangeListener(new ShoppingCartAdapter.onCountChangeListener() {

            @Override
            public void changePrice() {
                setInfo();
            }
        });
        mAdapter.setOnCheckImgChange(new ShoppingCartAdapter.onCheckImgChange() {

            @Override
            public void changeStatus(boolean isChecked) {
                // The adapter reports whether all items are now checked, and the select-all box
                // mirrors that.
                if (isChecked) {
                    mCheckAllCb.setChecked(true);
                    setInfo();
                } else {
                    mCheckAllCb.setChecked(false);
                    setInfo();
                }
            }
        });
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The click position runs one ahead of the list index, so 1 is subtracted before
                // lookup. Items with zero inventory cannot be ticked by tapping.
                if (mAdapter.getItem(position - 1).getInventory() != 0) {
                    mAdapter.itemCheck(mAdapter.getItem(position - 1));
                }
            }

        });

        mAdapter.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // A single id is still sent as a JSON array, in the same format the delete button
                // sends for several ids.
                final List<String> delList = new ArrayList<>();
                delList.add(mAdapter.getItem(position - 1).getShoppingCartId());
                final CommonTipDialog tipDialog = new CommonTipDialog(ShoppingCartActivity.this, "温馨提示", "确定要删除吗？");
                tipDialog.setOnCancelClick(new CommonTipDialog.onCancelClickListener() {
                    @Override
                    public void onCancelClick() {
                        LogUtil.i(TAG, "取消删除");
                        tipDialog.dismiss();
                    }
                });
                //删除
                tipDialog.setOnSubmitClick(new CommonTipDialog.onSubmitClickListener() {
                    @Override
                    public void onSubmitClick() {
                        String delStr = gson.toJson(delList);
                        mPresenter.deleteShoppingCart(UserHolder.getInstance().getToken(), delStr);
                    }
                });
                tipDialog.show();
                // Returning true consumes the long press, so the item click does not also fire and
                // toggle the check.
                return true;
            }
        });
        mAdapter.setOnImgClickListener(new ShoppingCartAdapter.onImgClickListener() {
            @Override
            public void onImgClick(GoodsEntity goodsEntity) {
                Intent intent = new Intent(ShoppingCartActivity.this, GoodsDetailActivity.class);
                intent.putExtra("goodsId", goodsEntity.getGoodsPackageId());
                startActivity(intent);
            }
        });
        mCheckAllCb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This runs after the click has toggled the box, so isChecked is already the new
                // state.
                if (mCheckAllCb.isChecked()) {
                    mAdapter.checkAll();
                    setInfo();
                } else {
                    mAdapter.unCheckAll();
                    setInfo();
                }
            }
        });
        iv_back.setOnClickListener(this);
        mBuyBtn.setOnClickListener(this);
        mEditTv.setOnClickListener(this);
        mDeleteBtn.setOnClickListener(this);
        empty_page = (LinearLayout) findViewById(R.id.empty_page);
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

        mRecycleView.refresh();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.shopping_cart_buy_btn: // 结算
                // Checkout needs a positive total of the checked items. Checked items whose total
                // is zero are refused as well.
                if (mAdapter.getRealTotalPrice(0) > 0) {
                    Intent intent = new Intent(ShoppingCartActivity.this, EnsureOrderActivity.class);
                    // The raw cast works because getCheckedList builds an ArrayList. The extra
                    // needs an ArrayList of parcelables.
                    intent.putParcelableArrayListExtra("extra_cart_list", (ArrayList) getCheckedList());
                    startActivity(intent);
                } else {
                    UIUtil.showLongToast(getString(R.string.one_product_at_least));
                }
                break;
            case R.id.shopping_cart_delete_btn:
                final List<GoodsEntity> list = getCheckedList();
                final List<String> mList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    mList.add(list.get(i).getShoppingCartId());
                }
                if (mList.size() > 0) {
                    final CommonTipDialog tipDialog = new CommonTipDialog(ShoppingCartActivity.this, "温馨提示", "确定要删除吗？");
                    tipDialog.setOnCancelClick(new CommonTipDialog.onCancelClickListener() {
                        @Override
                        public void onCancelClick() {
                            LogUtil.i(TAG, "取消删除");
                            tipDialog.dismiss();
                        }
                    });
                    //删除
                    tipDialog.setOnSubmitClick(new CommonTipDialog.onSubmitClickListener() {
                        @Override
                        public void onSubmitClick() {
                            String delStr = gson.toJson(mList);
                            mPresenter.deleteShoppingCart(UserHolder.getInstance().getToken(), delStr);
                        }
                    });
                    tipDialog.show();
                } else {
                    checkOneGoodsTip();
                }

                break;
            case R.id.shopping_cart_edit_tv:
                // The loop only records whether any item is checked. Entering edit mode needs at
                // least one checked item, but leaving it is always allowed.
                boolean isFlag = false;
                for (int i = 0; i < mAdapter.getList().size(); i++) {
                    if (1 == mAdapter.getList().get(i).getChecked()) {
                        isFlag = true;
                    }
                }
                if (!flag) {
                    if (isFlag) {
                        editTrue();
                    }
                } else {
                    editFalse();
                }

                break;
        }
    }

    private void checkOneGoodsTip() {
        final CommonTipDialog commonTipDialog = new CommonTipDialog(ShoppingCartActivity.this, "温馨提示", "请至少选择一个商品");
        commonTipDialog.show();
        commonTipDialog.setOneButton();
        commonTipDialog.setOnSubmitClick(new CommonTipDialog.onSubmitClickListener() {
            @Override
            public void onSubmitClick() {
                commonTipDialog.dismiss();
            }
        });
    }

    private void editFalse() {
        mEditTv.setText(R.string.edit);
        flag = false;
        mTotalLayout.setVisibility(View.VISIBLE);
        mBuyBtn.setVisibility(View.VISIBLE);
        mDeleteBtn.setVisibility(View.GONE);
        mRecycleView.setLoadingMoreEnabled(false);
        mRecycleView.setPullRefreshEnabled(true);
    }

    /**
     * Pull-to-refresh and load-more are turned off during editing so a reload cannot replace the
     * list while items are being picked for deletion.
     */
    private void editTrue() {
        mEditTv.setText(R.string.complete);
        flag = true;
        mTotalLayout.setVisibility(View.INVISIBLE);
        mBuyBtn.setVisibility(View.GONE);
        mDeleteBtn.setVisibility(View.VISIBLE);
        mRecycleView.setLoadingMoreEnabled(false);
        mRecycleView.setPullRefreshEnabled(false);
    }

    @Override
    public void showLoading() {
        // Any earlier dialog is dismissed first; otherwise replacing the reference would leave it
        // showing with no way to close it.
        hideLoading();
        dialog = DialogUtil.showProgressDialog(this, getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    @Override
    public void getShoppingCartList(ModelHttpBean<CartBean> response) {
        mRecycleView.setVisibility(View.VISIBLE);
        empty_page.setVisibility(View.GONE);
        error_page.setVisibility(View.GONE);
        // The data object is used without a null check. Empty carts are expected to arrive through
        // emptyShoppingCart instead.
        mAdapter.updateList(response.getData().getGoodsPackageList());
        mBottomBar.setVisibility(View.VISIBLE);
        mEditTv.setVisibility(View.VISIBLE);
        mAdapter.checkCount = 0;
        for (int i = 0; i < mAdapter.getList().size(); i++) {
            if (mAdapter.getList().get(i).getChecked() == 1) {
                mAdapter.checkCount++;
            }
        }
        // With an empty list, count and size are both 0, so select-all ends up ticked.
        int count = 0;
        for (int i = 0; i < mAdapter.getList().size(); i++) {
            if (mAdapter.getList().get(i).getChecked() == 1) {
                count++;
            }
        }
        if (count == mAdapter.getList().size()) {
            mCheckAllCb.setChecked(true);
        } else {
            mCheckAllCb.setChecked(false);
        }
        // The refresh spinner is stopped before the totals are redrawn.
        mRecycleView.refreshComplete();
        setInfo();
    }

    @Override// 请求数据错误页面
    public void onFailure() {
        // Both spinners are stopped, and the bottom bar and edit button are hidden because there
        // is no list to act on.
        mRecycleView.refreshComplete();
        mRecycleView.loadMoreComplete();
        mBottomBar.setVisibility(View.GONE);
        mEditTv.setVisibility(View.GONE);
        mRecycleView.setVisibility(View.GONE);
        error_page.setVisibility(View.VISIBLE);
        empty_page.setVisibility(View.GONE);
    }

    @Override
    public void emptyShoppingCart() {
        mRecycleView.refreshComplete();
        mRecycleView.loadMoreComplete();
        mBottomBar.setVisibility(View.GONE);
        mEditTv.setVisibility(View.GONE);
        mRecycleView.setVisibility(View.GONE);
        error_page.setVisibility(View.GONE);
        empty_page.setVisibility(View.VISIBLE);
    }


    @Override
    public void deleteSuccess() {
        // Edit mode is left before reloading, because editTrue disabled pull-to-refresh.
        editFalse();
        mRecycleView.refresh();
    }

    @Override
    public void collectCart(BaseHttpBean response) {
        UIUtil.showLongToast(response.getMsg());
        mRecycleView.refresh();

    }

    /**
     * 设置总金额和结算金额以及结算按钮
     */
    private void setInfo() {
        // The adapter's totals are zeroed before getPriceNoCourier and getTotalCount are read, so
        // they reflect only this pass over the list.
        mAdapter.realTotalPrice = 0.00;
        mAdapter.totalCount = 0;
        String temp = UIUtil.priceFormat(mAdapter.getPriceNoCourier(0));
        // A zero total formats as ".00", so a plain "0" is shown instead.
        if (".00".equals(temp)) {
            mPTotalTv.setText("0");
        } else {
            mPTotalTv.setText(UIUtil.getSpannablePriceText("" + temp, 12));
        }
        // For example, three checked items give "去结算(3)".
        mBuyBtn.setText("去结算(" + mAdapter.getTotalCount() + ")");
        // Redraws every row so the check marks match the new state.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 获取已选中的购物商品
     */
    private List<GoodsEntity> getCheckedList() {
        List<GoodsEntity> checkList = new ArrayList<GoodsEntity>();
        for (int i = 0; i < mAdapter.getList().size(); i++) {
            // A checked value of 1 means the item is selected.
            if (mAdapter.getList().get(i).getChecked() == 1) {
                checkList.add(mAdapter.getList().get(i));
            }
        }
        return checkList;
    }

    @Override
    public void onRefresh() {
        // When logged out, no request is made and the empty page is shown directly.
        if (UserHolder.getInstance().isLogin()) {
            mPresenter.getShoppingCartList(UserHolder.getInstance().getToken());
        } else {
            this.emptyShoppingCart();
        }
    }

    @Override
    public void onLoadMore() {

    }

}
