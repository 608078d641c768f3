package com.elnolin.lianshang.main.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.GoodsEntity;
import com.elnolin.lianshang.chat.activity.ChatActivity;
import com.elnolin.lianshang.chat.view.picturebig.PictureBigActivity;
import com.elnolin.lianshang.host.AppHost;
import com.elnolin.lianshang.main.cart.ShoppingCartActivity;
import com.elnolin.lianshang.main.cart.ensure.EnsureOrderActivity;
import com.elnolin.lianshang.main.goods.detail.GoodsDetailActivity;
import com.elnolin.lianshang.main.goods.detail.VideoActivity;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The goods jobs from the app's start (the home tab's channels and rank list), through the screens as the app
 * joins them, against the shop server stand-in; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobsTest {

    private AppHost host;

    /** The app has been opened before (its guide seen), and starts at the tab host. */
    @Before
    public void startApp() {
        host = AppHost.startAtTabs();
    }

    /** A goods channel, its catalogs with the "all" entry, add to cart with the badge, the cart; paging. */
    @Test
    public void browseAChannelAndAddToTheCart() {
        host.signIn("13800000001", "123456");
        assertTrue(openChannel("生鲜水果") instanceof GoodsFilterActivity);
        assertEquals(7, column(R.id.xrv_goods, R.id.tv_name).size());

        host.click(R.id.rb_category);
        assertEquals(Arrays.asList("全部分类", "新鲜水果", "肉禽蛋品"), AppHost.texts(popup()));
        clickText(popup(), "肉禽蛋品");
        assertEquals(Arrays.asList("农家散养土鸡蛋 30枚", "内蒙古草原羔羊肉卷 500g*2", "黑猪五花肉 1kg"),
                column(R.id.xrv_goods, R.id.tv_name));
        host.click(R.id.rb_category);
        clickText(popup(), "全部分类");
        assertEquals("赣南脐橙 5斤装", column(R.id.xrv_goods, R.id.tv_name).get(0));

        assertEquals("3", text(R.id.tv_message_count));
        host.clickRow(R.id.xrv_goods, 1, R.id.iv_add_cart);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("4", text(R.id.tv_message_count));
        assertTrue(host.click(R.id.iv_cart) instanceof ShoppingCartActivity);
        assertTrue(AppHost.texts(host.top().getWindow().getDecorView()).contains("赣南脐橙 5斤装"));

        host.back();
        host.back();
        assertTrue(openChannel("全部商品") instanceof GoodsFilterActivity);
        assertEquals(10, column(R.id.xrv_goods, R.id.tv_name).size());
        host.scrollToEnd(R.id.xrv_goods);
        assertEquals(20, column(R.id.xrv_goods, R.id.tv_name).size());
        host.scrollToEnd(R.id.xrv_goods);
        List<String> all = column(R.id.xrv_goods, R.id.tv_name);
        assertEquals(25, all.size());
        assertEquals("美的电热水壶 1.7L", all.get(24));
        assertTrue(AppHost.texts(host.top().findViewById(R.id.xrv_goods)).contains("没有更多商品了"));
    }

    /** A goods of the home rank list, its page and everything it offers. */
    @Test
    public void theGoodsPage() throws Exception {
        host.signIn("13800000002", "abc12345");
        host.click(R.id.main_tab_home);
        // The rank list: the refresh header, the home header, then the best sellers; the fifth is the orange.
        GoodsDetailActivity page = (GoodsDetailActivity) host.clickRow(R.id.xrv_rank, 6, 0);
        assertEquals("1001", page.getGoodsEntity().getGoodsPackageId());
        assertTrue(text(R.id.tv_introduce).startsWith("【赣南脐橙 5斤装】"));
        assertEquals("库存320件", text(R.id.tv_myf));

        assertTrue(click(firstClickable(host.top().findViewById(R.id.vp_images))) instanceof PictureBigActivity);
        assertEquals(3, host.top().getIntent().getStringArrayListExtra("picture_uris").size());
        host.back();
        assertTrue(host.click(R.id.goods_video_play_img) instanceof VideoActivity);
        assertEquals("http://cdn.mall.example/video/goods/1001.mp4", host.top().getIntent().getStringExtra("extra_video_url"));
        host.back();

        host.click(R.id.tv_ggcs);
        assertEquals(4, AppHost.rows((RecyclerView) host.view(R.id.xrv_spec)).size());
        host.clickInDialog(R.id.tv_confirm);

        // Coupons: the shop-wide one is the user's already; getting the fruit one marks it received.
        host.click(R.id.tv_lqyhq);
        RecyclerView coupons = (RecyclerView) host.view(R.id.xrv_coupons);
        assertEquals(Arrays.asList("已领取", "立即领取"), column(coupons, R.id.tv_get_coupon));
        clickIn(AppHost.rows(coupons).get(1), R.id.tv_get_coupon);
        assertEquals(Arrays.asList("已领取", "已领取"), column(coupons, R.id.tv_get_coupon));
        coupons.getRootView().findViewById(R.id.tv_confirm).performClick();
        host.click(R.id.tv_lqyhq);
        assertEquals(Arrays.asList("已领取", "已领取"), column((RecyclerView) host.view(R.id.xrv_coupons), R.id.tv_get_coupon));
        host.clickInDialog(R.id.tv_confirm);

        host.click(R.id.tv_collect);
        assertEquals("收藏成功", customToast());
        assertFalse("0".equals(page.getGoodsEntity().getCollectId()));
        host.click(R.id.tv_collect);
        assertEquals("取消成功", customToast());
        assertEquals("0", page.getGoodsEntity().getCollectId());

        host.click(R.id.add_sub_add_tv);
        host.click(R.id.add_sub_add_tv);
        host.click(R.id.tv_add_cart);
        assertEquals("添加购物车成功", ShadowToast.getTextOfLatestToast());
        assertTrue(host.click(R.id.iv_cart) instanceof ShoppingCartActivity);
        List<String> cart = AppHost.texts(host.top().getWindow().getDecorView());
        assertEquals("3", cart.get(cart.indexOf("赣南脐橙 5斤装") + 3));
        host.back();
        assertTrue(host.click(R.id.tv_buy_now) instanceof EnsureOrderActivity);
        ArrayList<GoodsEntity> lines = host.top().getIntent().getParcelableArrayListExtra("extra_cart_list");
        assertEquals(1, lines.size());
        assertEquals("1001", lines.get(0).getGoodsPackageId());
        assertEquals(3, lines.get(0).getTotalCount());
        host.back();

        host.click(R.id.tv_kf);
        host.view(R.id.common_tip_submit_tv).performClick();
        Intent call = takeStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-55550100", call.getDataString());
        // A call without the dialer needs CALL_PHONE, which the app declares.
        assertTrue(Arrays.asList(host.top().getPackageManager().getPackageInfo(host.top().getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).contains(Manifest.permission.CALL_PHONE));
        host.runUntilQuiet();

        assertTrue(host.click(R.id.tv_kf_phone) instanceof ChatActivity);
        assertEquals("13900000000", host.top().getIntent().getStringExtra("userId"));
        host.back();

        host.click(R.id.iv_share);
        assertEquals(Arrays.asList("微信", "微信朋友圈", "QQ", "QQ空间"), AppHost.texts(host.view(android.R.id.content)));
        clickText(host.view(android.R.id.content), "微信");
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    /** The comments tab loads the counts, then each of its five tabs pages its comments. */
    @Test
    public void theCommentsOfAGoods() {
        openOrange();
        assertEquals("评价(13)", text(R.id.comment_count_tv));
        host.click(R.id.comment_count_tv);
        assertEquals(2, ((ViewPager) host.top().findViewById(R.id.vp_content)).getCurrentItem());
        assertEquals(Arrays.asList("全部13", "好评9", "中评2", "差评2", "有图5"),
                AppHost.texts(host.top().findViewById(R.id.tab_layout)));
        assertEquals(10, AppHost.rows(commentList(0)).size());
        host.scrollToEnd(commentList(0));
        assertEquals(13, AppHost.rows(commentList(0)).size());
        assertEquals(Arrays.asList(9, 2, 2, 5), Arrays.asList(AppHost.rows(commentList(1)).size(), AppHost.rows(commentList(2)).size(),
                AppHost.rows(commentList(3)).size(), AppHost.rows(commentList(4)).size()));
    }

    /** Each sort orders the list as named, within the catalog picked, and the catalog's goods only. */
    @Test
    public void theSortsOrderACatalogsGoods() {
        openChannel("生鲜水果");
        host.click(R.id.rb_category);
        clickText(popup(), "新鲜水果");
        List<String> fruit = Arrays.asList("赣南脐橙 5斤装", "云南褚橙 10斤礼盒", "烟台红富士苹果 5斤", "海南妃子笑荔枝 3斤");
        assertEquals(fruit, column(R.id.xrv_goods, R.id.tv_name));

        sort("销量优先");
        assertEquals(Arrays.asList(15820.0, 9120.0, 6420.0, 3210.0), numbers(R.id.tv_pay_count));
        sort("价格由高到低");
        assertEquals(Arrays.asList(89.0, 59.0, 35.8, 29.9), numbers(R.id.tv_price));
        sort("价格由低到高");
        assertEquals(Arrays.asList(29.9, 35.8, 59.0, 89.0), numbers(R.id.tv_price));
        assertEquals("价格由低到高", text(R.id.rb_sort));
        sort("综合排序");
        assertEquals(fruit, column(R.id.xrv_goods, R.id.tv_name));
    }

    /** Goods out of stock offer no add nor buy (on their page, and the server refuses them from the list); low stock caps the quantity. */
    @Test
    public void stockLimitsWhatCanBeBought() {
        host.signIn("13800000001", "123456");
        openChannel("生鲜水果");
        host.clickRow(R.id.xrv_goods, 4, R.id.iv_add_cart);
        assertEquals("该商品已售罄", ShadowToast.getTextOfLatestToast());
        assertEquals("3", text(R.id.tv_message_count));

        host.clickRow(R.id.xrv_goods, 4, 0);
        assertEquals("库存不足", text(R.id.tv_myf));
        assertEquals(View.GONE, host.top().findViewById(R.id.tv_add_cart).getVisibility());
        assertEquals(View.GONE, host.top().findViewById(R.id.tv_buy_now).getVisibility());
        assertEquals(View.VISIBLE, host.top().findViewById(R.id.tv_kcbz).getVisibility());
        assertTrue(host.click(R.id.tv_view_other_goods) instanceof GoodsFilterActivity);

        host.back();
        openChannel("粮油调味");
        host.clickRow(R.id.xrv_goods, 6, 0);
        assertEquals("仅剩2件", text(R.id.tv_myf));
        for (int i = 0; i < 3; i++) {
            host.click(R.id.add_sub_add_tv);
        }
        assertEquals("2", text(R.id.add_sub_value_tv));
        assertFalse(host.top().findViewById(R.id.add_sub_add_tv).isEnabled());
    }

    /** A comment tab holds only its kind: good 4-5 stars, medium 3, bad 1-2, with pictures only those with pictures. */
    @Test
    public void aCommentTabHoldsOnlyItsKind() {
        openOrange();
        host.click(R.id.comment_count_tv);
        for (int tab = 1; tab <= 4; tab++) {
            List<View> rows = AppHost.rows(commentList(tab));
            assertFalse(rows.isEmpty());
            for (View row : rows) {
                float stars = ((SimpleRatingBar) row.findViewById(R.id.star_view)).getRating();
                ViewGroup images = row.findViewById(R.id.images);
                assertTrue(tab == 1 ? stars >= 4 : tab == 2 ? stars == 3 : tab == 3 ? stars <= 2
                        : images.getVisibility() == View.VISIBLE && images.getChildCount() > 0);
            }
        }
    }

    // ---- helpers ----

    /** Signed out, the orange of the channel 生鲜水果 (its first goods). */
    private void openOrange() {
        openChannel("生鲜水果");
        assertTrue(host.clickRow(R.id.xrv_goods, 1, 0) instanceof GoodsDetailActivity);
    }

    /** Taps the channel of that title on the home tab's header. */
    private Activity openChannel(String title) {
        host.click(R.id.main_tab_home);
        RecyclerView rank = host.top().findViewById(R.id.xrv_rank);
        AppHost.layOutAll(rank);
        return click(AppHost.find(rank.findViewHolderForAdapterPosition(1).itemView, title));
    }

    private void sort(String name) {
        host.click(R.id.rb_sort);
        clickText(popup(), name);
    }

    /** The view shown last in a window of its own (the popup just opened). */
    private View popup() {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(host.top().getWindowManager())).getViews();
        return views.get(views.size() - 1);
    }

    private String text(int id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    private void clickText(View root, String text) {
        click(AppHost.find(root, text));
    }

    private Activity click(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        return host.runUntilQuiet();
    }

    private void clickIn(View row, int id) {
        row.findViewById(id).performClick();
        host.runUntilQuiet();
    }

    private static View firstClickable(View root) {
        if (root.hasOnClickListeners()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = firstClickable(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }


    private List<String> column(int listId, int textId) {
        return column((RecyclerView) host.top().findViewById(listId), textId);
    }

    private static List<String> column(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (View row : AppHost.rows(list)) {
            texts.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** The first number in that text of each row of the goods list. */
    private List<Double> numbers(int textId) {
        List<Double> numbers = new ArrayList<>();
        for (String text : column(R.id.xrv_goods, textId)) {
            numbers.add(Double.valueOf(text.replaceAll("^[^0-9]*([0-9.]+).*$", "$1")));
        }
        return numbers;
    }


    /** The comment list of the comments tab's tab (0 all, 1 good, 2 medium, 3 bad, 4 with pictures). */
    private RecyclerView commentList(int tab) {
        ViewPager pager = host.top().findViewById(R.id.viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.xrecycler_view);
    }

    /** The text of the latest toast, one with a view of its own. */
    private static String customToast() {
        return AppHost.texts(ShadowToast.getLatestToast().getView()).get(0);
    }

    /** The activity the top screen just asked for, taken before the host would start it (no app here answers it). */
    private Intent takeStarted() {
        shadowOf(host.top().getApplication()).getNextStartedActivity();
        return shadowOf(host.top()).getNextStartedActivityForResult().intent;
    }
}
