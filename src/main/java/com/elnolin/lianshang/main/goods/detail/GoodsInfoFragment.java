/*
 * Shows the main goods page: an image banner with an optional video entry, name, prices, shipping,
 * stock and sales text, a quantity picker, a coupon entry and the latest comment. A slide-up panel
 * below holds a web view with the detail page. The host GoodsDetailActivity, captured in onAttach,
 * supplies the presenter and has its title, tabs and paging switched when the panel opens.
 * loadData fills the views from a GoodsEntity, so it must run after onCreateView has bound them.
 * Coupons flow as a loop: the coupon entry requests the list, showGoodsCouponDialog opens a dialog
 * with this fragment as callback, getCoupon requests one coupon, and getCouponSuccess refreshes
 * that dialog.
 */
package com.elnolin.lianshang.main.goods.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.CouponEntity;
import com.elnolin.lianshang.bean.GoodsEntity;
import com.elnolin.lianshang.bean.GoodsPackageImage;
import com.elnolin.lianshang.custom.AddSubView;
import com.elnolin.lianshang.custom.ProgressWebView;
import com.elnolin.lianshang.custom.SlideDetailsLayout;
import com.elnolin.lianshang.utils.BannerImageLoader;
import com.elnolin.lianshang.utils.DateUtil;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.ReadGoUtil;
import com.elnolin.lianshang.utils.UIUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GoodsInfoFragment extends Fragment implements View.OnClickListener,
        SlideDetailsLayout.OnSlideDetailsListener, GoodsCouponAdapter.GetCoupon {
    private static final String TAG = LogUtil.makeLogTag(GoodsInfoFragment.class);
    /**
     * Host activity; its presenter, view fields and goods entity are used directly by the click
     * and slide handlers.
     */
    private GoodsDetailActivity goodsDetailActivity;
    private SlideDetailsLayout sv_switch;

    private Banner vp_images;
    private ImageView mVideoImg;

    private TextView tv_introduce;
    private TextView tv_price;
    private TextView tv_original_price;
    private TextView tv_courier;
    private TextView tv_myf;
    private TextView tv_sell_num;

    private TextView tv_lqyhq;

    private AddSubView asv_goods_num;

    public ProgressWebView wv_detail;

    /**
     * Set only by showGoodsCouponDialog; getCouponSuccess relies on it being non-null.
     */
    private GoodsCouponDialog goodsCouponDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a GoodsDetailActivity; any other host throws
        // ClassCastException here.
        goodsDetailActivity = (GoodsDetailActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_goods_info, null);
        initView(rootView);
        initWebView(rootView);
        return rootView;
    }

    private void initView(View rootView) {

        sv_switch = (SlideDetailsLayout) rootView.findViewById(R.id.sv_switch);
        // Tapping the pull-up bar opens the detail panel the same way as sliding it (see onClick).
        RelativeLayout rl_pull_up = (RelativeLayout) rootView.findViewById(R.id.rl_pull_up);
        rl_pull_up.setOnClickListener(this);
        sv_switch.setOnSlideDetailsListener(this);

        vp_images = (Banner) rootView.findViewById(R.id.vp_images);
        vp_images.setImageLoader(new BannerImageLoader());
        vp_images.setBannerStyle(2);


        tv_lqyhq = (TextView) rootView.findViewById(R.id.tv_lqyhq);
        tv_lqyhq.setOnClickListener(this);

        TextView tv_ggcs = (TextView) rootView.findViewById(R.id.tv_ggcs);
        tv_ggcs.setOnClickListener(this);

        RelativeLayout rl_gwsl = (RelativeLayout) rootView.findViewById(R.id.rl_gwsl);
        rl_gwsl.setOnClickListener(this);

        mVideoImg = (ImageView) rootView.findViewById(R.id.goods_video_play_img);

        tv_introduce = (TextView) rootView.findViewById(R.id.tv_introduce);
        tv_price = (TextView) rootView.findViewById(R.id.tv_price);
        // The strike-through flag is set on the view's paint, so it applies to whatever original
        // price is set later.
        tv_original_price = (TextView) rootView.findViewById(R.id.tv_original_price);
        //中间线
        tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        tv_courier = (TextView) rootView.findViewById(R.id.tv_courierPrice);
        tv_myf = (TextView) rootView.findViewById(R.id.tv_myf);
        tv_sell_num = (TextView) rootView.findViewById(R.id.tv_sell_num);


        asv_goods_num = (AddSubView) rootView.findViewById(R.id.asv_goods_num);
        // Starts at one; the upper bound is set from inventory in loadData.
        asv_goods_num.setCurrentValue(1);


        // These comment-area fields are declared further down; Java field order does not matter
        // for this assignment.
        commentCountTv = (TextView) rootView.findViewById(R.id.comment_count_tv);
        notCommentTv = (TextView) rootView.findViewById(R.id.not_comment_tv);
        hasCommentRoot = rootView.findViewById(R.id.has_comment);
        avatarImg = (SimpleDraweeView) rootView.findViewById(R.id.avatar_img);
        nameTv = (TextView) rootView.findViewById(R.id.name_tv);
        ratingBar = (SimpleRatingBar) rootView.findViewById(R.id.star_view);
        contentTv = (TextView) rootView.findViewById(R.id.content_tv);
        buyDateTv = (TextView) rootView.findViewById(R.id.buy_date_tv);
        dateTv = (TextView) rootView.findViewById(R.id.date_tv);
        commentCountTv.setOnClickListener(this);
        rootView.findViewById(R.id.look_at_comment_btn).setOnClickListener(this);
    }


    private void initWebView( View rootView) {
        wv_detail = (ProgressWebView) rootView.findViewById(R.id.wv_detail);
    }

    private TextView commentCountTv;
    private TextView notCommentTv;
    private View hasCommentRoot;
    private SimpleDraweeView avatarImg;
    private TextView nameTv;
    private SimpleRatingBar ratingBar;
    private TextView contentTv;
    private TextView buyDateTv;
    private TextView dateTv;

    public void loadData(final GoodsEntity goodsEntity) {
        // Two parallel lists: imageUrls hold full display URLs for the banner, bitUrls the raw
        // paths for the full-size viewer. They share indices, so a banner click position selects
        // the same image in bitUrls.
        LinkedList<String> imageUrls = new LinkedList<>();
        final ArrayList<String> bitUrls = new ArrayList<>();
        for (GoodsPackageImage goodsPackageImage : goodsEntity.getGoodsPackageImageList()) {
            // Each path gets the CDN host in front and an image suffix after it before display.
            imageUrls.add("http://cdn.mall.example" + goodsPackageImage.getImageUrl() + "!goodsImg");
            bitUrls.add(goodsPackageImage.getImageUrl());
        }
        vp_images.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                ReadGoUtil.toPictureBigActivity(getActivity(),bitUrls,position);
            }
        });
        vp_images.setImages(imageUrls);
        vp_images.start();

        if (!TextUtils.isEmpty(goodsEntity.getVideoUrl())) {
            mVideoImg.setVisibility(View.VISIBLE);
            // The play icon is visible only while the banner sits on its first page; scrolling to
            // any other page hides it.
            vp_images.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    if (position == 0) {
                        mVideoImg.setVisibility(View.VISIBLE);
                    } else {
                        mVideoImg.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // The video URL gets the same host prefix as the images and is passed to VideoActivity
            // under the key "extra_video_url".
            final String videoUrl = "http://cdn.mall.example" + goodsEntity.getVideoUrl();
            mVideoImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), VideoActivity.class);
                    intent.putExtra("extra_video_url", videoUrl);
                    startActivity(intent);
                }
            });
        }

        tv_introduce.setText("【".concat(goodsEntity.getName()).concat("】").concat(goodsEntity.getIntroduce()));
        tv_price.setText(UIUtil.getSpannablePriceText(UIUtil.priceFormat(goodsEntity.getCurrentPrice()), 14));
        tv_original_price.setText("￥".concat(UIUtil.priceFormat(goodsEntity.getOriginalPrice())));
        tv_courier.setText("快递:" + goodsEntity.getCourierPrice());
        // The picker's maximum follows inventory, so the buy amount cannot exceed stock in the
        // picker.
        asv_goods_num.setMaxValue(goodsEntity.getInventory());

        // Stock text tiers: 123456 shows "库存12万+件" because integer division drops the rest; 25000
        // shows "库存2.5万件" via one optional decimal; 500 shows "库存500件".
        if (goodsEntity.getInventory() >= 100000) {
            tv_myf.setTextColor(ContextCompat.getColor(UserHolder.getInstance(),R.color.text_gray));
            tv_myf.setText("库存".concat(String.valueOf(goodsEntity.getInventory() / 10000)).concat("万+件"));
        } else if (goodsEntity.getInventory() >= 10000) {
            tv_myf.setTextColor(ContextCompat.getColor(UserHolder.getInstance(),R.color.text_gray));
            tv_myf.setText("库存".concat(new DecimalFormat("#.#").format(goodsEntity.getInventory() / 10000f)).concat("万件"));
        } else if (goodsEntity.getInventory() >= 10) {
            tv_myf.setTextColor(ContextCompat.getColor(UserHolder.getInstance(),R.color.text_gray));
            tv_myf.setText("库存".concat(String.valueOf(goodsEntity.getInventory())).concat("件"));
        } else if (goodsEntity.getInventory() > 0) {
            tv_myf.setTextColor(ContextCompat.getColor(UserHolder.getInstance(),R.color.underStockTextColor));
            tv_myf.setText("仅剩".concat(String.valueOf(goodsEntity.getInventory())).concat("件"));
        } else {
            tv_myf.setTextColor(ContextCompat.getColor(UserHolder.getInstance(),R.color.underStockTextColor));
            tv_myf.setText("库存不足");
        }
        // Sales use the same tiers without a low end: 150000 shows "已售15万+笔", 12340 shows
        // "已售1.2万笔", below 10000 the exact count.
        if (goodsEntity.getSellCount() >= 100000) {
            tv_sell_num.setText("已售".concat(String.valueOf(goodsEntity.getSellCount() / 10000)).concat("万+笔"));
        } else if (goodsEntity.getSellCount() >= 10000) {
            tv_sell_num.setText("已售"
                    .concat( new DecimalFormat("#.#").format(goodsEntity.getSellCount()/10000f))
                    .concat("万笔"));
        } else {
            tv_sell_num.setText("已售".concat(String.valueOf(goodsEntity.getSellCount())).concat("笔"));
        }
        // A coupon id of "0" hides the coupon entry; any other value, null included, keeps it
        // visible.
        tv_lqyhq.setVisibility("0".equals(goodsEntity.getCouponId()) ? View.GONE : View.VISIBLE);

        // The panel's web view is loaded here, so it already holds the detail page before the user
        // slides up.
        wv_detail.loadUrl(goodsEntity.getPicTextUrl());
        setCommentView(goodsEntity);
    }

    private void setCommentView(GoodsEntity goodsEntity) {
        // With zero comments only the placeholder and a zero count show; otherwise getComment() is
        // used without a null check, so a non-zero count needs a comment object.
        if (goodsEntity.getCommentCount() == 0) {
            notCommentTv.setVisibility(View.VISIBLE);
            hasCommentRoot.setVisibility(View.GONE);
            commentCountTv.setText("暂无评价(0)");
        } else {
            notCommentTv.setVisibility(View.GONE);
            hasCommentRoot.setVisibility(View.VISIBLE);
            commentCountTv.setText("评价(" + goodsEntity.getCommentCount() + ")");
            // Avatar URL is built from the same host prefix plus an avatar suffix.
            avatarImg.setImageURI("http://cdn.mall.example" + goodsEntity.getComment().getUserImage() + "!avatar");
            nameTv.setText(goodsEntity.getComment().getUserName());
            contentTv.setText(goodsEntity.getComment().getComment());
            ratingBar.setRating(goodsEntity.getComment().getScore());
            // Both dates are timestamps formatted as year-month-day by DateUtil.
            buyDateTv.setText("购买日期："
                    .concat(DateUtil.timestampToString(goodsEntity.getComment().getPayTime(), "yyyy-MM-dd")));
            dateTv.setText(DateUtil.timestampToString(goodsEntity.getComment().getCreatedAt(), "yyyy-MM-dd"));
        }

    }

    @Override
    public void onStatusChanged(SlideDetailsLayout.Status status) {
        // While the detail panel is open, the activity's pager stops swiping and its title
        // replaces the tabs; any other status restores paging and tabs.
        if (status == SlideDetailsLayout.Status.OPEN) {
            goodsDetailActivity.vp_content.setNoScroll(true);
            goodsDetailActivity.tv_title.setVisibility(View.VISIBLE);
            goodsDetailActivity.psts_tabs.setVisibility(View.GONE);
        } else {
            goodsDetailActivity.vp_content.setNoScroll(false);
            goodsDetailActivity.tv_title.setVisibility(View.GONE);
            goodsDetailActivity.psts_tabs.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Returns the picker's current value, which starts at one and is capped by inventory.
     */
    public int getBuyNumber() {
        return asv_goods_num.getCurrentValue();
    }

    @Override
    public void onClick(View v) {
        // The pull-up bar is handled before the switch; every other id goes through the switch.
        if (R.id.rl_pull_up == v.getId()) {
            sv_switch.smoothOpen(true);
        } else {
            switch (v.getId()) {
                case R.id.tv_ggcs:
                    // Logs the specification count before the dialog opens; getSpecificationList()
                    // must be non-null or this line throws.
                    LogUtil.e(TAG, "goodsDetailActivity.getGoodsEntity().getSpecificationList()"
                            + goodsDetailActivity.getGoodsEntity().getSpecificationList().size());
                    new SpecificationDialog(getContext(), goodsDetailActivity.getGoodsEntity().getSpecificationList()).show();
                    break;
                // Both the comment count text and the comment button open the same comment
                // fragment.
                case R.id.comment_count_tv:
                case R.id.look_at_comment_btn:
                    ((GoodsDetailActivity) getActivity()).showCommentFragment();
                    break;
                case R.id.tv_lqyhq:
                    // Without a login the activity's errorLogin handles it and no coupon request
                    // is sent.
                    if (!UserHolder.getInstance().isLogin()) {
                        goodsDetailActivity.errorLogin("");
                        return;
                    }
                    // Asks for the coupon list of this goods package; the result comes back
                    // through the presenter to the view.
                    goodsDetailActivity.mPresenter.goodsPackageCoupon(UserHolder.getInstance().getToken(), goodsDetailActivity.getGoodsEntity().getGoodsPackageId());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * This fragment is passed as the GetCoupon callback, so a coupon picked in the dialog comes
     * back to getCoupon.
     */
    public void showGoodsCouponDialog(List<CouponEntity> couponEntityList) {
        goodsCouponDialog = new GoodsCouponDialog(getContext(), couponEntityList, this);
        goodsCouponDialog.show();
    }

    @Override
    public void getCoupon(CouponEntity coupon) {
        // Sends the chosen coupon's id; the presenter passes it back unchanged on success.
        goodsDetailActivity.mPresenter.getCoupon(UserHolder.getInstance().getToken(), coupon.getCouponId());
    }

    /**
     * Refreshes the open dialog with the taken coupon and the user coupon id from the server; it
     * requires showGoodsCouponDialog to have run first.
     */
    public void getCouponSuccess(String couponId, String userCouponId) {
        goodsCouponDialog.refresh(couponId, userCouponId);
    }
}
