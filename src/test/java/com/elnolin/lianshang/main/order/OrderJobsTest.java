package com.elnolin.lianshang.main.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.host.AppHost;
import com.elnolin.lianshang.host.MediaStandIn;
import com.elnolin.lianshang.main.cart.ShoppingCartActivity;
import com.elnolin.lianshang.main.goods.comment.GoodsCommentActivity;
import com.elnolin.lianshang.main.goods.detail.GoodsDetailActivity;
import com.elnolin.lianshang.main.order.detail.OrderDetailActivity;
import com.elnolin.lianshang.main.order.express.CheckExpressActivity;
import com.elnolin.lianshang.main.order.refund.RefundApplyActivity;
import com.elnolin.lianshang.main.order.refund.detail.RefundDetailActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import shopserver.MoneyHooks;
import shopserver.ShopHooks;

/**
 * The order jobs from the app's start (Mine tab, 我的订单), through the screens as the app joins them, against the
 * shop server stand-in; then the rules they rest on. The seeded user 13800000001 has an order in every state.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    private static final String PHONE = "13800000001";
    private static final String UNPAID = "2025011509301201";
    private static final String TO_SHIP = "2025011408152302";
    private static final String SHIPPED = "2025011210204503";
    private static final int LIST = R.id.order_fragment_recycle_view;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppHost host;

    @Before
    public void startApp() {
        host = AppHost.startAtTabs();
    }

    @Test
    public void ordersByStatusWithTheirRowActions() {
        openOrders();
        assertEquals(9, orders(tab(0)).size());
        assertTrue(orders(tab(2)).get(0).contains("待发货"));

        // Pay the unpaid order with the balance and the pay password: it moves to the to-ship tab.
        View unpaid = tab(1);
        assertTrue(orders(unpaid).get(0).contains("待付款"));
        host.clickRow(unpaid, LIST, 1, R.id.order_buy_tv);
        host.clickInDialog(R.id.pay_way_sub_btn);
        host.typePayPassword("123456");
        assertEquals(2, ShopHooks.orderStatus(AppHost.server(), UNPAID));
        assertEquals("912.60", MoneyHooks.balance(AppHost.server(), PHONE));
        assertTrue(orders(unpaid).isEmpty());
        assertEquals(2, orders(tab(2)).size());

        // Track the shipped order, then confirm its receipt: it moves to the to-comment tab.
        View shipped = tab(3);
        assertTrue(host.clickRow(shipped, LIST, 1, R.id.order_check_post_tv) instanceof CheckExpressActivity);
        assertTrue(screen().contains("运单编号：SF1302458867123"));
        host.click(R.id.check_express_back_img);
        host.clickRow(shipped, LIST, 1, R.id.order_sure_receive_tv);
        host.clickInDialog(R.id.common_tip_submit_tv);
        assertEquals(4, ShopHooks.orderStatus(AppHost.server(), SHIPPED));
        assertTrue(orders(shipped).isEmpty());

        // The to-comment tab: comment opens the comment screen; delete drops the order from this tab.
        View toComment = tab(4);
        assertEquals(2, orders(toComment).size());
        assertTrue(host.clickRow(toComment, LIST, 1, R.id.order_to_comment_tv) instanceof GoodsCommentActivity);
        host.click(R.id.iv_back);
        host.clickRow(toComment, LIST, 1, R.id.order_delete_tv);
        host.clickInDialog(R.id.common_tip_submit_tv);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, orders(toComment).size());
        assertFalse(ShopHooks.orderIds(AppHost.server(), PHONE, 0).contains(SHIPPED));

        // Buy a finished order again: its goods go to the cart, which opens.
        View all = tab(0);
        assertTrue(host.clickRow(all, LIST, rowOf(all, "交易完成"), R.id.order_buy_again_tv) instanceof ShoppingCartActivity);
        assertTrue(screen().contains("立白天然皂粉 1.5kg"));
    }

    @Test
    public void theOrderDetailWithItsCountdownActionsAndTheSeller() {
        openOrders();
        View unpaid = tab(1);
        assertTrue(host.clickRow(unpaid, LIST, 1, 0) instanceof OrderDetailActivity);
        List<String> detail = screen();
        assertTrue(detail.contains("等待买家付款"));
        assertTrue(detail.get(detail.indexOf("等待买家付款") + 1).matches("剩2[01]小时\\d+分钟自动关闭"));
        assertTrue(detail.contains("北京市 北京市 朝阳区建国路88号SOHO现代城A座1201"));
        assertEquals("[烟台红富士苹果 5斤 ￥35.80 x1 商品总价 ￥35.80 优惠券 -￥.00, 海天金标生抽 1.28L*2 ￥25.80 x2 商品总价 ￥51.60 优惠券 -￥.00]",
                rows(host.top().findViewById(R.id.order_detail_recycle_view)).toString());
        assertEquals("￥87.40", detail.get(detail.indexOf("需付款") + 1));

        // Call the seller: the dialler is asked to call the hotline.
        host.click(R.id.contact_seller_rl);
        host.clickInDialog(R.id.common_tip_submit_tv);
        assertEquals(Intent.ACTION_CALL, host.outside().get(0).getAction());
        assertEquals("tel:010-55550123", host.outside().get(0).getDataString());

        // Pay from the detail: it shows the paid state.
        host.click(R.id.order_buy_tv);
        host.clickInDialog(R.id.pay_way_sub_btn);
        host.typePayPassword("123456");
        assertTrue(screen().contains("买家已付款"));
        assertEquals(View.GONE, host.top().findViewById(R.id.order_buy_tv).getVisibility());

        // Back to the tab that opened the detail: it reloads, without the paid order.
        assertTrue(host.click(R.id.order_detail_back_img) instanceof OrderActivity);
        assertTrue(orders(unpaid).isEmpty());
    }

    @Test
    public void postACommentWithAScoreATextAndAGalleryPicture() throws Exception {
        openOrders();
        View toComment = tab(4);
        assertTrue(host.clickRow(toComment, LIST, 1, R.id.order_to_comment_tv) instanceof GoodsCommentActivity);
        ((RatingBar) host.top().findViewById(R.id.rating_bar)).setRating(4);
        host.type(R.id.et_comment, "很新鲜，包装完好");
        pickFromGallery(R.id.gv_images);
        assertTrue(host.click(R.id.tv_submit) instanceof OrderActivity);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertTrue(orders(toComment).isEmpty());
        assertEquals(8, ShopHooks.orderStatus(AppHost.server(), "2025010514002104"));

        // The goods' comments show it: a good one (4 stars), with a picture.
        host.open(new Intent(host.top(), GoodsDetailActivity.class).putExtra("goodsId", "1020"), 0);
        List<String> goods = screen();
        assertTrue(goods.contains("很新鲜，包装完好"));
        assertTrue(goods.contains("好评2"));
        assertTrue(goods.contains("有图2"));
    }

    @Test
    public void trackAParcelTheShopHasJustShipped() {
        String number = AppHost.server().shipOrder(TO_SHIP);
        openOrders();
        View shipped = tab(3);
        assertEquals(2, orders(shipped).size());
        assertTrue(host.clickRow(shipped, LIST, 1, R.id.order_check_post_tv) instanceof CheckExpressActivity);
        assertTrue(screen().contains("运单编号：" + number));
        List<String> steps = rows(host.top().findViewById(R.id.check_express_recycle_view));
        assertEquals(1, steps.size());
        assertTrue(steps.get(0).contains("已揽收"));
        host.click(R.id.check_express_back_img);

        // A parcel under way for two days: every step so far, newest first.
        host.clickRow(shipped, LIST, 2, R.id.order_check_post_tv);
        steps = rows(host.top().findViewById(R.id.check_express_recycle_view));
        assertEquals(5, steps.size());
        assertTrue(steps.get(0).contains("快件正在派送中"));
        assertTrue(steps.get(4).contains("已揽收"));
    }

    @Test
    public void applyForAReturnAndFollowItsProgress() throws Exception {
        openOrders();
        assertTrue(host.clickRow(tab(3), LIST, 1, 0) instanceof OrderDetailActivity);
        assertTrue(host.clickRow(R.id.order_detail_recycle_view, 0, R.id.list_item_order_detail_refund_tv) instanceof RefundApplyActivity);
        host.click(R.id.refund_apply_submit_tv);
        assertEquals("请填写退货原因", ShadowToast.getTextOfLatestToast());
        host.type(R.id.refund_apply_reason_et, "尺寸不合适");
        host.type(R.id.refund_apply_desc_et, "买大了");
        pickFromGallery(R.id.refund_apply_images_gv);
        assertTrue(host.click(R.id.refund_apply_submit_tv) instanceof OrderDetailActivity);
        List<String> lines = rows(host.top().findViewById(R.id.order_detail_recycle_view));
        assertFalse(lines.get(0).contains("申请退货"));
        assertTrue(lines.get(1).contains("申请退货"));
        host.click(R.id.order_detail_back_img);

        // The after-sales tab lists it first; its detail shows the reason, the picture and the first step.
        List<String> returns = orders(tab(5));
        assertEquals(5, returns.size());
        assertTrue(returns.get(0).contains("等待审核 五常稻花香大米 5kg"));
        assertTrue(host.clickRow(R.id.refund_order_fragment_recycle_view, 1, 0) instanceof RefundDetailActivity);
        assertTrue(screen().contains("尺寸不合适\n买大了"));
        assertEquals(View.VISIBLE, host.top().findViewById(R.id.refund_detail_img1).getVisibility());
        assertEquals(1, rows(host.top().findViewById(R.id.refund_detail_recycle_view)).size());
        host.click(R.id.refund_detail_back_img);

        // The shop approves it, gets the goods back and refunds: each step shows, newest first.
        String id = ShopHooks.returnIds(AppHost.server(), PHONE).get(0);
        assertTrue(ShopHooks.reviewReturn(AppHost.server(), id, true));
        assertTrue(ShopHooks.refundReturn(AppHost.server(), id));
        host.clickRow(R.id.refund_order_fragment_recycle_view, 1, 0);
        assertTrue(screen().contains("退款成功"));
        List<String> progress = rows(host.top().findViewById(R.id.refund_detail_recycle_view));
        assertEquals(3, progress.size());
        assertTrue(progress.get(0).contains("退款￥139.80已原路退回"));
        assertTrue(progress.get(1).contains("商家已同意退货"));
        assertTrue(progress.get(2).contains("您的退货申请已提交"));
    }

    // The rules the jobs rest on.

    @Test
    public void aCancelNeedsAReasonAndACancelledOrderCannotBePaid() {
        openOrders();
        // This phone shows the unpaid order's detail, which offers to pay it.
        assertTrue(host.clickRow(tab(1), LIST, 1, 0) instanceof OrderDetailActivity);

        // The same user cancels it on another phone: without a reason nothing is sent.
        AppHost other = new AppHost();
        other.launch();
        other.click(R.id.main_tab_mine);
        other.click(R.id.mine_my_order_rl);
        View unpaid = tab(other, 1);
        other.clickRow(unpaid, LIST, 1, R.id.order_cancel_order_tv);
        other.clickInDialog(R.id.order_cancel_submit_tv);
        assertEquals("请您输入取消的原因", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShopHooks.orderStatus(AppHost.server(), UNPAID));
        ((TextView) other.view(R.id.order_cancel_et)).setText("拍错了");
        other.clickInDialog(R.id.order_cancel_submit_tv);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(6, ShopHooks.orderStatus(AppHost.server(), UNPAID));
        assertTrue(orders(unpaid).isEmpty());
        String row = orders(tab(other, 0)).get(0);
        assertTrue(row.contains("已取消") && row.contains("删除订单") && !row.contains("去付款"));

        // Back on this phone, paying the cancelled order is refused and costs nothing.
        host.click(R.id.order_buy_tv);
        host.clickInDialog(R.id.pay_way_sub_btn);
        host.typePayPassword("123456");
        assertEquals("该订单已支付或已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(6, ShopHooks.orderStatus(AppHost.server(), UNPAID));
        assertEquals("1000.00", MoneyHooks.balance(AppHost.server(), PHONE));
    }

    /** Alipay from the order detail: the detail hands the order string to its SDK, which answers unpaid off a device. */
    @Test
    public void payWithAlipayFromTheDetailLeavesTheOrderUnpaidUntilTheNotice() {
        openOrders();
        View unpaid = tab(1);
        assertTrue(host.clickRow(unpaid, LIST, 1, 0) instanceof OrderDetailActivity);
        host.click(R.id.order_buy_tv);
        host.clickRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.pay_way_recycle_view, 2, 0);
        int shown = ShadowDialog.getShownDialogs().size();
        host.clickInDialog(R.id.pay_way_sub_btn);
        assertEquals(1, MoneyHooks.openTrades(AppHost.server()).size());
        long end = System.currentTimeMillis() + 30_000;
        // Three loading dialogs: the pay request's, the SDK's own (on its thread), the reload's after its answer.
        while (ShadowDialog.getShownDialogs().size() < shown + 3 && System.currentTimeMillis() < end) {
            host.runUntilQuiet();
        }
        host.runUntilQuiet();
        assertEquals(shown + 3, ShadowDialog.getShownDialogs().size());
        assertTrue(screen().contains("等待买家付款"));
        assertEquals(1, ShopHooks.orderStatus(AppHost.server(), UNPAID));

        assertTrue(MoneyHooks.settleLastTrade(AppHost.server()));              // Alipay's payment notice
        assertEquals(2, ShopHooks.orderStatus(AppHost.server(), UNPAID));
        assertTrue(host.click(R.id.order_detail_back_img) instanceof OrderActivity);
        assertTrue(orders(unpaid).isEmpty());
    }

    private void openOrders() {
        host.signIn(PHONE, "123456");
        assertTrue(host.click(R.id.mine_my_order_rl) instanceof OrderActivity);
    }

    private View tab(int position) {
        return tab(host, position);
    }

    /** Taps the tab of OrderActivity (0 all, 1-4 by state, 5 after-sales) and answers its page. */
    private static View tab(AppHost on, int position) {
        ((TabLayout) on.top().findViewById(R.id.order_tabs)).getTabAt(position).select();
        on.runUntilQuiet();
        ViewPager pager = on.top().findViewById(R.id.order_viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** The rows of an order tab or the after-sales tab. */
    private static List<String> orders(View page) {
        RecyclerView list = page.findViewById(LIST);
        return rows(list != null ? list : page.<RecyclerView>findViewById(R.id.refund_order_fragment_recycle_view));
    }

    /** The adapter position of the first row of a tab showing that text. */
    private static int rowOf(View page, String text) {
        List<String> rows = orders(page);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                return i + 1;
            }
        }
        throw new AssertionError("no row with " + text + " in " + rows);
    }

    /** The texts of each of the list's own rows (not the refresh header nor the footer of an XRecyclerView), top down. */
    private static List<String> rows(RecyclerView list) {
        int skip = list instanceof XRecyclerView ? 1 : 0;
        List<String> rows = new ArrayList<>();
        for (int p = skip; p < list.getAdapter().getItemCount() - skip; p++) {
            list.scrollToPosition(p);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            rows.add(String.join(" ", AppHost.texts(list.findViewHolderForAdapterPosition(p).itemView)));
        }
        return rows;
    }

    private List<String> screen() {
        return AppHost.texts(host.top().getWindow().getDecorView());
    }

    /**
     * Adds a picture to the image grid with this id: its add cell, "从手机选择" in the action sheet, the first picture of
     * the phone's gallery (one PNG, in the MediaStore stand-in), "完成".
     */
    private void pickFromGallery(int gridId) throws Exception {
        File picture = folder.newFile("gallery.png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", picture);
        MediaStandIn.install(picture);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        GridView grid = host.top().findViewById(gridId);
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        host.runUntilQuiet();
        listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 0, 0);
        host.runUntilQuiet();
        ((ListView) host.top().findViewById(R.id.image_list)).performItemClick(null, 0, 0);
        host.click(R.id.commit);
        assertEquals(2, grid.getCount());
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
