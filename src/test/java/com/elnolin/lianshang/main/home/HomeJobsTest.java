package com.elnolin.lianshang.main.home;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.lianshang.MainActivity;
import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.host.AppHost;
import com.elnolin.lianshang.main.WebViewActivity;
import com.elnolin.lianshang.main.goods.GoodsFilterActivity;
import com.elnolin.lianshang.main.login.LoginActivity;
import com.elnolin.lianshang.main.msg.MsgTypeActivity;
import com.elnolin.lianshang.main.recommend.RecommendActivity;
import com.elnolin.lianshang.main.recommend.RecommendWebViewActivity;
import com.elnolin.lianshang.main.share.ShareActivity;
import com.elnolin.lianshang.main.userinfo.MyQrCodeActivity;
import com.elnolin.lianshang.main.wallet.WalletActivity;
import com.elnolin.lianshang.main.wallet.charge.ChargeRaiseActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The home tab, the news, my QR code with the invite card, and the web page screen, from the app's start against
 * the shop server stand-in; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private AppHost host;
    private UserHolder app;

    /** The app has been opened before (its guide seen), and starts at the tab host, signed out. */
    @Before
    public void startApp() throws Exception {
        AppHost.freshServer();
        app = UserHolder.getInstance();
        app.setIsHaveOpen("1.0.0");
        host = new AppHost();
        installShareApps();
        assertTrue(host.launch() instanceof MainActivity);
    }

    /** The banner, channels and rank list; add to cart from the list; the entries; the refresh after sign-in. */
    @Test
    public void homeTab() {
        View header = header();
        ViewPager banner = (ViewPager) ((ViewGroup) header.findViewById(R.id.fv_banner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals(asList("生鲜水果", "粮油调味", "酒水茶饮", "家居日用", "全部商品"),
                AppHost.texts(header.findViewById(R.id.ll_entrance_row_one)));
        List<View> rank = host.rows(R.id.xrv_rank);
        assertEquals(10, rank.size());
        assertEquals(asList("维达超韧抽纸 3层130抽*24包", "25310人付款"), AppHost.texts(rank.get(0)).subList(0, 2));

        // Signed out, the cart icon asks for a sign-in; the sign-in refreshes the page (new channel views).
        View channelBefore = ((ViewGroup) header.findViewById(R.id.ll_entrance_row_one)).getChildAt(0);
        assertTrue(host.clickRow(R.id.xrv_rank, 2, R.id.iv_add_cart) instanceof LoginActivity);
        signInHere("13800000001", "123456");
        assertTrue(host.top() instanceof MainActivity);
        assertNotSame(channelBefore, ((ViewGroup) header().findViewById(R.id.ll_entrance_row_one)).getChildAt(0));
        assertEquals("3", text(R.id.main_tab_cart_count));

        host.clickRow(R.id.xrv_rank, 2, R.id.iv_add_cart);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("4", text(R.id.main_tab_cart_count));

        assertTrue(host.clickRow(R.id.xrv_rank, 1, R.id.iv_message) instanceof MsgTypeActivity);
        host.back();
        assertTrue(host.clickRow(R.id.xrv_rank, 1, R.id.rl_recommend_award) instanceof ShareActivity);
        host.back();
        assertTrue(host.clickRow(R.id.xrv_rank, 1, R.id.rl_discount_center) instanceof WebViewActivity);
        assertEquals("精品入驻", text(R.id.tv_title));
        assertEquals("http://h5.shop.example/boutique.html", loadedUrl());
    }

    /** The news tab pages all news; an article is collected, un-collected and shared; a channel's news list. */
    @Test
    public void newsTabChannelNewsAndArticle() {
        host.signIn("13800000001", "123456");
        host.click(R.id.main_tab_recommend);
        List<View> news = host.rows(R.id.recommend_recycle_view);
        assertEquals(10, news.size());
        assertEquals("链商商城年货节开启 爆款满199减30", AppHost.texts(news.get(0)).get(0));

        openArticle(2);
        assertEquals("http://h5.shop.example/news/4101.html", loadedUrl());
        assertCollected(false);
        host.click(R.id.web_collect_img);
        assertEquals("收藏成功", toast());
        assertCollected(true);
        host.click(R.id.web_collect_img);
        assertEquals("取消成功", toast());
        assertCollected(false);
        assertEquals("冬季吃橙子的好处有哪些\n冬季吃橙子的好处有哪些\nhttp://h5.shop.example/news/4101.html?phone=13800000001",
                share(R.id.web_share_img, "QQ空间"));
        host.back();

        host.click(R.id.main_tab_home);
        assertTrue(clickChannel("健康生活") instanceof RecommendActivity);
        assertEquals(asList("冬季吃橙子的好处有哪些", "每天一个鸡蛋，到底该怎么吃", "少油少盐的家常菜做法推荐", "喝茶养生的四个误区"),
                titles(R.id.recommend_recycle_view));
    }

    /** My QR code from the Mine tab and the invite card from the home tab, each with its share board. */
    @Test
    public void myQrCodeAndTheInviteCard() throws Exception {
        host.signIn("13800000001", "123456");
        assertTrue(host.click(R.id.mine_qr_code_iv) instanceof MyQrCodeActivity);
        assertEquals("张老板", text(R.id.tv_nick));
        assertEquals("http://h5.app.example/app/registerLogin.html?phone=13800000001", qrCode(R.id.iv_qr_code));
        assertTrue(share(R.id.tv_share, "QQ空间").endsWith("\nhttp://h5.app.example/app/registerLogin.html?phone=13800000001"));
        host.back();

        host.click(R.id.main_tab_home);
        assertTrue(host.clickRow(R.id.xrv_rank, 1, R.id.rl_recommend_award) instanceof ShareActivity);
        assertEquals("邀请码:13800000001", text(R.id.share_tel_tv));
        assertEquals("http://h5.shop.example/register.html?phone=13800000001", qrCode(R.id.iv_qr_code));
        assertEquals("请柬\n诚信为本，精致生活！我们在《诚品街》等候您的到来！\nhttp://h5.shop.example/register.html?phone=13800000001",
                share(R.id.share_btn, "QQ"));
    }

    /** The web page screen loads its page, with the token when needLogin is "2", and its JS bridge opens screens. */
    @Test
    public void theWebPageScreenAndItsJavaScriptBridge() throws Exception {
        // Banner 1 (type "1") opens as it is; banner 2 (type "2") wants a signed-in user and gets the token.
        assertTrue(clickBanner(0) instanceof WebViewActivity);
        assertEquals("http://h5.shop.example/activity/nianhuo.html", loadedUrl());
        host.back();
        assertTrue(clickBanner(1) instanceof LoginActivity);
        signInHere("13800000001", "123456");
        assertTrue(clickBanner(1) instanceof WebViewActivity);
        assertEquals("邀请好友 赚取打赏", text(R.id.tv_title));
        assertEquals("http://h5.shop.example/activity/invite.html?token=" + app.getToken(), loadedUrl());

        js("setStatusColorTransparent");
        assertEquals(View.GONE, host.top().findViewById(R.id.rl_title_bar).getVisibility());
        assertTrue(js("faceToFaceShare") instanceof MyQrCodeActivity);
        host.back();
        assertTrue(js("wallet") instanceof WalletActivity);
        host.back();
        assertTrue(js("toPayActivity") instanceof ChargeRaiseActivity);
        assertEquals(3, host.top().getIntent().getIntExtra("extra_charge_type", 0));
        host.back();
        js("shareToQQAndWeChat");
        assertTrue(pickOnBoard("QQ").endsWith("\nhttp://h5.app.example/share/registerLogin.html?phone=13800000001"));
        assertTrue(js("homepage") instanceof MainActivity);
        assertTrue(host.top().findViewById(R.id.main_tab_home).isSelected());
    }

    // The rules the jobs rest on.

    /** Each channel type opens its screen; ten channels at most, the tenth only a "coming soon". */
    @Test
    public void eachChannelTypeOpensItsScreen() {
        View header = header();
        assertEquals(asList("链商头条", "健康生活", "新手指南", "商家入驻", "母婴用品"),
                AppHost.texts(header.findViewById(R.id.ll_entrance_row_two)));
        clickChannel("母婴用品");
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof MainActivity);

        assertTrue(clickChannel("粮油调味") instanceof GoodsFilterActivity);
        assertEquals("2", host.top().getIntent().getStringExtra("channelId"));
        host.back();
        assertTrue(clickChannel("全部商品") instanceof GoodsFilterActivity);
        assertTrue(host.top().getIntent().hasExtra("channelId"));
        assertNull(host.top().getIntent().getStringExtra("channelId"));
        host.back();
        assertTrue(clickChannel("链商头条") instanceof RecommendActivity);
        assertEquals("6", host.top().getIntent().getStringExtra("channelId"));
        host.back();
        assertTrue(clickChannel("新手指南") instanceof WebViewActivity);
        assertEquals("http://h5.shop.example/guide.html", loadedUrl());
    }

    /** The news pages stop at page_count: the tab's 16 news in two pages, a channel's 4 in one. */
    @Test
    public void newsPagingStopsAtPageCount() {
        host.click(R.id.main_tab_recommend);
        assertEquals(10, host.rows(R.id.recommend_recycle_view).size());
        assertFalse(listTexts(R.id.recommend_recycle_view).contains("没有更多了"));
        host.scrollToEnd(R.id.recommend_recycle_view);
        List<String> all = titles(R.id.recommend_recycle_view);
        assertEquals(16, all.size());
        assertEquals("链商入驻商家突破一千家", all.get(15));
        assertTrue(listTexts(R.id.recommend_recycle_view).contains("没有更多了"));
        host.scrollToEnd(R.id.recommend_recycle_view);
        assertEquals(16, host.rows(R.id.recommend_recycle_view).size());

        host.click(R.id.main_tab_home);
        clickChannel("健康生活");
        assertEquals(4, host.rows(R.id.recommend_recycle_view).size());
        assertTrue(listTexts(R.id.recommend_recycle_view).contains("没有更多了"));
    }

    /**
     * A guest signs in to share or collect an article. Its collect state is the server's: "0", or the collectId;
     * collected then un-collected it is "0" again.
     */
    @Test
    public void collectThenUncollectReturnsToZero() {
        host.click(R.id.main_tab_recommend);
        openArticle(3);
        assertCollected(false);
        // Signed out, sharing and collecting ask for a sign-in; back on the article, it asks the server: 13800000001
        // has it (7003).
        assertTrue(host.click(R.id.web_share_img) instanceof LoginActivity);
        assertTrue(host.back() instanceof RecommendWebViewActivity);
        assertTrue(host.click(R.id.web_collect_img) instanceof LoginActivity);
        signInHere("13800000001", "123456");
        assertTrue(host.top() instanceof RecommendWebViewActivity);
        assertCollected(true);
        host.click(R.id.web_collect_img);
        openArticle(3);
        assertCollected(false);
        host.click(R.id.web_collect_img);
        openArticle(3);
        assertCollected(true);
        host.click(R.id.web_collect_img);
        openArticle(3);
        assertCollected(false);
    }

    // ---- helpers ----

    /** Signs in on the login screen on top, which goes back to the screen that asked. */
    private void signInHere(String phone, String password) {
        host.click(R.id.login_account_tv);
        host.type(R.id.et_phone, phone);
        host.type(R.id.et_pwd, password);
        host.click(R.id.btn_login);
    }

    /** Opens the article at that position of the news list, going back to the list first if an article is open. */
    private void openArticle(int position) {
        if (host.top() instanceof RecommendWebViewActivity) {
            host.back();
        }
        assertTrue(host.clickRow(R.id.recommend_recycle_view, position, 0) instanceof RecommendWebViewActivity);
    }

    private void assertCollected(boolean collected) {
        ImageView icon = host.top().findViewById(R.id.web_collect_img);
        assertEquals(collected ? R.mipmap.collect_on : R.mipmap.collect_off, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /** The text of the last toast, also of one with a view of its own (UIUtil.showCustomShortToast). */
    private static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        return text != null ? text : AppHost.texts(ShadowToast.getLatestToast().getView()).get(0);
    }

    private String text(int id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    private String loadedUrl() {
        return shadowOf((WebView) host.top().findViewById(R.id.wv_webview)).getLastLoadedUrl();
    }

    /** The home tab's header (banner, entries, channels), laid out. */
    private View header() {
        host.click(R.id.main_tab_home);
        RecyclerView list = host.top().findViewById(R.id.xrv_rank);
        AppHost.layOutAll(list);
        return list.findViewHolderForAdapterPosition(1).itemView;
    }

    private Activity clickChannel(String title) {
        View header = header();
        View channel = AppHost.find(header, title);
        while (!channel.hasOnClickListeners()) {
            channel = (View) channel.getParent();
        }
        channel.performClick();
        return host.runUntilQuiet();
    }

    /** Swipes the home banner to that page and taps it. */
    private Activity clickBanner(int position) {
        ViewPager banner = (ViewPager) ((ViewGroup) header().findViewById(R.id.fv_banner)).getChildAt(0);
        banner.setCurrentItem(position, false);
        banner.measure(View.MeasureSpec.makeMeasureSpec(banner.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(banner.getHeight(), View.MeasureSpec.EXACTLY));
        banner.layout(banner.getLeft(), banner.getTop(), banner.getRight(), banner.getBottom());
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getLeft() == position * banner.getWidth()) {
                banner.getChildAt(i).performClick();
                return host.runUntilQuiet();
            }
        }
        throw new AssertionError("no banner page " + position);
    }

    /** Calls the web page screen's JavaScript bridge as the page's script does: android.name(). */
    private Activity js(String name) throws Exception {
        WebView web = host.top().findViewById(R.id.wv_webview);
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        Method method = bridge.getClass().getMethod(name);
        method.setAccessible(true);
        method.invoke(bridge);
        return host.runUntilQuiet();
    }

    /** Opens the share board with this view, picks the platform: the text the platform's app was sent. */
    private String share(int viewId, String platform) {
        host.click(viewId);
        return pickOnBoard(platform);
    }

    private String pickOnBoard(String platform) {
        View board = host.view(android.R.id.content);
        assertEquals(asList("微信", "微信朋友圈", "QQ", "QQ空间"), AppHost.texts(board));
        AppHost.find(board, platform).performClick();
        Activity shared = host.runUntilQuiet();
        assertTrue(shared instanceof SharedTo);
        String text = shared.getIntent().getStringExtra(Intent.EXTRA_TEXT);
        host.back();
        return text;
    }

    /** The text of the QR code shown in this image view, decoded. */
    private String qrCode(int id) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) host.top().findViewById(id)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /** QQ is installed (WeChat is not): a share to QQ or QQ空间 reaches SharedTo. */
    private void installShareApps() throws Exception {
        ComponentName qq = new ComponentName("com.tencent.mobileqq", SharedTo.class.getName());
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(qq);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(qq, filter);
    }

    /** A share platform's app: it receives what is shared. */
    public static class SharedTo extends Activity {
    }

    private List<String> listTexts(int listId) {
        return AppHost.texts(host.top().findViewById(listId));
    }

    private List<String> titles(int listId) {
        List<String> titles = new ArrayList<>();
        for (View row : host.rows(listId)) {
            titles.add(AppHost.texts(row).get(0));
        }
        return titles;
    }
}
