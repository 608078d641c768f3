/*
 * Shows one goods package's detail screen. onCreate builds three tab fragments, reads the
 * "goodsId" extra and asks the presenter for the detail. The presenter's success callback stores
 * the entity, feeds it to the info and web fragments, and switches the bottom bar between the buy
 * buttons and the out-of-stock views. The stored goodsEntity is shared state that most click
 * actions read, so those actions do nothing until it has loaded. Cart, buy, collect and chat
 * actions need a login, otherwise errorLogin is called, and collect state is tracked by the
 * entity's collect id, where "0" means not collected.
 */
package com.elnolin.lianshang.main.goods.detail;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.CouponEntity;
import com.elnolin.lianshang.bean.GoodsEntity;
import com.elnolin.lianshang.chat.utils.ResourceUtil;
import com.elnolin.lianshang.custom.NoScrollViewPager;
import com.elnolin.lianshang.main.cart.ShoppingCartActivity;
import com.elnolin.lianshang.main.cart.ensure.EnsureOrderActivity;
import com.elnolin.lianshang.main.frame.MvpAppCompatActivity;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.utils.CommonTipDialog;
import com.elnolin.lianshang.utils.DialogUtil;
import com.elnolin.lianshang.utils.ReadGoUtil;
import com.elnolin.lianshang.utils.UIUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gxz.PagerSlidingTabStrip;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailActivity extends MvpAppCompatActivity<GoodsDetailPresenter> implements GoodsDetailContract.View, View.OnClickListener, GoodsNumDialog.GoodsNum {

    /**
     * Package id from the "goodsId" extra; it stays null if the extra is absent, and then loadData
     * sends no request.
     */
    private String goodsId;
    private GoodsInfoFragment goodsInfoFragment;
    private GoodsDetailWebFragment goodsDetailWebFragment;
    private CommentAllItemFragment commentListFragment;
    /**
     * Null until success delivers the detail; the click handlers check it before using it.
     */
    private GoodsEntity goodsEntity;
    private TextView tv_add_cart;
    private TextView tv_buy_now;
    private TextView tv_collect;
    public NoScrollViewPager vp_content;
    public PagerSlidingTabStrip psts_tabs;
    public TextView tv_title;
    /**
     * Dialog opened by showLoading, kept so that hideLoading can dismiss it.
     */
    private ProgressDialog progressDialog;
    /**
     * The order of this list fixes the tab indices: 0 is the info page, 1 the web detail, 2 the
     * comments, which showCommentFragment relies on.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private TextView tv_kcbz;
    private TextView tv_view_other_goods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        // initView must run before loadData so the fragments exist by the time the presenter's
        // success callback calls into them.
        initView();
        if (getIntent().hasExtra("goodsId")) {
            goodsId = getIntent().getStringExtra("goodsId");
        }
        loadData();
    }

    private void loadData() {
        if (!TextUtils.isEmpty(goodsId)) {
            // A guest sends a null token, so the detail still loads without a login.
            mPresenter.getGoodsDetail(UserHolder.getInstance().isLogin() ? UserHolder.getInstance().getToken() : null, goodsId);
        }
    }

    private void initView() {
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        ImageView iv_cart = (ImageView) findViewById(R.id.iv_cart);
        iv_cart.setOnClickListener(this);

        ImageView iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);

        psts_tabs = (PagerSlidingTabStrip) findViewById(R.id.psts_tabs);

        vp_content = (NoScrollViewPager) findViewById(R.id.vp_content);

        tv_title = (TextView) findViewById(R.id.tv_title);

        fragmentList.add(goodsInfoFragment = new GoodsInfoFragment());
        fragmentList.add(goodsDetailWebFragment = new GoodsDetailWebFragment());
        commentListFragment = new CommentAllItemFragment();
        // The comment fragment gets all of the intent extras, including goodsId, as its arguments.
        commentListFragment.setArguments(getIntent().getExtras());
        fragmentList.add(commentListFragment);
        vp_content.setAdapter(new ItemTitlePagerAdapter(getSupportFragmentManager(), fragmentList, new String[]{"商品", "详情", "评价"}));
        // With three pages, a limit of 3 keeps every fragment alive while the user switches tabs,
        // so the info and web fragments are still there when success calls them.
        vp_content.setOffscreenPageLimit(3);
        psts_tabs.setViewPager(vp_content);

        tv_kcbz = (TextView) findViewById(R.id.tv_kcbz);

        tv_view_other_goods = (TextView) findViewById(R.id.tv_view_other_goods);
        tv_view_other_goods.setOnClickListener(this);

        TextView tv_kf = (TextView) findViewById(R.id.tv_kf);
        tv_kf.setOnClickListener(this);

        tv_collect = (TextView) findViewById(R.id.tv_collect);
        tv_collect.setOnClickListener(this);

        tv_add_cart = (TextView) findViewById(R.id.tv_add_cart);
        tv_add_cart.setOnClickListener(this);

        tv_buy_now = (TextView) findViewById(R.id.tv_buy_now);
        tv_buy_now.setOnClickListener(this);

        findViewById(R.id.tv_kf_phone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back, share and "view other goods" work without a login; every other id goes through the
        // login check before it reaches the switch.
        if (R.id.iv_back == v.getId()) {
            finish();
        } else if (R.id.iv_share == v.getId()) {
//            分享
            if (UserHolder.getInstance().isLogin()) {
                new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                        .setShareboardclickCallback(new ShareBoardlistener() {
                            @Override
                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                // Ignore the pick until the detail has loaded.
                                if (goodsEntity == null) {
                                    return;
                                }
                                // The link's query holds the current user's telephone, and the
                                // goods name and image become the title and the thumbnail.
                                UMWeb web = new UMWeb("http://h5.shop.example/app/registerLogin.html?phone=" + UserHolder.getInstance().getLoginUser().getTelephone());
                                web.setTitle(goodsEntity.getName());//标题
                                web.setDescription("面对生活的复杂，我把最简单的分享给你");//描述
                                // The thumbnail URL is the CDN host, then the entity's relative
                                // image path, then the "!avatar" suffix.
                                web.setThumb(new UMImage(UserHolder.getInstance(), "http://cdn.shop.example" + goodsEntity.getImageUrl() + "!avatar"));
                                new ShareAction(GoodsDetailActivity.this).withMedia(web).setPlatform(share_media).share();
                            }
                        }).open();
            }
        } else if (R.id.tv_view_other_goods == v.getId()) {
            // Visible only when inventory is 0, and this button just closes the screen.
            finish();
        } else if (!UserHolder.getInstance().isLogin()) {
            errorLogin("");
        } else {
            switch (v.getId()) {
                case R.id.iv_cart://购物车
                    startActivity(new Intent(this, ShoppingCartActivity.class));
                    break;
                case R.id.tv_add_cart://添加购物车
                    if (goodsEntity != null) {
                        // The quantity chosen in the info fragment is copied onto the entity
                        // before addCart, which passes it through changeNum; for example, a buy
                        // number of 0 is stored as 1.
                        goodsEntity.setTotalCount(goodsInfoFragment.getBuyNumber());
                        addCart(goodsEntity.getTotalCount());
                    }
                    break;
                case R.id.tv_buy_now://立即购买
                    if (goodsEntity != null) {
                        goodsEntity.setTotalCount(goodsInfoFragment.getBuyNumber());
                        buyNow(goodsEntity.getTotalCount());
                    }
                    break;
                case R.id.tv_collect://收藏
                    if (goodsEntity != null) {
                        // A collect id of "0" means not collected; any other value is the collect
                        // record id to delete.
                        if ("0".equals(goodsEntity.getCollectId())) {
                            mPresenter.collectGoods(UserHolder.getInstance().getToken(), goodsEntity.getGoodsPackageId(), null);
                        } else {
                            Gson gson = new GsonBuilder().create();
                            List<String> collectIdList = new ArrayList<>();
                            collectIdList.add(goodsEntity.getCollectId());
                            // unCollectGoods takes a JSON array of ids, so the single id is
                            // wrapped, for example as ["12"].
                            String collectIds = gson.toJson(collectIdList);
                            mPresenter.unCollectGoods(UserHolder.getInstance().getToken(), collectIds);
                        }
                    }
                    break;
                case R.id.tv_kf://客服
                    final CommonTipDialog commonTipDialog = new CommonTipDialog(this, "提示", "是否拨打客服电话:010-55550100");
                    commonTipDialog.show();
                    commonTipDialog.setSubmitText("呼叫");
                    commonTipDialog.setCancelText("取消");
                    commonTipDialog.setOnSubmitClick(new CommonTipDialog.onSubmitClickListener() {
                        @Override
                        public void onSubmitClick() {
                            // ACTION_CALL dials at once instead of opening the dialer, and Android
                            // requires the CALL_PHONE permission for it.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "010-55550100"));
                            //直接拨打电话
                            startActivity(intent);
                        }
                    });
                    break;
                case R.id.tv_kf_phone://私聊
                    if (goodsEntity == null) {
                        break;
                    }
                    // Chat opens with the shop user's telephone as the target; with no shop user,
                    // only a toast is shown.
                    if (goodsEntity.getShopUser() == null) {
                        UIUtil.showShortToast("该商品暂无客服哦~");
                    } else {
                        ReadGoUtil.toChatActivity(this, goodsEntity.getShopUser().getTelephone(), null, ResourceUtil.getString(R.string.ke_fu));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Lets the hosted fragments read the loaded entity; it returns null before success.
     */
    public GoodsEntity getGoodsEntity() {
        return goodsEntity;
    }

    @Override
    public void success(GoodsEntity goodsEntity) {
        // Replaces any earlier entity, so a reload brings the local count and collect state back
        // to the server's values.
        this.goodsEntity = goodsEntity;
        goodsInfoFragment.loadData(goodsEntity);
        goodsDetailWebFragment.loadData(goodsEntity.getPicTextUrl());
        // Only an inventory of exactly 0 hides add-to-cart and buy-now and shows the out-of-stock
        // label and the "view other goods" button; any other value, negatives included, shows the
        // buttons.
        if (goodsEntity.getInventory() == 0) {
            tv_add_cart.setVisibility(View.GONE);
            tv_buy_now.setVisibility(View.GONE);
            tv_kcbz.setVisibility(View.VISIBLE);
            tv_view_other_goods.setVisibility(View.VISIBLE);
        } else {
            tv_add_cart.setVisibility(View.VISIBLE);
            tv_buy_now.setVisibility(View.VISIBLE);
            tv_kcbz.setVisibility(View.GONE);
            tv_view_other_goods.setVisibility(View.GONE);
        }

        // The icon is collect_off when the collect id is "0" and collect_on otherwise, the same
        // rule the collect click uses.
        tv_collect.setCompoundDrawablesWithIntrinsicBounds(null, "0".equals(goodsEntity.getCollectId()) ?
                ContextCompat.getDrawable(UserHolder.getInstance(), R.mipmap.collect_off) : ContextCompat.getDrawable(UserHolder.getInstance(), R.mipmap.collect_on), null, null);
    }

    @Override
    public void error(String errorMsg) {
        UIUtil.showShortToast(errorMsg);
    }

    @Override
    public void collectSuccess(String collectId) {
        // Keeps the server's new collect id, so the next tap on collect takes the uncollect branch
        // with this id.
        goodsEntity.setCollectId(collectId);
        tv_collect.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(UserHolder.getInstance(), R.mipmap.collect_on), null, null);
        UIUtil.showCustomShortToast("收藏成功");
    }

    @Override
    public void unCollectSuccess() {
        // Back to "0", the not-collected marker, so the next tap collects again.
        goodsEntity.setCollectId("0");
        tv_collect.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(UserHolder.getInstance(), R.mipmap.collect_off), null, null);
        UIUtil.showCustomShortToast("取消成功");
    }

    /**
     * Coupon results go to the info fragment, which owns the coupon dialog.
     */
    @Override
    public void getCouponListSuccess(List<CouponEntity> couponList) {
        goodsInfoFragment.showGoodsCouponDialog(couponList);
    }

    @Override
    public void getCouponSuccess(String couponId, String userCouponId) {
        goodsInfoFragment.getCouponSuccess(couponId, userCouponId);
    }

    /**
     * Called from the GoodsNumDialog.GoodsNum callback as well as the bottom button, so the login
     * is checked again here.
     */
    @Override
    public void addCart(int num) {
        if (!UserHolder.getInstance().isLogin()) {
            errorLogin("");
        } else {
            changeNum(num);
            mPresenter.addShoppingCart(UserHolder.getInstance().getToken(), goodsEntity.getGoodsPackageId(), num);
        }
    }

    @Override
    public void buyNow(int num) {
        if (!UserHolder.getInstance().isLogin()) {
            errorLogin("");
        } else {
            changeNum(num);
            // The order screen takes a list of cart entities; a one-element list with checked set
            // to 1 shows this goods as the single selected item.
            ArrayList<GoodsEntity> mList = new ArrayList<>();
            goodsEntity.setChecked(1);
            mList.add(goodsEntity);
            Intent intent = new Intent(this, EnsureOrderActivity.class);
            intent.putParcelableArrayListExtra("extra_cart_list", mList);
            startActivity(intent);
        }
    }

    @Override
    public void changeNum(int num) {
        // Zero is stored as 1 (0 gives 1, 3 gives 3); every other value, negatives included, is
        // stored unchanged.
        goodsEntity.setTotalCount(num == 0 ? 1 : num);
    }

    @Override
    public void addCartSuccess() {
        UIUtil.showShortToast("添加购物车成功");
    }

    @Override
    public void showLoading() {
        // Dismisses any open dialog first, so repeated calls do not stack dialogs and lose the
        // reference to the earlier one.
        hideLoading();
        progressDialog = DialogUtil.showProgressDialog(this, "加载中");
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Index 2 is the comment page, given the order of fragmentList.
     */
    public void showCommentFragment() {
        vp_content.setCurrentItem(2);
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes results to the share SDK so it can deliver the callbacks of shares made through
        // other apps.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
