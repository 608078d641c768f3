/*
 * Runs the home screen as one XRecyclerView. Its header holds a banner carousel, up to two rows of
 * channel entrances and shortcut tiles, and a ranked goods list follows below it.
 * onActivityCreated builds the views, subscribes to the "loginPrice" RxBus key and starts a
 * refresh. Each refresh asks the presenter for data, and the presenter answers through success or
 * error. success refills the shared banner, channel and goods lists in place, which the click
 * handlers then read. Taps that need an account check UserHolder's login state and fall back to
 * errorLogin. The bus subscription is released in onDestroy.
 */
package com.elnolin.lianshang.main.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.lianshang.MainActivity;
import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.BannerBean;
import com.elnolin.lianshang.bean.Channel;
import com.elnolin.lianshang.bean.GoodsEntity;
import com.elnolin.lianshang.bean.HomePageData;
import com.elnolin.lianshang.main.frame.MvpFragment;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.main.goods.GoodsFilterActivity;
import com.elnolin.lianshang.main.goods.detail.GoodsDetailActivity;
import com.elnolin.lianshang.main.msg.MsgTypeActivity;
import com.elnolin.lianshang.main.recommend.RecommendActivity;
import com.elnolin.lianshang.main.share.ShareActivity;
import com.elnolin.lianshang.utils.BannerImageLoader;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.RxBus;
import com.elnolin.lianshang.utils.UIUtil;
import com.elnolin.lianshang.utils.WebViewUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.LinkedList;
import java.util.List;

