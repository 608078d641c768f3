/*
 * Shows a paged, filterable list of goods for one channel and lets the user add items to the cart.
 * onCreate fetches the category list once and starts a pull-to-refresh. XRecyclerView's refresh
 * and load-more callbacks send the current category and sort choice to GoodsPresenter. The
 * presenter answers through refreshGoodsEntityList, loadMoreGoodsEntityList, onEmpty or onFailure.
 * The two title-bar buttons open drop-down popups that change the shared sort and
 * selectGoodsPackageCatalog fields and then refresh, so every request reads those fields at call
 * time. The last page object received is kept in page and drives the next load-more request.
 */
package com.elnolin.lianshang.main.goods;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.GoodsEntity;
import com.elnolin.lianshang.bean.GoodsPackageCatalog;
import com.elnolin.lianshang.bean.Page;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.custom.NXHooldeView;
import com.elnolin.lianshang.main.cart.ShoppingCartActivity;
import com.elnolin.lianshang.main.frame.MvpAppCompatActivity;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.main.goods.detail.GoodsDetailActivity;
import com.elnolin.lianshang.utils.UIUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.LinkedList;
import java.util.List;

public class GoodsFilterActivity extends MvpAppCompatActivity<GoodsPresenter> implements GoodsContract.View, View.OnClickListener, XRecyclerView.LoadingListener, GoodsAdapter.AddCart {
    private String channelId;
    private String title;

    private TextView tv_message_count;
    private RadioGroup title_bar;
    private RadioButton rb_category;
    private RadioButton rb_sort;

    private RelativeLayout empty_page;
    private RelativeLayout error_page;

