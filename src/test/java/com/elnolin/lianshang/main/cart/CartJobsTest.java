/*
 * Drives the shop app end to end under Robolectric. Each test starts at the tab host, signs a
 * seeded user in and taps through the cart, order confirmation, payment, coupon, favourite and
 * address screens via AppHost. It then checks both the screen text and the server's state, read
 * through ShopHooks, MoneyHooks and a direct order/detail request. The tests before the marker
 * comment walk whole jobs; those after it pin down the rules on totals, stock, refused payments,
 * default addresses and coupon picking. The helpers look views up through the host, so they read
 * whatever screen the preceding steps left open, and list positions start at 1 because position 0
 * is not a data row.
 */
package com.elnolin.lianshang.main.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elnolin.lianshang.MainActivity;
import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.custom.wheel.view.wheelview.MyWheelView;
import com.elnolin.lianshang.host.AppHost;
import com.elnolin.lianshang.main.address.AddressActivity;
import com.elnolin.lianshang.main.address.SelectAddressActivity;
import com.elnolin.lianshang.main.address.add.AddAddressActivity;
import com.elnolin.lianshang.main.cart.ensure.EnsureOrderActivity;
import com.elnolin.lianshang.main.collect.CollectActivity;
import com.elnolin.lianshang.main.coupon.CouponActivity;
import com.elnolin.lianshang.main.coupon.MyCouponActivity;
import com.elnolin.lianshang.main.coupon.MyCouponUselessActivity;
import com.elnolin.lianshang.main.goods.detail.GoodsDetailActivity;
import com.elnolin.lianshang.main.order.OrderActivity;
import com.elnolin.lianshang.main.paypwd.SetPayPwdRexPhoneActivity;
import com.elnolin.lianshang.main.recommend.RecommendWebViewActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Scanner;

import shopserver.MoneyHooks;
import shopserver.ShopHooks;

