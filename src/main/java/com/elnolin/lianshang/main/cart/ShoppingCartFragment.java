/*
 * Shows the user's shopping cart in a pull-to-refresh list and lets them tick items, see the
 * running total, check out or delete. Every reload goes through onRefresh, whether it starts from
 * onResume, a pull, or a tap on the empty or error page. When the user is logged in, onRefresh
 * asks the presenter for the cart; otherwise it shows the empty page directly, and the View
 * callbacks below switch between the list, the empty page and the error page. Ticking, select-all
 * and count changes all end in setInfo, which recomputes the total label and the checkout count.
 * The flag field holds edit mode, where a delete button replaces the total and buy button and
 * pull-to-refresh is off.
 */
package com.elnolin.lianshang.main.cart;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.elnolin.lianshang.main.frame.MvpFragment;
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
 * 购物车列表界面逻辑实现类
 */
public class ShoppingCartFragment extends MvpFragment<CartPresenter> implements CartContract.View, View.OnClickListener, XRecyclerView.LoadingListener {

    private static final String TAG = LogUtil.makeLogTag(ShoppingCartFragment.class);

    private View view;
    private XRecyclerView mRecycleView;
    private CheckBox mCheckAllCb;
    private TextView mBuyBtn;
    private TextView mPTotalTv;
    private TextView mEditTv;
    private Button mDeleteBtn;
    private Button mCollectBtn;
    private RelativeLayout mTotalLayout;
    private LinearLayout mBottomBar;
    private LinearLayout empty_page;
    private RelativeLayout error_page;
    private ShoppingCartAdapter mAdapter;
    /**
     * True while the bottom bar is in edit (delete) mode; only editTrue and editFalse change it,
     * and onClick reads it to decide which way the edit label toggles.
     */
    private boolean flag = false;
    /**
     * Turns lists of shopping-cart ids into the JSON string that deleteShoppingCart receives.
     */
    Gson gson;
    /**
     * Holds the current progress dialog so hideLoading can dismiss it and showLoading can replace
     * it.
     */
    ProgressDialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shopping_cart, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initView calls findViewById on the view inflated in onCreateView, so it must run after
        // that method has set the field.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // XRecyclerView.refresh shows the refresh header and calls onRefresh, so the cart is
        // reloaded each time the fragment comes back to the foreground.
        mRecycleView.refresh();    // 刷新购物车列表
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    private void initView() {
        gson = new GsonBuilder().create();
        // Fragment 中使用 findViewById 需添加 View 否则系统定位不到
        mRecycleView = (XRecyclerView) view.findViewById(R.id.shopping_cart_recycle_view);
        mCheckAllCb = (CheckBox) view.findViewById(R.id.shopping_cart_all_cb);
        mPTotalTv = (TextView) view.findViewById(R.id.shopping_cart_total_price_tv);
        mBuyBtn = (TextView) view.findViewById(R.id.shopping_cart_buy_btn);
        mEditTv = (TextView) view.findViewById(R.id.shopping_cart_edit_tv);
        mDeleteBtn = (Button) view.findViewById(R.id.shopping_cart_delete_btn);
        mTotalLayout = (RelativeLayout) view.findViewById(R.id.shopping_cart_total_price_layout);
        mBottomBar = (LinearLayout) view.findViewById(R.id.shopping_cart_nav_bar);

        // The adapter starts with no list; updateList fills it once the presenter returns data.
        mAdapter = new ShoppingCartAdapter(getActivity(), null, 0);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(layoutManager);
        Drawable dividerDrawable = ContextCompat.getDrawable(UserHolder.getInstance(), R.drawable.divider_goods_detail);
        mRecycleView.addItemDecoration(mRecycleView.new DividerItemDecoration(dividerDrawable));
        // editTrue and editFalse repeat this call, so load-more stays off in both modes.
        mRecycleView.setLoadingMoreEnabled(false);   // 关闭加载更多
        mRecycleView.setLoadingListener(this);

        // A quantity change in a row changes the total, so it only needs setInfo, not a reload.
        mAdapter.setOnCountChangeListener(new ShoppingCartAdapter.onCountChangeListener() {
            @Override
            public void changePrice() {
                setInfo();
            }
        });

        mRecycleView.setAdapter(mAdapter);

        // The adapter reports whether every row is now ticked; the select-all box mirrors that and
        // the totals are recomputed either way.
        mAdapter.setOnCheckImgChange(new ShoppingCartAdapter.onCheckImgChange() {
            @Override
            public void changeStatus(boolean allChecked) {
                if (allChecked){
                    mCheckAllCb.setChecked(true);
                    setInfo();
                }else {
                    mCheckAllCb.setChecked(false);
                    setInfo();

                }
            }
        });

        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is one past the index into the adapter's list, so position -
                // 1 maps it back to the entity. Rows with zero inventory cannot be ticked by
                // clicking.
                if (mAdapter.getItem(position - 1).getInventory() != 0) {
                    mAdapter.itemCheck(mAdapter.getItem(position - 1));
                }
            }
        });

        mAdapter.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A single id is still wrapped in a list so long-press delete sends the same JSON
                // array form as bulk delete, for example one id becomes a one-element array.
                final List<String> delList = new ArrayList<String>();
                delList.add(mAdapter.getItem(position - 1).getShoppingCartId());
                final CommonTipDialog tipDialog = new CommonTipDialog(getActivity(), "温馨提示", "确定要删除吗？");
                tipDialog.setOnCancelClick(new CommonTipDialog.onCancelClickListener() {
                    @Override
                    public void onCancelClick() {
                        LogUtil.i(TAG, "取消删除");
                        tipDialog.dismiss();
                    }
                });
                tipDialog.setOnSubmitClick(new CommonTipDialog.onSubmitClickListener() {
                    @Override
                    public void onSubmitClick() {
                        String delStr = gson.toJson(delList);
                        mPresenter.deleteShoppingCart(UserHolder.getInstance().getToken(), delStr);
                    }
                });
                tipDialog.show();
                return true;
            }
        });

        // Tapping a row's image opens the goods detail page, passing the entity's goods package id
        // under the "goodsId" key.
        mAdapter.setOnImgClickListener(new ShoppingCartAdapter.onImgClickListener() {
            @Override
            public void onImgClick(GoodsEntity entity) {
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("goodsId", entity.getGoodsPackageId());
                startActivity(intent);
            }
        });

        mCheckAllCb.setOnClickListener(new View.OnClickListener() {    // 全选多选框监听事件
            @Override
            public void onClick(View v) {
                // By the time the click listener runs the box has already toggled, so isChecked is
                // the new state the user asked for.
                if (mCheckAllCb.isChecked()) {
                    mAdapter.checkAll();
                    setInfo();

                } else {
                    mAdapter.unCheckAll();
                    setInfo();

                }
            }
        });

        // 注册底部栏按钮的点击事件
        mBuyBtn.setOnClickListener(this);
        mEditTv.setOnClickListener(this);
        mDeleteBtn.setOnClickListener(this);

        empty_page = (LinearLayout) view.findViewById(R.id.empty_page);
        empty_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecycleView.refresh();
            }
        });
        error_page = (RelativeLayout) view.findViewById(R.id.error_page);
        error_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecycleView.refresh();
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shopping_cart_buy_btn:
                // Checkout only proceeds when the adapter's real total is above zero; with nothing
                // ticked the total is 0 and a toast asks for at least one product instead.
                if (mAdapter.getRealTotalPrice(0) > 0) {
                    Intent intent = new Intent(getActivity(), EnsureOrderActivity.class);
                    intent.putParcelableArrayListExtra("extra_cart_list", (ArrayList<? extends Parcelable>) getCheckedList());
                    startActivity(intent);
                } else {
                    UIUtil.showLongToast(getString(R.string.one_product_at_least));
                }
                break;
            case R.id.shopping_cart_delete_btn:
                // Bulk delete gathers the cart ids of every ticked row. With none ticked it shows
                // a notice rather than a confirmation dialog.
                List<GoodsEntity> list = getCheckedList();
                final List<String> mList = new ArrayList<String>();
                for (int i = 0; i < list.size(); i++) {
                    mList.add(list.get(i).getShoppingCartId());
                }
                if (mList.size()> 0){
                    final CommonTipDialog tipDialog = new CommonTipDialog(getActivity(), "温馨提示", "确定要删除吗？");
                    tipDialog.setOnCancelClick(new CommonTipDialog.onCancelClickListener() {
                        @Override
                        public void onCancelClick() {
                            LogUtil.i(TAG, "取消删除");
                            tipDialog.dismiss();
                        }
                    });
                    tipDialog.setOnSubmitClick(new CommonTipDialog.onSubmitClickListener() {
                        @Override
                        public void onSubmitClick() {
                            String delStr = gson.toJson(mList);
                            mPresenter.deleteShoppingCart(UserHolder.getInstance().getToken(), delStr);
                        }
                    });
                    tipDialog.show();
                }else {
                    checkOneGoodsTip();
                }

                break;

            case R.id.shopping_cart_edit_tv:
                // The scan does not stop early; haveCheck ends true if any row's checked flag is
                // 1.
                boolean  haveCheck = false;
                for (int i = 0; i < mAdapter.getList().size(); i++) {
                    if (1 == mAdapter.getList().get(i).getChecked()) {
                        haveCheck = true;
                    }
                }
                // Entering edit mode needs at least one ticked row, while leaving it is always
                // allowed.
                if (!flag) {
                    if (haveCheck) {
                        editTrue();
                    }
                } else {
                    editFalse();
                }
               break;

            default:
                break;
        }
    }

    private void checkOneGoodsTip(){
        // A one-button notice whose only action is to close itself.
        final CommonTipDialog commonTipDialog = new CommonTipDialog(getActivity(), "温馨提示", "请至少选择一个商品");
        commonTipDialog.show();
        commonTipDialog.setOneButton();
        commonTipDialog.setOnSubmitClick(new CommonTipDialog.onSubmitClickListener() {
            @Override
            public void onSubmitClick() {
                commonTipDialog.dismiss();
            }
        });
    }

    /**
     * Restores normal mode: the total and buy button return, the delete button hides and
     * pull-to-refresh works again.
     */
    private void editFalse() {
        mEditTv.setText(R.string.edit);
        flag = false;
        mTotalLayout.setVisibility(View.VISIBLE);
        mBuyBtn.setVisibility(View.VISIBLE);
        mDeleteBtn.setVisibility(View.GONE);
        mRecycleView.setLoadingMoreEnabled(false);
        mRecycleView.setPullRefreshEnabled(true);
    }

    private void editTrue() {
        mEditTv.setText(R.string.complete);
        flag = true;
        // INVISIBLE keeps the total's space in the bar, while GONE on the buy button frees room
        // for the delete button.
        mTotalLayout.setVisibility(View.INVISIBLE);
        mBuyBtn.setVisibility(View.GONE);
        mDeleteBtn.setVisibility(View.VISIBLE);
        mRecycleView.setLoadingMoreEnabled(false);
        mRecycleView.setPullRefreshEnabled(false);
    }

    @Override
    public void showLoading() {
        // Dismissing any earlier dialog before replacing the reference means repeated calls leave
        // at most one dialog showing.
        hideLoading();
        dialog = DialogUtil.showProgressDialog(getActivity(), getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void getShoppingCartList(ModelHttpBean<CartBean> response) {
        mRecycleView.setVisibility(View.VISIBLE);
        empty_page.setVisibility(View.GONE);
        error_page.setVisibility(View.GONE);

        // The returned goods package list replaces the adapter's contents, and the bar and edit
        // label become visible again after an empty or error state.
        mAdapter.updateList(response.getData().getGoodsPackageList());
        mBottomBar.setVisibility(View.VISIBLE);
        mEditTv.setVisibility(View.VISIBLE);

        // checkCount is rebuilt from the new list's checked flags; for example, flags 1, 0, 1 give
        // 2.
        mAdapter.checkCount = 0;
        for (int i = 0; i < mAdapter.getList().size(); i++) {
            if (mAdapter.getList().get(i).getChecked() == 1) {
                mAdapter.checkCount++;
            }
        }

        int count = 0;
        for (int i = 0; i < mAdapter.getList().size(); i++) {
            if (mAdapter.getList().get(i).getChecked() == 1) {
                count++;
            }
        }
        // Select-all is ticked only when every row is ticked. With an empty list, 0 equals 0 and
        // the box is ticked.
        if (count == mAdapter.getList().size()) {
            mCheckAllCb.setChecked(true);
        } else {
            mCheckAllCb.setChecked(false);
        }

        // The refresh header is closed before the totals are recomputed from the new list.
        mRecycleView.refreshComplete();
        setInfo();
    }

    @Override
    public void onFailure() {
        // Both refresh and load-more are marked complete so the header stops spinning. The bar and
        // edit label are hidden because there is nothing to act on.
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
        // onRefresh also calls this directly when the user is logged out, so no request is made in
        // that case.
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
        // After a delete the bar goes back to normal mode and the list reloads, so removed rows
        // disappear and the totals update.
        editFalse();
        mRecycleView.refresh();
    }

    @Override
    public void collectCart(BaseHttpBean response) {
        // Shows the server's message, then reloads the cart to reflect the change.
        UIUtil.showLongToast(response.getMsg());

        mRecycleView.refresh();
    }

    private void setInfo() {
        // The adapter's accumulators are zeroed before getPriceNoCourier and getTotalCount are
        // read, so the figures shown come from a fresh pass instead of leftover values.
        mAdapter.realTotalPrice = 0.0;
        mAdapter.totalCount = 0;
        String temp = UIUtil.priceFormat(mAdapter.getPriceNoCourier(0));
        // A zero total formats as ".00", which is shown as a plain "0"; any other value, such as
        // "25.50", is shown as styled price text with size 12.
        if (".00".equals(temp)) {
            mPTotalTv.setText("0");
        } else {
            mPTotalTv.setText(UIUtil.getSpannablePriceText("" + temp, 12));
        }

        // The checkout button shows the ticked count, for example "去结算(3)" for three items.
        mBuyBtn.setText("去结算(" + mAdapter.getTotalCount() + ")");
        // Redraws every row so tick marks and counts match the recomputed state.
        mAdapter.notifyDataSetChanged();  // 刷新数据
    }

    /**
     * Returns a new ArrayList of rows whose checked flag is 1, in list order, or an empty list
     * when none are ticked; the buy case casts the result to ArrayList, which this construction
     * satisfies.
     */
    private List<GoodsEntity> getCheckedList() {
        List<GoodsEntity> checkList = new ArrayList<GoodsEntity>();
        for (int i = 0; i < mAdapter.getList().size(); i++) {
            if (mAdapter.getList().get(i).getChecked() == 1) {
                checkList.add(mAdapter.getList().get(i));
            }
        }
        return checkList;
    }

    @Override
    public void onRefresh() {
        // Loading needs the user's token, so a logged-out user sees the empty page instead.
        if (UserHolder.getInstance().isLogin()) {
            // 获取购物车列表数据
            mPresenter.getShoppingCartList(UserHolder.getInstance().getToken());
        } else {
            // 空购物车界面显示
            emptyShoppingCart();
        }
    }

    /**
     * Load-more is turned off for this list, so there is nothing to do here.
     */
    @Override
    public void onLoadMore() {

    }
}