    private XRecyclerView xrv_goods;
    private GoodsAdapter goodsAdapter;
    private List<GoodsEntity> goodsList = new LinkedList<>();
    private List<GoodsPackageCatalog> goodsPackageCatalogList = new LinkedList<>();
    /**
     * page stays null until the first list result arrives. sort is 0 to 3, one value per option in
     * the sort popup, and 0 is sent to the server as no sort at all.
     */
    private Page page;    private Integer sort = 0;
    /**
     * Id "0" stands for all categories: it matches the entry that goodsPackageCatalog puts first,
     * and onRefresh/onLoadMore send it as a null catalog id.
     */
    private GoodsPackageCatalog selectGoodsPackageCatalog = new GoodsPackageCatalog("0", "全部分类");
    /**
     * Holds only the most recently opened popup; showSortPop and showCatalogPop each replace it,
     * and their listeners dismiss whatever it holds.
     */
    private PopupWindow pop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_filter);
        // The title is read only when channelId is present; otherwise the user gets an error toast
        // and finish() is called.
        if (getIntent().hasExtra("channelId")) {
            channelId = getIntent().getStringExtra("channelId");
            title = getIntent().getStringExtra("title");
        } else {
            UIUtil.showShortToast("出错了");
            finish();
        }

        initView();
        // The category list is fetched once, while refresh() starts the first page load through
        // onRefresh with the default filter.
        mPresenter.goodsPackageCatalogIndex(channelId);
        xrv_goods.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so the badge shows changes made on other screens, e.g. after
        // coming back from ShoppingCartActivity.
        tv_message_count.setText(UserHolder.getInstance().getShoppingCartCount());
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    private void initView() {
        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title);
        ImageView iv_cart = findViewById(R.id.iv_cart);
        iv_cart.setOnClickListener(this);
        tv_message_count = findViewById(R.id.tv_message_count);

        title_bar = findViewById(R.id.title_bar);
        rb_category = findViewById(R.id.rb_category );
        rb_category.setOnClickListener(this);
        rb_sort = findViewById(R.id.rb_sort);
        rb_sort.setOnClickListener(this);

        xrv_goods = findViewById(R.id.xrv_goods);
        xrv_goods.setLoadingMoreText("玩命加载中…", "没有更多商品了");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrv_goods.setLayoutManager(layoutManager);
        xrv_goods.setPullRefreshEnabled(true);
        xrv_goods.setLoadingMoreEnabled(true);
        goodsAdapter = new GoodsAdapter(this, goodsList);
        xrv_goods.setAdapter(goodsAdapter);
        xrv_goods.setLoadingListener(this);

        goodsAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is one ahead of the list index, so position 1 opens
                // goodsList.get(0).
                GoodsEntity goodsEntity = goodsList.get(position - 1);
                Intent intent = new Intent(GoodsFilterActivity.this, GoodsDetailActivity.class);
                intent.putExtra("goodsId", goodsEntity.getGoodsPackageId());
                startActivity(intent);
            }
        });
        // Add-to-cart taps in a row call addCart below with the tapped view and the goods id.
        goodsAdapter.setAddCart(this);

        // Tapping either placeholder page retries by refreshing; see onClick.
        empty_page = findViewById(R.id.empty_page);
        empty_page.setOnClickListener(this);
        error_page = findViewById(R.id.error_page);
        error_page.setOnClickListener(this);
    }

    private void showSortPop() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_pop_select_sort, null);
        RadioGroup rg_sort = view.findViewById(R.id.rg_sort);
        // Focusable, with a background set, so a tap outside or the back key closes the popup.
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setBackgroundDrawable(new PaintDrawable());
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        // Unchecks the title-bar sort button that onClick checked when opening the popup.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rb_sort.setChecked(false);
            }
        });
        // Preset before the change listener is attached, so showing the current choice doesn't
        // trigger a refresh.
        if (sort == 0) {
            rg_sort.check(R.id.rb_zhpx);
        } else if (sort == 1) {
            rg_sort.check(R.id.rb_xlyx);
        } else if (sort == 2) {
            rg_sort.check(R.id.rb_jgygdd);
        } else if (sort == 3) {
            rg_sort.check(R.id.rb_jgyddg);
        }
        // Tapping the option that is already checked fires no checked-change event, so this click
        // listener alone closes the popup in that case.
        RadioButton rb = view.findViewById(rg_sort.getCheckedRadioButtonId());
        rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(pop != null && pop.isShowing()){
                    pop.dismiss();
                }
            }
        });
        //选中时响应事件
        rg_sort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the chosen option to the sort code and updates the tab label, e.g. price
                // high to low sets sort 2, which onRefresh sends as "2".
                switch (checkedId) {
                    case R.id.rb_zhpx:
                        sort = 0;
                        rb_sort.setText("综合排序");
                        break;
                    case R.id.rb_xlyx:
                        sort = 1;
                        rb_sort.setText("销量优先");
                        break;
                    case R.id.rb_jgygdd:
                        sort = 2;
                        rb_sort.setText("价格由高到低");
                        break;
                    case R.id.rb_jgyddg:
                        sort = 3;
                        rb_sort.setText("价格由低到高");
                        break;
                }
                // The refresh reads the new sort in onRefresh and starts again from page 1.
                xrv_goods.refresh();
                if(pop != null && pop.isShowing()){
                    pop.dismiss();
                }
            }
        });

        pop.showAsDropDown(title_bar);
    }

    private void showCatalogPop() {
        // Once goodsPackageCatalog has run, the list holds at least the all-categories entry, so
        // an empty list means no catalog result has arrived.
        if (goodsPackageCatalogList == null || goodsPackageCatalogList.size() == 0) {
            UIUtil.showShortToast("商品分类列表获取失败");
            return;
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_pop_select_catalog, null);
        //动态显示
        final RadioGroup rg_catalog = view.findViewById(R.id.rg_catalog);
        // Each entry gets a 1dp separator line and a radio button whose id is its list index and
        // whose tag is the catalog object; the change listener reads that tag back.
        for (int i = 0; i < goodsPackageCatalogList.size(); i++){
            final GoodsPackageCatalog goodsPackageCatalog = goodsPackageCatalogList.get(i);
            View scanLine = inflater.inflate(R.layout.view_scan_line, null);
            rg_catalog.addView(scanLine, ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2px(1));
            RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.view_catalog_radiobutton, null);
            rg_catalog.addView(radioButton, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            radioButton.setId(i);
            radioButton.setTag(goodsPackageCatalog);
            radioButton.setText(goodsPackageCatalog.getName());
            // Matching by catalog id keeps the earlier choice checked each time the popup reopens.
            // It is checked before the listener exists, so no refresh fires, and only this button
            // closes the popup when tapped again.
            if (selectGoodsPackageCatalog != null && selectGoodsPackageCatalog.getGoodsPackageCatalogId().equals(goodsPackageCatalog.getGoodsPackageCatalogId())) {
                radioButton.setChecked(true);
                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(pop != null && pop.isShowing()){
                            pop.dismiss();
                        }
                    }
                });
            }
        }
        //选中时响应事件
        rg_catalog.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the list index set as the button id above, so this finds the tapped
                // button and its tagged catalog.
                RadioButton radioButton = rg_catalog.findViewById(checkedId);
                selectGoodsPackageCatalog = (GoodsPackageCatalog) radioButton.getTag();
                rb_category.setText(radioButton.getText().toString());
                xrv_goods.refresh();
                if(pop != null && pop.isShowing()){
                    pop.dismiss();
                }
            }
        });

        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setBackgroundDrawable(new PaintDrawable());
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rb_category.setChecked(false);
            }
        });
        pop.showAsDropDown(title_bar);
    }

    @Override
    public void onRefresh() {
        xrv_goods.reset();
        // Always asks for page 1. Catalog id "0" and sort 0 both become null, e.g. category "12"
        // with sales order sends ("12", "1", 1), while the defaults send (null, null, 1). reset()
        // clears the list's loading state before the new query.
        mPresenter.goodsPackageIndex(UserHolder.getInstance().getToken(), channelId, selectGoodsPackageCatalog == null ? null : "0".equals(selectGoodsPackageCatalog.getGoodsPackageCatalogId()) ? null : selectGoodsPackageCatalog.getGoodsPackageCatalogId(), sort == 0 ? null : sort.toString(), 1);
    }

    @Override
    public void onLoadMore() {
        // Uses the same filter as onRefresh but asks for the page after the last one received,
        // e.g. after page 2 it asks for 3. This relies on page having been set by an earlier
        // result.
        mPresenter.goodsPackageIndex(UserHolder.getInstance().getToken(), channelId, selectGoodsPackageCatalog == null ? null : "0".equals(selectGoodsPackageCatalog.getGoodsPackageCatalogId()) ? null : selectGoodsPackageCatalog.getGoodsPackageCatalogId(), sort == 0 ? null : sort.toString(), page.getPage() + 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_cart:
                startActivity(new Intent(this, ShoppingCartActivity.class));
                break;
            case R.id.rb_category:
                // Checked to highlight the tab while its popup is open; the popup's dismiss
                // listener unchecks it.
                rb_category.setChecked(true);
                showCatalogPop();
                break;
            case R.id.rb_sort:
                rb_sort.setChecked(true);
                showSortPop();
                break;
            case R.id.empty_page:
            case R.id.error_page:
                xrv_goods.refresh();
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void refreshGoodsEntityList(PageBean<GoodsEntity> result) {
        // The presenter routes only responses for page 1 here, so the list is replaced rather than
        // appended.
        page = result.getData().getPage();
        goodsList.clear();
        goodsList.addAll(result.getData().getList());
        goodsAdapter.notifyDataSetChanged();
        xrv_goods.refreshComplete();
        // When the returned page is the last, e.g. page 1 of 1, load-more is ended for this query
        // until the next onRefresh.
        if (page.getPage() == page.getPage_count()) {
            xrv_goods.loadMoreEnd();
        }
        empty_page.setVisibility(View.GONE);
        error_page.setVisibility(View.GONE);
    }

    @Override
    public void loadMoreGoodsEntityList(PageBean<GoodsEntity> result) {
        page = result.getData().getPage();
        // Pages after the first are appended to the goods already shown.
        goodsList.addAll(result.getData().getList());
        goodsAdapter.notifyDataSetChanged();
        xrv_goods.loadMoreComplete();
        if (page.getPage() == page.getPage_count()) {
            xrv_goods.loadMoreEnd();
        }
        empty_page.setVisibility(View.GONE);
        error_page.setVisibility(View.GONE);
    }

    @Override
    public void goodsPackageCatalog(List<GoodsPackageCatalog> goodsPackageCatalogList) {
        // The parameter shadows the field. The all-categories entry is inserted at the front of
        // the incoming list, then the whole list is copied into the field, e.g. server entries A,
        // B give [all, A, B].
        this.goodsPackageCatalogList.clear();
        goodsPackageCatalogList.add(0, new GoodsPackageCatalog("0", "全部分类"));
        this.goodsPackageCatalogList.addAll(goodsPackageCatalogList);
    }

    @Override
    public void addCartSuccess() {
        UIUtil.showShortToast("添加成功");
        // The local count goes up by one only after the server confirms, and the returned text
        // updates the badge.
        tv_message_count.setText(UserHolder.getInstance().addShoppingCartCount(1));
    }

    @Override
    public void onEmpty() {
        // Both loading indicators are ended because an empty or failed result can answer either a
        // refresh or a load-more. All shown goods are cleared in either case.
        xrv_goods.refreshComplete();
        xrv_goods.loadMoreComplete();
        goodsList.clear();
        goodsAdapter.notifyDataSetChanged();
        empty_page.setVisibility(View.VISIBLE);
        error_page.setVisibility(View.GONE);
    }
    @Override
    public void onFailure() {
        xrv_goods.refreshComplete();
        xrv_goods.loadMoreComplete();
        goodsList.clear();
        goodsAdapter.notifyDataSetChanged();
        empty_page.setVisibility(View.GONE);
        error_page.setVisibility(View.VISIBLE);
    }

    @Override
    public void addCart(View view, String goodsPackageId) {
        // Users who are not logged in get errorLogin instead of a request.
        if (UserHolder.getInstance().isLogin()){
            //需要动画类
            NXHooldeView nxHooldeView = new NXHooldeView(this);
            //设置起始点坐标
            int[] location1 = new int[2];
            view.getLocationInWindow(location1);//获取在当前窗口内的绝对坐标
            nxHooldeView.setStartPosition(new Point(location1[0], location1[1]));

            //把需要动画类添加在decorer中
            ViewGroup view2 = (ViewGroup) getWindow().getDecorView();
            // Added to the window's decor view so the animation can travel from the tapped item to
            // the cart badge across the whole window; both points are in window coordinates.
            view2.addView(nxHooldeView);

            //设置目的坐标
            int[] location2 = new int[2];
            tv_message_count.getLocationInWindow(location2);    //获取在当前窗口内的绝对坐标
            nxHooldeView.setEndPosition(new Point(location2[0], location2[1]));

            //开始动画
            nxHooldeView.startBeizerAnimation();

            // The request goes out as soon as the animation starts, for a quantity of 1; success
            // comes back through addCartSuccess.
            mPresenter.addCart(UserHolder.getInstance().getToken(), goodsPackageId, 1);
        } else {
            errorLogin("");
        }
    }
}