/**
 * The cart, checkout and payment, coupon, favourite and address jobs from the app's start, through the screens as
 * the app joins them, against the shop server stand-in; then the rules they rest on. User 13800000001 has in the
 * cart 五常稻花香大米 (69.90, x1) and 老干妈 (27.90, x2), the default address in 北京 and another in 上海.
 */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {

    /**
     * The seeded user: the totals below come from their cart, and the money checks from a 1000.00
     * balance and a 200.00 pocket.
     */
    private static final String PHONE = "13800000001";

    /**
     * Rebuilt by startApp before every test; each helper reaches the screens through it.
     */
    private AppHost host;

    @Before
    public void startApp() {
        // Each test begins at the tab host and signs in for itself.
        host = AppHost.startAtTabs();
    }

    @Test
    public void theCartTabAndTheCartScreen() {
        host.signIn(PHONE, "123456");
        host.click(R.id.main_tab_home);
        host.clickRow(R.id.xrv_rank, 2, R.id.iv_add_cart);          // the best seller, 维达 59.90, joins the cart
        host.click(R.id.main_tab_cart);
        // 69.90 + 2 × 27.90 + 59.90 = 185.60, and the button counts pieces, 1 + 2 + 1 = 4, not
        // lines.
        assertCart("185.60", "去结算(4)", true);

        // Row 1 is the newest line, 维达. Unticking it removes 59.90 and one piece (185.60 − 59.90 =
        // 125.70) and clears the select-all box.
        host.clickRow(R.id.shopping_cart_recycle_view, 1, R.id.list_item_shop_cart_cb);
        assertCart("125.70", "去结算(3)", false);
        host.click(R.id.shopping_cart_all_cb);
        assertCart("185.60", "去结算(4)", true);

        // Row 2 is the rice; tapping its picture opens its goods page (goodsId 1008) rather than
        // toggling the row.
        Activity goods = host.clickRow(R.id.shopping_cart_recycle_view, 2, R.id.list_item_shop_cart_img);
        assertTrue(goods instanceof GoodsDetailActivity);
        assertEquals("1008", goods.getIntent().getStringExtra("goodsId"));
        host.back();                                                  // the tab loads the cart again
        // Unticking and ticking row 1 again must bring back the full total and the select-all
        // state after the reload.
        host.clickRow(R.id.shopping_cart_recycle_view, 1, R.id.list_item_shop_cart_cb);
        host.clickRow(R.id.shopping_cart_recycle_view, 1, R.id.list_item_shop_cart_cb);
        assertCart("185.60", "去结算(4)", true);

        // A long press asks to delete row 1, 维达; confirming leaves 125.70 with all three remaining
        // pieces ticked.
        longPressRow(R.id.shopping_cart_recycle_view, 1);
        host.clickInDialog(R.id.common_tip_submit_tv);
        assertCart("125.70", "去结算(3)", true);
        assertFalse(AppHost.texts(host.view(R.id.shopping_cart_recycle_view)).toString().contains("维达"));

        // Goes through the rice's page to reach the standalone cart screen by its cart icon, which
        // must show the same totals as the tab.
        host.clickRow(R.id.shopping_cart_recycle_view, 1, R.id.list_item_shop_cart_img);
        assertTrue(host.click(R.id.iv_cart) instanceof ShoppingCartActivity);
        assertCart("125.70", "去结算(3)", true);
        // In edit mode the row checkbox marks lines for deletion; deleting row 2, the rice, leaves
        // 2 × 27.90 = 55.80.
        host.click(R.id.shopping_cart_edit_tv);
        host.clickRow(R.id.shopping_cart_recycle_view, 2, R.id.list_item_shop_cart_cb);
        host.click(R.id.shopping_cart_delete_btn);
        host.clickInDialog(R.id.common_tip_submit_tv);                // the rice goes
        assertCart("55.80", "去结算(2)", true);

        // Only 老干妈 remains, so the order screen carries the same 55.80.
        assertTrue(host.click(R.id.shopping_cart_buy_btn) instanceof EnsureOrderActivity);
        assertEquals("￥55.80", text(R.id.ensure_order_submit_price_tv));
        assertTrue(AppHost.texts(host.view(R.id.ensure_order_recycle_view)).contains("老干妈风味豆豉油辣椒 280g*3"));
    }

    @Test
    public void confirmAnOrderWithAnotherAddressACouponAndARemarkThenPayByBalance() {
        // The order screen with the whole cart, 125.70, opens on the default address in 北京.
        checkout(PHONE, "123456");
        assertEquals("￥125.70", text(R.id.ensure_order_submit_price_tv));
        assertTrue(text(R.id.ensure_order_address_tv).startsWith("北京市"));

        // Row 2 of the address list is the 上海 address; picking it returns straight to the order
        // screen.
        assertTrue(host.click(R.id.address_rl) instanceof SelectAddressActivity);
        assertTrue(host.clickRow(R.id.xrv_address, 2, 0) instanceof EnsureOrderActivity);
        assertTrue(text(R.id.ensure_order_address_tv).startsWith("上海市"));

        // Row 0 of the order list is the rice line, and coupon row 2 is the 5.00 coupon with no
        // threshold, so 125.70 − 5.00 = 120.70.
        assertTrue(host.clickRow(R.id.ensure_order_recycle_view, 0, R.id.ensure_order_coupon_rl) instanceof CouponActivity);
        host.clickRow(R.id.coupon_recycle_view, 2, 0);                // 新人专享5元无门槛券
        assertEquals("￥120.70", text(R.id.ensure_order_submit_price_tv));
        host.clickRow(R.id.ensure_order_recycle_view, 0, R.id.ensure_order_coupon_rl);
        // Picking the coupon the line already holds keeps it and returns with the total unchanged.
        assertTrue(host.clickRow(R.id.coupon_recycle_view, 2, 0) instanceof EnsureOrderActivity);   // the line's own coupon again
        assertEquals("￥120.70", text(R.id.ensure_order_submit_price_tv));
        ((TextView) row(R.id.ensure_order_recycle_view, 0).findViewById(R.id.ensure_order_remark_et)).setText("请下午送");

        // Pay-way row 0 is the balance; the dialog's button then shows the amount to pay.
        submit(0);                                                     // balance
        assertEquals("确认支付￥120.70元", text(R.id.pay_way_sub_btn));
        host.clickInDialog(R.id.pay_way_sub_btn);
        // After the password, the success dialog's cancel button (查看订单) leads to the order list.
        host.typePayPassword("123456");
        assertEquals("支付成功", text(R.id.common_tip_title_tv));
        assertTrue(host.clickInDialog(R.id.common_tip_cancel_tv) instanceof OrderActivity);   // 查看订单

        // Checks on the server what the screens sent: the first of this user's order ids under
        // status 2 is read through order/detail.
        JsonObject order = order(ShopHooks.orderIds(AppHost.server(), PHONE, 2).get(0));
        // setScale(2) turns a server value such as 120.7 into 120.70, so it compares as text.
        assertEquals("120.70", order.get("realPrice").getAsBigDecimal().setScale(2).toPlainString());
        assertTrue(order.get("receiveAddress").getAsString().startsWith("上海市"));
        JsonObject rice = order.getAsJsonArray("orderItemList").get(0).getAsJsonObject();
        assertEquals("请下午送", rice.get("remark").getAsString());
        // The coupon and remark are stored on the rice's order item, and the balance drops 1000.00
        // − 120.70 = 879.30.
        assertEquals("3003", rice.get("userCouponId").getAsString());
        assertEquals("879.30", MoneyHooks.balance(AppHost.server(), PHONE));
    }

    @Test
    public void payByAlipayWhichAnswersUnpaidShowsTheFailureThenHome() {
        checkout(PHONE, "123456");
        submit(2);                                                     // Alipay
        host.clickInDialog(R.id.pay_way_sub_btn);
        // Waits at most 30 seconds of wall-clock time for the result dialog. If it never appears,
        // the text call below fails.
        long end = System.currentTimeMillis() + 30_000;
        while (host.view(R.id.common_tip_title_tv) == null && System.currentTimeMillis() < end) {
            host.runUntilQuiet();                                      // the Alipay SDK answers on its own thread
        }
        assertEquals("支付失败", text(R.id.common_tip_title_tv));
        // The failure dialog's submit button (返回首页) returns to the main activity.
        assertTrue(host.clickInDialog(R.id.common_tip_submit_tv) instanceof MainActivity);   // 返回首页
        // The order made for Alipay stays on the server with status 1, and one trade is left open
        // on the money side.
        assertEquals(1, ShopHooks.orderStatus(AppHost.server(), ShopHooks.orderIds(AppHost.server(), PHONE, 0).get(0)));
        assertEquals(1, MoneyHooks.openTrades(AppHost.server()).size());
    }

    @Test
    public void aUserWithoutAddressAddsOneOnTheOrderScreenAndWithoutPayPasswordIsOfferedToSetOne() {
        // The second seeded user; the order count is taken first so the end can check that no
        // order was made.
        host.signIn("13800000002", "abc12345");
        int orders = ShopHooks.orderIds(AppHost.server(), "13800000002", 0).size();
        // Deletes this user's single address (android.R.id.button1 is the dialog's positive
        // button), so the order screen opens on the empty-address panel.
        host.click(R.id.rl_address);
        host.clickRow(R.id.xrv_address, 1, R.id.tv_delete);
        host.clickInDialog(android.R.id.button1);
        host.back();
        host.click(R.id.main_tab_cart);
        assertTrue(host.click(R.id.shopping_cart_buy_btn) instanceof EnsureOrderActivity);
        assertEquals(View.VISIBLE, host.view(R.id.empty_address_rl).getVisibility());

        Activity add = host.click(R.id.empty_address_rl);
        assertTrue(add instanceof AddAddressActivity);
        // On a first address form the default switch is hidden.
        assertEquals(View.GONE, add.findViewById(R.id.sb_ios).getVisibility());   // a first address is the default
        // Wheel positions 3, 0, 1 give 浙江省 杭州市 西湖区, as the address line asserted below shows.
        fillAddress("李小花", "13800000002", 3, 0, 1, "文三路90号");
        assertTrue(host.click(R.id.tv_btn) instanceof EnsureOrderActivity);
        assertEquals(View.VISIBLE, host.view(R.id.address_rl).getVisibility());
        assertEquals("浙江省 杭州市 西湖区文三路90号", text(R.id.ensure_order_address_tv));

        // With no pay password set, submitting asks to set one instead of offering pay ways.
        // Confirming opens the phone step with extra_pwd_status 1, and no order is created.
        host.click(R.id.ensure_order_submit_btn);
        assertEquals("您还未设置支付密码是否去设置", text(R.id.common_tip_content_tv));
        assertTrue(host.clickInDialog(R.id.common_tip_submit_tv) instanceof SetPayPwdRexPhoneActivity);
        assertEquals(1, host.top().getIntent().getIntExtra("extra_pwd_status", 0));
        assertEquals(orders, ShopHooks.orderIds(AppHost.server(), "13800000002", 0).size());
    }

    @Test
    public void myCouponsRedeemACodeThenPastAndUsed() {
        host.signIn(PHONE, "123456");
        assertTrue(host.click(R.id.mine_coupon_rl) instanceof MyCouponActivity);
        // Four coupons are listed at the start.
        assertEquals(4, rows(R.id.my_coupon_recycle_view));

        // The redeem dialog is taken as the latest dialog and its views are clicked directly, so
        // runUntilQuiet is needed before the server's toast can be read.
        host.click(R.id.my_coupon_add_tv);
        View redeem = ShadowDialog.getLatestDialog().getWindow().getDecorView();   // CouponAddDialog
        ((TextView) redeem.findViewById(R.id.coupon_add_et)).setText("YIDUIHUAN01");
        redeem.findViewById(R.id.coupon_add_submit_tv).performClick();
        host.runUntilQuiet();
        // A used code keeps the dialog open for another try; a good code closes it and adds the
        // coupon to the list.
        assertEquals("该兑换码已被使用", ShadowToast.getTextOfLatestToast());
        ((TextView) redeem.findViewById(R.id.coupon_add_et)).setText("MINGCHA40");
        redeem.findViewById(R.id.coupon_add_submit_tv).performClick();
        host.runUntilQuiet();
        assertEquals("兑换成功，优惠券已放入您的账户", ShadowToast.getTextOfLatestToast());
        assertFalse(redeem.isShown());
        assertTrue(AppHost.texts(host.view(R.id.my_coupon_recycle_view)).contains("名茶满300减40"));

        // The next screen keeps past-due and used coupons in two lists, each checked by title.
        assertTrue(host.click(R.id.my_coupon_useless_tv) instanceof MyCouponUselessActivity);
        assertEquals("[双十一满200减20]", titles(R.id.my_coupon_past_recycle_view).toString());
        assertEquals("[酒水满500减50]", titles(R.id.my_coupon_useless_recycle_view).toString());
    }

    @Test
    public void favouritesOpenGoodsAndNewsThenDelete() {
        host.signIn(PHONE, "123456");
        // Three favourites: row 1 opens goods 1001, and row 3 opens a news item in the web view.
        assertTrue(host.click(R.id.rl_collect) instanceof CollectActivity);
        assertEquals(3, rows(R.id.collect_recycle_view));

        Activity goods = host.clickRow(R.id.collect_recycle_view, 1, 0);
        assertTrue(goods instanceof GoodsDetailActivity);
        assertEquals("1001", goods.getIntent().getStringExtra("goodsId"));
        host.back();
        assertTrue(host.clickRow(R.id.collect_recycle_view, 3, 0) instanceof RecommendWebViewActivity);
        host.back();

        // Ticking row 1 in edit mode and deleting it, then long-pressing the row then at position
        // 2, leaves one favourite, 茅台镇酱香型白酒.
        host.click(R.id.collect_edit_tv);
        host.clickRow(R.id.collect_recycle_view, 1, 0);               // in edit mode a tap ticks the row
        host.click(R.id.collect_delete_btn);
        host.clickInDialog(R.id.common_tip_submit_tv);
        longPressRow(R.id.collect_recycle_view, 2);
        host.clickInDialog(R.id.common_tip_submit_tv);
        assertEquals(1, rows(R.id.collect_recycle_view));
        assertTrue(AppHost.texts(host.view(R.id.collect_recycle_view)).toString().contains("茅台镇酱香型白酒"));
    }

    @Test
    public void addressesFromTheMineTabEditDeleteAndAddWithTheRegionWheel() {
        host.signIn(PHONE, "123456");
        // Two addresses at the start; editing row 2 changes only its detail line.
        assertTrue(host.click(R.id.rl_address) instanceof AddressActivity);
        assertEquals(2, rows(R.id.xrv_address));

        assertTrue(host.clickRow(R.id.xrv_address, 2, R.id.tv_edit) instanceof AddAddressActivity);
        host.type(R.id.et_detail, "世纪大道200号");
        assertTrue(host.click(R.id.tv_btn) instanceof AddressActivity);
        assertTrue(AppHost.texts(row(R.id.xrv_address, 2)).toString().contains("世纪大道200号"));

        // Deleting through the dialog's positive button leaves one row.
        host.clickRow(R.id.xrv_address, 2, R.id.tv_delete);
        host.clickInDialog(android.R.id.button1);
        assertEquals(1, rows(R.id.xrv_address));

        // A new address at wheel positions 4, 1, 2 (广东省 深圳市 南山区) with the default switch on. It is
        // listed first and takes the default mark from the old one.
        assertTrue(host.click(R.id.rl_add) instanceof AddAddressActivity);
        fillAddress("王芳", "13912345678", 4, 1, 2, "科技园1号");
        host.view(R.id.sb_ios).performClick();                         // the default switch
        assertTrue(host.click(R.id.tv_btn) instanceof AddressActivity);
        assertEquals(2, rows(R.id.xrv_address));
        assertTrue(AppHost.texts(row(R.id.xrv_address, 1)).toString().contains("广东省 深圳市 南山区"));
        assertDefault(1, true);
        assertDefault(2, false);
    }

    // The rules the jobs rest on.

    @Test
    public void totalsFollowTheLinesTheStockAndTheCouponsAndAShortageDropsALine() {
        // The stock is set before checkout: 69.90 + 1 × 27.90 = 97.80, and the 5.00 coupon makes
        // it 92.80.
        ShopHooks.setStock(AppHost.server(), "1012", 1);
        checkout(PHONE, "123456");                                    // 老干妈 x2 with 1 in stock counts once
        assertEquals("￥97.80", text(R.id.ensure_order_submit_price_tv));
        host.clickRow(R.id.ensure_order_recycle_view, 0, R.id.ensure_order_coupon_rl);
        host.clickRow(R.id.coupon_recycle_view, 2, 0);                // 5.00 off the rice
        assertEquals("￥92.80", text(R.id.ensure_order_submit_price_tv));

        // Zero stock is set after the screen loaded, so the shortage shows only at payment.
        // Dropping the line leaves one row and 69.90 − 5.00 = 64.90.
        ShopHooks.setStock(AppHost.server(), "1012", 0);
        submit(0);
        host.clickInDialog(R.id.pay_way_sub_btn);
        assertTrue(text(R.id.common_tip_content_tv).contains("老干妈风味豆豉油辣椒 280g*3库存不足"));
        host.clickInDialog(R.id.common_tip_submit_tv);                // 删除商品
        assertEquals(1, list(R.id.ensure_order_recycle_view).getAdapter().getItemCount());
        assertEquals("￥64.90", text(R.id.ensure_order_submit_price_tv));

        submit(0);
        assertEquals("确认支付￥64.90元", text(R.id.pay_way_sub_btn));
        host.clickInDialog(R.id.pay_way_sub_btn);
        host.typePayPassword("123456");
        assertEquals("支付成功", text(R.id.common_tip_title_tv));
        // 1000.00 − 64.90 = 935.10.
        assertEquals("935.10", MoneyHooks.balance(AppHost.server(), PHONE));
    }

    @Test
    public void aWrongPayPasswordOrTooLittleMoneyRefusesThePayment() {
        host.signIn(PHONE, "123456");
        // Counted first: each refused attempt below still leaves an order under status 1, and the
        // end expects exactly two more.
        int unpaid = ShopHooks.orderIds(AppHost.server(), PHONE, 1).size();
        host.click(R.id.main_tab_cart);
        // Two taps on row 1's plus raise the rice from 1 to 3 bags: 3 × 69.90 + 2 × 27.90 = 209.70
        // + 55.80 = 265.50.
        host.clickRow(R.id.shopping_cart_recycle_view, 1, R.id.add_sub_add_tv);
        host.clickRow(R.id.shopping_cart_recycle_view, 1, R.id.add_sub_add_tv);   // 3 bags of rice
        host.click(R.id.shopping_cart_buy_btn);
        assertEquals("￥265.50", text(R.id.ensure_order_submit_price_tv));

        // Pay-way row 1 is the pocket, which falls short of 265.50; row 0, the balance, has enough
        // but gets a wrong password.
        submit(1);                                                     // the pocket holds 200.00
        host.clickInDialog(R.id.pay_way_sub_btn);
        host.typePayPassword("123456");
        assertEquals("口袋余额不足", ShadowToast.getTextOfLatestToast());
        submit(0);
        host.clickInDialog(R.id.pay_way_sub_btn);
        host.typePayPassword("654321");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());

        // Neither refusal leaves the order screen or moves any money.
        assertTrue(host.top() instanceof EnsureOrderActivity);
        assertEquals(2, ShopHooks.orderIds(AppHost.server(), PHONE, 1).size() - unpaid);
        assertEquals("1000.00", MoneyHooks.balance(AppHost.server(), PHONE));
        assertEquals("200.00", MoneyHooks.pocket(AppHost.server(), PHONE));
    }

    @Test
    public void settingADefaultAddressClearsTheOldOneAndTheOrderScreenStartsWithIt() {
        host.signIn(PHONE, "123456");
        host.click(R.id.rl_address);
        // Ticking row 2's default mark moves 上海 to row 1 as the default, and 北京 loses the mark;
        // the next order screen opens with 上海.
        host.clickRow(R.id.xrv_address, 2, R.id.rb_acquiescent);     // 上海
        assertTrue(AppHost.texts(row(R.id.xrv_address, 1)).toString().contains("上海市"));
        assertDefault(1, true);
        assertDefault(2, false);

        host.back();
        host.click(R.id.main_tab_cart);
        host.click(R.id.shopping_cart_buy_btn);
        assertTrue(text(R.id.ensure_order_address_tv).startsWith("上海市"));
    }

    @Test
    public void aCouponWithAReasonOrPickedForAnotherLineCannotBePicked() {
        checkout(PHONE, "123456");
        host.clickRow(R.id.ensure_order_recycle_view, 0, R.id.ensure_order_coupon_rl);
        // 69.90 falls short of the coupon's 100 threshold, so a toast refuses it and the coupon
        // screen stays open.
        host.clickRow(R.id.coupon_recycle_view, 1, 0);                // 全场满100减10 on 69.90 of rice
        assertEquals(getString(R.string.coupon_can_not_use), ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof CouponActivity);
        host.clickRow(R.id.coupon_recycle_view, 2, 0);
        assertEquals("￥120.70", text(R.id.ensure_order_submit_price_tv));

        // On 老干妈's line (row 1), the coupon already on the rice shows its in-use mark and cannot
        // be picked; backing out keeps 120.70.
        host.clickRow(R.id.ensure_order_recycle_view, 1, R.id.ensure_order_coupon_rl);
        assertEquals(View.VISIBLE, row(R.id.coupon_recycle_view, 2).findViewById(R.id.list_item_coupon_is_useing_img).getVisibility());
        host.clickRow(R.id.coupon_recycle_view, 2, 0);                // the same 5.00 coupon for 老干妈
        assertEquals(getString(R.string.current_coupon_has_used_by_other_goods), ShadowToast.getTextOfLatestToast());
        assertTrue(host.back() instanceof EnsureOrderActivity);
        assertEquals("￥120.70", text(R.id.ensure_order_submit_price_tv));
    }

    // Helpers.

    private void checkout(String phone, String password) {
        // Signs in and opens the order screen for the whole cart from the cart tab.
        host.signIn(phone, password);
        host.click(R.id.main_tab_cart);
        assertTrue(host.click(R.id.shopping_cart_buy_btn) instanceof EnsureOrderActivity);
    }

    /** Submits the order screen and picks the pay way at that row of the pay-way dialog. */
    private void submit(int payWayRow) {
        // Needs the order screen on top. The pay-way dialog is the latest dialog, and its rows are
        // 0-based: the tests use 0 for balance, 1 for pocket and 2 for Alipay.
        host.click(R.id.ensure_order_submit_btn);
        host.clickRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.pay_way_recycle_view, payWayRow, 0);
    }

    private void assertCart(String total, String buy, boolean all) {
        // The total carries a ￥ prefix and the buy button the piece count; all is the state of the
        // select-all box.
        assertEquals("￥" + total, text(R.id.shopping_cart_total_price_tv));
        assertEquals(buy, text(R.id.shopping_cart_buy_btn));
        assertEquals(all, ((CheckBox) host.view(R.id.shopping_cart_all_cb)).isChecked());
    }

    private void assertDefault(int position, boolean isDefault) {
        // Reads the default mark of an address row at that adapter position.
        assertEquals(isDefault, ((CompoundButton) row(R.id.xrv_address, position).findViewById(R.id.rb_acquiescent)).isChecked());
    }

    /** Fills the address form; the region is picked on the wheel (from assets/address.json) by row numbers. */
    private void fillAddress(String name, String phone, int province, int city, int area, String detail) {
        // Types the name and phone, then opens the region wheel popup.
        host.type(R.id.cet_shr, name);
        host.type(R.id.cet_lxdh, phone);
        host.click(R.id.rl_szdq);
        // The wheel is the latest popup window; its three wheels are set by position and confirmed
        // before the detail is typed.
        View wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((MyWheelView) wheel.findViewById(R.id.province_wheel)).setCurrentItem(province);
        ((MyWheelView) wheel.findViewById(R.id.city_wheel)).setCurrentItem(city);
        ((MyWheelView) wheel.findViewById(R.id.district_wheel)).setCurrentItem(area);
        wheel.findViewById(R.id.confirm_button).performClick();
        host.type(R.id.et_detail, detail);
        // Lets the form settle before the caller taps save.
        host.runUntilQuiet();
    }

    private String text(int id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    private static String getString(int id) {
        // Toast texts the app takes from string resources are compared through this.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private RecyclerView list(int id) {
        return (RecyclerView) host.view(id);
    }

    /** The rows of a list of the XRecyclerView stand-in, its refresh header and load-more footer left out. */
    private int rows(int listId) {
        // Counts only items of view type 0 from position 1 on, skipping position 0 and the loader
        // rows. A list of a header, two addresses and a footer gives 2.
        RecyclerView.Adapter<?> adapter = list(listId).getAdapter();
        int rows = 0;
        for (int i = 1; i < adapter.getItemCount(); i++) {
            rows += adapter.getItemViewType(i) == 0 ? 1 : 0;    // the stand-in's own rows have types from 10000
        }
        return rows;
    }

    private View row(int listId, int position) {
        // Throws NullPointerException if that position has no laid-out view holder.
        return list(listId).findViewHolderForAdapterPosition(position).itemView;
    }

    private java.util.List<String> titles(int listId) {
        java.util.List<String> titles = new java.util.ArrayList<>();
        // Positions 1 to rows(listId) are the data rows, each read by its coupon title; rows is
        // recomputed on every pass.
        for (int i = 1; i <= rows(listId); i++) {
            titles.add(((TextView) row(listId, i).findViewById(R.id.my_coupon_title_tv)).getText().toString());
        }
        return titles;
    }

    private void longPressRow(int listId, int position) {
        // The long press is followed by a settle, so the confirm dialog is showing for
        // clickInDialog.
        row(listId, position).performLongClick();
        host.runUntilQuiet();
    }

    /** The order as the server's order/detail answers it to the signed-in user. */
    private static JsonObject order(String orderId) {
        try {
            // Needs a signed-in user for the token. The sign is the MD5 of orderId, token and the
            // salt joined as shown, in lower-case hex.
            String token = UserHolder.getInstance().getToken();
            String sign = new BigInteger(1, MessageDigest.getInstance("MD5").digest(
                    ("orderId=" + orderId + "token=" + token + "YOUR_SIGN_SALT").getBytes(StandardCharsets.UTF_8))).toString(16);
            HttpURLConnection connection = (HttpURLConnection) new URL(AppHost.server().baseUrl() + "/order/detail").openConnection();
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                // BigInteger.toString(16) drops leading zeros, so the sign is left-padded with 0
                // to 32 characters; only the token is URL-encoded.
                out.write(("orderId=" + orderId + "&token=" + URLEncoder.encode(token, "UTF-8") + "&sign="
                        + String.format("%32s", sign).replace(' ', '0')).getBytes(StandardCharsets.UTF_8));
            }
            // With "\\A" as delimiter, Scanner returns the whole reply body as one token.
            String reply = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
            // Only the reply's data object is returned.
            return new JsonParser().parse(reply).getAsJsonObject().getAsJsonObject("data");
        } catch (Exception e) {
            // Any failure, network or JSON, is rethrown unchecked, so the test fails with its
            // cause.
            throw new IllegalStateException(e);
        }
    }
}