public class HomepageFragment extends MvpFragment<HomepagePresenter> implements HomepageContract.View, XRecyclerView.LoadingListener,
        View.OnClickListener, RankAdapter.AddCart {

    private static final String TAG = LogUtil.makeLogTag(HomepageFragment.class);
    private View view;
    private View header;
    private TextView tv_location;
    private RelativeLayout rl_title_bar;
    private XRecyclerView xrv_rank;

    /**
     * Kept in the same order as the carousel images, so a click position maps straight to its
     * BannerBean.
     */
    private List<BannerBean> bannerList = new LinkedList<>();
    private Banner fv_banner;
    private LinearLayout ll_entrance_row_one;
    private LinearLayout ll_entrance_row_two;
    private TextView tv_message_count;

    private List<Channel> channelList = new LinkedList<>();

    /**
     * This list object is handed to RankAdapter in initView and is only cleared and refilled
     * afterwards, never replaced.
     */
    private List<GoodsEntity> goodsPackageListAll = new LinkedList<>();
    private RankAdapter rankAdapter;
    /**
     * Kept so onDestroy can unregister the same Observable that initRxBus registered.
     */
    private Observable<String> wxRun;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_homepage, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initRxBus();
        // initView must run first, because it attaches the adapter and the loading listener that
        // this refresh relies on.
        xrv_rank.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so the badge disappears after the message tap has cleared the
        // flag and the user comes back.
        checkMessage();
    }

    public void checkMessage() {
        if (UserHolder.getInstance().getHaveMessage()) {
            tv_message_count.setVisibility(View.VISIBLE);
        } else {
            tv_message_count.setVisibility(View.GONE);
        }
    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    public void initView() {
        xrv_rank = (XRecyclerView) view.findViewById(R.id.xrv_rank);
        Drawable dividerDrawable = ContextCompat.getDrawable(UserHolder.getInstance(), R.drawable.divider_goods_detail);
        xrv_rank.addItemDecoration(xrv_rank.new DividerItemDecoration(dividerDrawable));
        // 线性布局(默认垂直布局)
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrv_rank.setLayoutManager(layoutManager);
        // 开启下拉刷新，关闭加载更多
        xrv_rank.setPullRefreshEnabled(true);
        xrv_rank.setLoadingMoreEnabled(false);
        // 放置一个Header视图
        header = LayoutInflater.from(getContext()).inflate(R.layout.view_homepage_header, (ViewGroup) view.findViewById(android.R.id.content), false);
        tv_message_count = (TextView) header.findViewById(R.id.tv_message_count);
        ImageView iv_message = (ImageView) header.findViewById(R.id.iv_message);
        iv_message.setOnClickListener(this);

        fv_banner = (Banner) header.findViewById(R.id.fv_banner);

        fv_banner.setBannerStyle(1);

        fv_banner.setImageLoader(new BannerImageLoader());
        fv_banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // If a refresh returns no banners, setImages is skipped and the old images stay,
                // but bannerList is empty; a tap on one of those images returns here.
                if (position >= bannerList.size()) {
                    return;
                }
                BannerBean banner = bannerList.get(position);
                // The condition reduces to type "2" and not logged in: such banners ask for login.
                // Every other banner opens its web URL if it has one, for example type "2" when
                // logged in, or type "1".
                if ("2".equals(banner.getType()) && (!"2".equals(banner.getType()) || !UserHolder.getInstance().isLogin())) {
                    errorLogin("");
                    LogUtil.e(TAG, "请先登录");
                } else if (!TextUtils.isEmpty(banner.getWebUrl())) {
                    WebViewUtil.jumpToWebView(getContext(), banner.getTitle(), banner.getWebUrl(), banner.getType());
                }
            }
        });

        ll_entrance_row_one = (LinearLayout) header.findViewById(R.id.ll_entrance_row_one);
        ll_entrance_row_two = (LinearLayout) header.findViewById(R.id.ll_entrance_row_two);

        RelativeLayout rl_recommend_award = (RelativeLayout) header.findViewById(R.id.rl_recommend_award);
        rl_recommend_award.setOnClickListener(this);

        RelativeLayout rl_discount_center = (RelativeLayout) header.findViewById(R.id.rl_discount_center);
        rl_discount_center.setOnClickListener(this);

        xrv_rank.addHeaderView(header);

        rankAdapter = new RankAdapter(getContext(), goodsPackageListAll);
        xrv_rank.setAdapter(rankAdapter);

        xrv_rank.setLoadingListener(this);
        rankAdapter.setAddCart(this);
        rankAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                // Subtracts 2 to turn the adapter position into a list index; position 2 opens the
                // first goods entry.
                intent.putExtra("goodsId", goodsPackageListAll.get(position - 2).getGoodsPackageId());
                startActivity(intent);
            }
        });
    }

    private void initRxBus() {
        // Any non-empty string posted under "loginPrice" reloads the whole page; empty strings are
        // ignored.
        wxRun = RxBus.get().register("loginPrice", String.class);
        wxRun.subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                if (!TextUtils.isEmpty(s)) {
                    xrv_rank.refresh();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        mPresenter.homepage(UserHolder.getInstance().getToken());
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void success(HomePageData homePageData) {
        // Ends the pull indicator before the header and list are rebuilt.
        xrv_rank.refreshComplete();

        bannerList.clear();
        bannerList.addAll(homePageData.getBannerList());
        LinkedList<String> imageUrls = new LinkedList<>();
        for (BannerBean banner : bannerList) {
            // Each URL is the CDN host, then the banner's relative path, then "!banner"; a path
            // "/a.jpg" becomes host + "/a.jpg!banner".
            imageUrls.add("http://cdn.shop.example" + banner.getImageUrl() + "!banner");
        }
        // With no banners, the carousel is not restarted and keeps whatever it showed before.
        if (imageUrls.size() > 0) {
            fv_banner.setImages(imageUrls);
            fv_banner.start();
        }

        channelList.clear();
        channelList.addAll(homePageData.getChannelList());
        loadChannel();

        rankManager(homePageData.getGoodsPackageList());
    }

    public void refreshLocation(String city) {
    }

    /**
     * Lays channels out in rows of five: indices 0–4 go to row one, 5–9 to row two, and any from
     * 10 on are dropped. With 7 channels, row one gets 5 and row two gets 2. An empty list leaves
     * the previous entrance views as they were.
     */
    private void loadChannel() {
        if (channelList.size() > 0) {
            ll_entrance_row_one.removeAllViews();
            ll_entrance_row_two.removeAllViews();
            if (channelList.size() > 5) {
                ll_entrance_row_two.setVisibility(View.VISIBLE);
            } else {
                ll_entrance_row_two.setVisibility(View.GONE);
            }
            for (int i = 0; i < channelList.size(); i++) {
                Channel channel = channelList.get(i);
                if (i < 5) {
                    addChannelView(false, channel, ll_entrance_row_one);
                } else if (i < 10) {
                    // Only index 9, the tenth channel, gets the "coming soon" toast instead of
                    // channelClick.
                    addChannelView(i == 9, channel, ll_entrance_row_two);
                }
            }
        }
    }

    private void addChannelView(boolean last, Channel channel, ViewGroup parentView) {
        View channelView = LayoutInflater.from(getContext()).inflate(R.layout.item_channel, parentView, false);
        SimpleDraweeView sdv_channel = (SimpleDraweeView) channelView.findViewById(R.id.sdv_channel);
        sdv_channel.setImageURI("http://cdn.shop.example" + channel.getImageUrl() + "!channel");
        TextView tv_channel = (TextView) channelView.findViewById(R.id.tv_channel);
        tv_channel.setText(channel.getTitle());
        // The tag lets the shared channelClick listener find which Channel was tapped.
        channelView.setTag(channel);
        parentView.addView(channelView);
        if (last) {
            channelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIUtil.showShortToast("敬请期待");
                }
            });
        } else {
            channelView.setOnClickListener(channelClick);
        }
    }

    private View.OnClickListener channelClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Channel channel = (Channel) v.getTag();
            // Types "1" and "4" both open the filter screen, but "4" sends a null channelId. "2"
            // opens recommendations, "3" opens a web page, and any other type does nothing.
            if ("1".equals(channel.getType()) || "4".equals(channel.getType())) {
                Intent intent = new Intent(getContext(), GoodsFilterActivity.class);
                intent.putExtra("channelId", "4".equals(channel.getType()) ? null : channel.getChannelId());
                intent.putExtra("title", channel.getTitle());
                startActivity(intent);
            } else if ("2".equals(channel.getType())) {
                Intent intent = new Intent(getContext(), RecommendActivity.class);
                intent.putExtra("channelId", channel.getChannelId());
                startActivity(intent);
            } else if ("3".equals(channel.getType())) {
                WebViewUtil.jumpToWebView(getContext(), channel.getTitle(), channel.getWebUrl(), "1");
            }
        }
    };

    private void rankManager(List<GoodsEntity> result) {
        goodsPackageListAll.clear();
        // Refilled in place, so the list object held since initView is the one that changes before
        // the adapter is notified.
        goodsPackageListAll.addAll(result);
        rankAdapter.notifyDataSetChanged();
    }

    @Override
    public void error(String errorMsg) {
        // Only the indicator stops; the data shown before the failed load stays on screen.
        xrv_rank.refreshComplete();
    }

    @Override
    public void addCartSuccess() {
        UIUtil.showShortToast("添加成功");
        // The host must be MainActivity, or this cast throws.
        MainActivity activity = (MainActivity) getActivity();
        activity.refreshCart();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_message:
                if (UserHolder.getInstance().isLogin()) {
                    // Clearing the flag before the message screen opens means checkMessage hides
                    // the badge when onResume runs on return.
                    UserHolder.getInstance().setHaveMessage(false);
                    startActivity(new Intent(getContext(), MsgTypeActivity.class));
                } else {
                    errorLogin("");
                }
                break;
            case R.id.rl_recommend_award:
                if (UserHolder.getInstance().isLogin()) {
                    startActivity(new Intent(getActivity(), ShareActivity.class));
                } else {
                    errorLogin("");
                }
                break;
            case R.id.rl_discount_center:
                // Opens without a login check, unlike the two cases above.
                WebViewUtil.jumpToWebView(getContext(), "精品入驻", "http://h5.shop.example/boutique.html", null);
                break;
            default:
                break;
        }
    }

    @Override
    public void addCart(View view, String goodsPackageId) {
        if (UserHolder.getInstance().isLogin()) {
            // Adding from the ranked list always adds exactly one unit.
            mPresenter.addCart(UserHolder.getInstance().getToken(), goodsPackageId, 1);
        } else {
            errorLogin("");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the exact Observable stored in initRxBus, so the bus stops refreshing this
        // fragment after destruction.
        RxBus.get().unregister("loginPrice", wxRun);
    }
}
