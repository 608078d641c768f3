/*
 * Drives the wallet screens end to end under Robolectric, from sign-in on the Mine tab through
 * each wallet job, and checks both what the screens show and what the server's money hooks report
 * afterwards. Each test gets a fresh AppHost, signs in through signIn or openWallet, then chains
 * host.click, host.type and host.typePayPassword, each of which returns the activity on top once
 * the work settles, so asserting that activity's class checks where the flow landed. Small helpers
 * read texts from the top screen or the tip dialog, wait for Alipay's late answer (until), call
 * the page's JavaScript bridge by reflection (bridge) and check a top-up screen's result
 * (assertPaid). Money is compared as the two-decimal strings that the screens and hooks give.
 */
package com.elnolin.lianshang.main.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.elnolin.lianshang.MainActivity;
import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.host.AppHost;
import com.elnolin.lianshang.main.WebViewActivity;
import com.elnolin.lianshang.main.bill.BusinessBillActivity;
import com.elnolin.lianshang.main.pay.AliBindActivity;
import com.elnolin.lianshang.main.pay.CheckAliActivity;
import com.elnolin.lianshang.main.paypwd.ConfirmPayPwdActivity;
import com.elnolin.lianshang.main.paypwd.SetPayPwdActivity;
import com.elnolin.lianshang.main.paypwd.SetPayPwdRexPhoneActivity;
import com.elnolin.lianshang.main.setting.SettingActivity;
import com.elnolin.lianshang.main.wallet.charge.ChargeRaiseActivity;
import com.elnolin.lianshang.main.wallet.charge.ChargeToCashActivity;
import com.elnolin.lianshang.main.wallet.giftcard.GiftCardActivity;
import com.elnolin.lianshang.main.wallet.scan.MoneyQrCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.PushDelivery;
import shopserver.MoneyHooks;

/**
 * The wallet jobs (balances, top-up, withdrawal, the Alipay account, the pay password, gift cards) from the app's
 * start, through the wallet screens as the app joins them, against the shop server stand-in; then their rules.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /**
     * The seeded account: the first test shows it starts with 1000.00 in the balance and 200.00 in
     * the pocket, and every expected figure below is worked from those two amounts.
     */
    private static final String BOSS = "13800000001";

    private AppHost host;

    @Before
    public void startApp() {
        // Runs before each test, so every test starts on the tab screen with a host of its own.
        host = AppHost.startAtTabs();
    }

    @Test
    public void theWalletShowsTheBalanceAndThePocketAndOpensItsEntries() {
        openWallet();
        assertEquals("1000.00", text(R.id.wallet_charge_tv));
        assertEquals("200.00", text(R.id.wallet_charge_left_tv));
        assertEquals("1000.00", UserHolder.getInstance().getWallet());
        // Paired by index: entries[i] must open screens[i], and each must lead back to the wallet
        // so the next entry can be found on the top screen.
        int[] entries = {R.id.wallet_detail_tv, R.id.wallet_money_in_tv, R.id.wallet_charge_desc_tv, R.id.wallet_gift_card_rl};
        Class<?>[] screens = {BusinessBillActivity.class, MoneyQrCodeActivity.class, WebViewActivity.class, GiftCardActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // Compares exact classes with getClass, so a subclass of the expected screen would
            // fail here, unlike the instanceof checks elsewhere.
            assertEquals(screens[i], host.click(entries[i]).getClass());
            assertTrue(host.back() instanceof WalletActivity);
        }
    }

    @Test
    public void topUpByAlipayWeChatOrTheBalance() {
        openWallet();
        // Type 1, the balance: Alipay (its SDK answers unpaid here) or WeChat; no paying from the balance itself.
        assertTrue(host.click(R.id.wallet_charge_pay_rl) instanceof ChargeRaiseActivity);
        assertEquals("悦购坊余额充值", text(R.id.charge_raise_title_tv));
        // For a balance top-up the pay-from-balance row is hidden, so only Alipay or WeChat can
        // pay it.
        assertEquals(View.GONE, host.top().findViewById(R.id.charge_raise_charge_rl).getVisibility());
        host.type(R.id.charge_raise_amount_et, "100");
        host.click(R.id.charge_raise_submit_btn);
        // The SDK answers on its own thread, so the test polls until the wallet is back on top;
        // the answer is unpaid, hence the failure toast and the unchanged 1000.00.
        assertTrue(until(WalletActivity.class) instanceof WalletActivity);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("1000.00", text(R.id.wallet_charge_tv));
        // Alipay's notify comes later after all, and so does the bill message: the wallet on screen reloads.
        assertTrue(MoneyHooks.settleLastTrade(AppHost.server()));
        // A functionId 2 bill message; after it is handled the wallet reloads and shows 1000.00 +
        // 100 = 1100.00.
        assertTrue(PushDelivery.toAll("{\"functionId\":2,\"msgTitle\":\"充值成功\",\"msg\":\"余额充值100.00元\"}", null));
        host.runUntilQuiet();
        assertEquals("1100.00", text(R.id.wallet_charge_tv));

        // WeChat: wxapi/WeChatPayEntryTest.

        // Type 2, the pocket, from the balance with the pay password.
        Activity raise = host.open(new Intent(host.top(), ChargeRaiseActivity.class).putExtra("extra_charge_type", 2), WalletActivity.REQUEST_CODE);
        assertEquals("悦购坊口袋充值", text(R.id.charge_raise_title_tv));
        host.type(R.id.charge_raise_amount_et, "30");
        // Picks the balance as the way to pay, which is what makes the pay password prompt appear.
        host.click(R.id.charge_raise_charge_rl);
        host.click(R.id.charge_raise_submit_btn);
        assertTrue(host.typePayPassword("123456") instanceof WalletActivity);
        assertPaid(raise);
        // 1100.00 - 30 = 1070.00 left in the balance, and the pocket gains the same 30: 200.00 +
        // 30 = 230.00.
        assertEquals("1070.00", text(R.id.wallet_charge_tv));
        assertEquals("230.00", text(R.id.wallet_charge_left_tv));

        // Type 3, the partner's reward, asked for by a web page through the bridge; the page is told to refresh.
        WebView page = host.click(R.id.wallet_charge_left_desc_tv).findViewById(R.id.wv_webview);
        raise = bridge(page, "toPayActivity");
        assertTrue(raise instanceof ChargeRaiseActivity);
        host.type(R.id.charge_raise_amount_et, "20");
        host.click(R.id.charge_raise_charge_rl);
        host.click(R.id.charge_raise_submit_btn);
        // The top-up screen finishes back to the web page that asked for it, not to the wallet.
        assertTrue(host.typePayPassword("123456") instanceof WebViewActivity);
        assertPaid(raise);
        assertEquals("javascript:refreshData();", shadowOf(page).getLastLoadedUrl());
        // Checked on the server, as no wallet screen is on top: 1070.00 - 20 = 1050.00 and 230.00
        // + 20 = 250.00.
        assertEquals("1050.00", MoneyHooks.balance(AppHost.server(), BOSS));
        assertEquals("250.00", MoneyHooks.pocket(AppHost.server(), BOSS));
    }

    @Test
    public void withdrawTheBalanceAndThePocket() {
        openWallet();
        assertTrue(host.click(R.id.wallet_charge_to_cash_rl) instanceof ChargeToCashActivity);
        assertEquals("余额提现", text(R.id.to_cash_title_tv));
        assertEquals("1000.00", text(R.id.charge_to_cash_charge_tv));
        assertEquals("zhang@example.com", text(R.id.charge_to_cash_ali_bind_tv));
        // The "all" link fills in the whole balance; the typed 300 then replaces it.
        host.click(R.id.charge_to_cash_all_tv);
        assertEquals("1000.00", text(R.id.charge_to_cash_amount_et));
        host.type(R.id.charge_to_cash_amount_et, "300");
        host.click(R.id.charge_to_cash_submit_btn);
        assertTrue(host.typePayPassword("123456") instanceof WalletActivity);
        assertEquals("提现申请已提交，预计1-3个工作日到账", ShadowToast.getTextOfLatestToast());
        // 1000.00 - 300 = 700.00.
        assertEquals("700.00", text(R.id.wallet_charge_tv));

        // The pocket opens only when withdraw/check lets it.
        assertTrue(host.click(R.id.wallet_benefit_to_cash_rl) instanceof ChargeToCashActivity);
        assertEquals("打赏提现", text(R.id.to_cash_title_tv));
        host.click(R.id.charge_to_cash_all_tv);
        assertEquals("200.00", text(R.id.charge_to_cash_amount_et));
        host.click(R.id.charge_to_cash_submit_btn);
        assertTrue(host.typePayPassword("123456") instanceof WalletActivity);
        // The pocket withdrawal empties the pocket and leaves the balance at 700.00.
        assertEquals("0.00", text(R.id.wallet_charge_left_tv));
        assertEquals("700.00", text(R.id.wallet_charge_tv));

        // With 0.00 in the pocket the entry no longer opens the withdrawal screen: the click stays
        // on the wallet and a toast names the 1 yuan floor.
        assertTrue(host.click(R.id.wallet_benefit_to_cash_rl) instanceof WalletActivity);
        assertEquals("口袋金额满1元才能提现", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unbindAndBindTheAlipayAccount() {
        openWallet();
        host.click(R.id.wallet_charge_to_cash_rl);
        // While an account is bound the check screen's button reads 解绑.
        assertEquals("解绑", textOf(openCheckAli(), R.id.ali_check_unbind_btn));
        // Unbinding takes the bound account and the matching real name, and no pay password.
        checkAli("zhang@example.com", "张三");
        assertEquals("解绑成功", dialogText());
        assertTrue(host.clickInDialog(R.id.common_tip_submit_tv) instanceof ChargeToCashActivity);
        // Once unbound, the withdrawal screen's Alipay row offers to bind instead of showing an
        // account.
        assertEquals("去绑定", text(R.id.charge_to_cash_ali_bind_tv));

        assertEquals("立即绑定", textOf(openCheckAli(), R.id.ali_check_unbind_btn));
        // Binding, unlike unbinding, asks for the pay password after the check.
        checkAli("13912345678", "张三");
        host.typePayPassword("123456");
        assertEquals("绑定成功", dialogText());
        assertTrue(host.clickInDialog(R.id.common_tip_submit_tv) instanceof ChargeToCashActivity);
        assertEquals("13912345678", text(R.id.charge_to_cash_ali_bind_tv));

        // The server holds the new account: the unbind check, opened from the settings, hints at it.
        host.back();
        // Two backs leave the withdrawal and wallet screens for the Mine tab, where the settings
        // entry is.
        host.back();
        host.click(R.id.mine_setting_rl);
        assertTrue(host.click(R.id.setting_alipay_rl) instanceof AliBindActivity);
        assertEquals("13912345678", text(R.id.ali_bind_account_tv));
        host.click(R.id.ali_bind_submit_btn);
        // The hints mask what the server holds: the account keeps its first three and last four
        // digits, the name only its last character.
        assertEquals("139****5678", ((TextView) host.top().findViewById(R.id.ali_check_account_et)).getHint().toString());
        assertEquals("*三", ((TextView) host.top().findViewById(R.id.ali_check_name_et)).getHint().toString());
    }

    @Test
    public void setAndChangeThePayPassword() {
        // A second seeded user; the first branch below only sets a pay password, so it is taken to
        // have none yet.
        signIn("13800000002", "abc12345");
        host.click(R.id.mine_setting_rl);
        // Set: the phone is proved by an SMS code of type 2, then the new password twice.
        assertTrue(host.click(R.id.setting_pay_pwd_rl) instanceof SetPayPwdRexPhoneActivity);
        host.click(R.id.tv_get_verify);
        // Reads the code the server sent to this phone for SMS type 2, the one for setting the pay
        // password.
        host.type(R.id.et_verify, AppHost.server().lastSmsCode("13800000002", 2));
        assertTrue(host.click(R.id.set_pay_pwd_btn) instanceof SetPayPwdActivity);
        // Six digits on the set screen move on to the confirm screen, where the same six must be
        // typed again.
        assertTrue(host.typePayPassword("246810") instanceof ConfirmPayPwdActivity);
        host.typePayPassword("246810");
        assertTrue(host.click(R.id.confirm_pay_pwd_btn) instanceof SettingActivity);
        // After the confirm the signed-in user is flagged as having a pay password.
        assertEquals(1, UserHolder.getInstance().getLoginUser().getIsPayPassword());

        // Change: the old one is checked first.
        assertTrue(host.click(R.id.setting_pay_pwd_rl) instanceof SetPayPwdActivity);
        assertEquals("请输入旧支付密码", text(R.id.set_pay_pwd_tip_tv));
        // A right old password moves the same screen on to the new password prompt.
        assertEquals("请输入支付密码", textOf(host.typePayPassword("246810"), R.id.set_pay_pwd_tip_tv));
        host.typePayPassword("135790");
        host.typePayPassword("135790");
        assertTrue(host.click(R.id.confirm_pay_pwd_btn) instanceof SettingActivity);

        // Forgotten: the phone is proved by an SMS code of type 3 instead.
        host.click(R.id.setting_pay_pwd_rl);
        host.click(R.id.password_forgot_tv);
        assertEquals("修改支付密码", text(R.id.pay_pwd_title_tv));
        host.click(R.id.tv_get_verify);
        host.type(R.id.et_verify, AppHost.server().lastSmsCode("13800000002", 3));
        host.click(R.id.set_pay_pwd_btn);
        host.typePayPassword("112233");
        host.typePayPassword("112233");
        assertTrue(host.click(R.id.confirm_pay_pwd_btn) instanceof SettingActivity);

        // The server takes the last one as the old password, and no other.
        host.click(R.id.setting_pay_pwd_rl);
        // After the forgot flow the server rejects 135790, the password set before it.
        host.typePayPassword("135790");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        host.back();
        host.click(R.id.setting_pay_pwd_rl);
        // Only 112233, the last one set, passes as the old password.
        assertEquals("请输入支付密码", textOf(host.typePayPassword("112233"), R.id.set_pay_pwd_tip_tv));
    }

    @Test
    public void redeemAGiftCard() {
        openWallet();
        host.click(R.id.wallet_gift_card_rl);
        host.type(R.id.gift_card_code_et, "GC2026A1B2C3");
        assertTrue(host.click(R.id.gift_card_submit_btn) instanceof WalletActivity);
        // The card adds 100 to the balance: 1000.00 + 100 = 1100.00.
        assertEquals("1100.00", text(R.id.wallet_charge_tv));

        host.click(R.id.wallet_gift_card_rl);
        host.type(R.id.gift_card_code_et, "GC2026A1B2C3");
        // A used code keeps the gift card screen open and moves no money.
        assertTrue(host.click(R.id.gift_card_submit_btn) instanceof GiftCardActivity);
        assertEquals("该礼品卡已被使用", ShadowToast.getTextOfLatestToast());
        assertEquals("1100.00", MoneyHooks.balance(AppHost.server(), BOSS));
    }

    // The rules the jobs rest on.

    @Test
    public void aWrongPayPasswordOrAnAmountOverTheBalanceMovesNoMoney() {
        openWallet();
        host.click(R.id.wallet_charge_to_cash_rl);
        host.type(R.id.charge_to_cash_amount_et, "100");
        host.click(R.id.charge_to_cash_submit_btn);
        assertTrue(host.typePayPassword("654321") instanceof ChargeToCashActivity);
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        // One cent over the 1000.00 balance.
        host.type(R.id.charge_to_cash_amount_et, "1000.01");
        host.click(R.id.charge_to_cash_submit_btn);
        assertTrue(host.typePayPassword("123456") instanceof ChargeToCashActivity);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());

        assertTrue(host.back() instanceof WalletActivity);
        host.open(new Intent(host.top(), ChargeRaiseActivity.class).putExtra("extra_charge_type", 2), WalletActivity.REQUEST_CODE);
        host.type(R.id.charge_raise_amount_et, "1000.01");
        host.click(R.id.charge_raise_charge_rl);
        host.click(R.id.charge_raise_submit_btn);
        // The same over-balance amount is refused when the pocket is topped up from the balance.
        assertTrue(host.typePayPassword("123456") instanceof ChargeRaiseActivity);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals("1000.00", MoneyHooks.balance(AppHost.server(), BOSS));
        // Neither amount moved after three refused attempts.
        assertEquals("200.00", MoneyHooks.pocket(AppHost.server(), BOSS));
    }

    @Test
    public void unbindingNeedsTheRightNameAndWithdrawingABoundAccount() {
        openWallet();
        host.click(R.id.wallet_charge_to_cash_rl);
        openCheckAli();
        // A wrong real name leaves the check screen open and keeps the account bound.
        assertTrue(checkAli("zhang@example.com", "张四") instanceof CheckAliActivity);
        assertEquals("请输入正确的真实姓名", ShadowToast.getTextOfLatestToast());
        checkAli("zhang@example.com", "张三");
        host.clickInDialog(R.id.common_tip_submit_tv);

        // The app lets the withdrawal go; the server refuses it.
        host.type(R.id.charge_to_cash_amount_et, "100");
        host.click(R.id.charge_to_cash_submit_btn);
        assertTrue(host.typePayPassword("123456") instanceof ChargeToCashActivity);
        assertEquals("请先绑定支付宝账号", ShadowToast.getTextOfLatestToast());
        // The refused withdrawal leaves the balance as it was.
        assertEquals("1000.00", MoneyHooks.balance(AppHost.server(), BOSS));
    }

    private void signIn(String phone, String password) {
        host.signIn(phone, password);
        // Lands on the Mine tab of MainActivity, where the wallet and settings entries live.
        assertTrue(host.click(R.id.main_tab_mine) instanceof MainActivity);
    }

    private void openWallet() {
        signIn(BOSS, "123456");
        assertTrue(host.click(R.id.rl_my_wallet) instanceof WalletActivity);
    }

    /** From the withdrawal screen: its Alipay row, then the button that binds or unbinds. */
    private Activity openCheckAli() {
        assertTrue(host.click(R.id.charge_to_cash_ali_bind_tv) instanceof AliBindActivity);
        return host.click(R.id.ali_bind_submit_btn);
    }

    /**
     * Returns whatever is on top after the button: the check screen itself when the server
     * refuses.
     */
    private Activity checkAli(String account, String name) {
        host.type(R.id.ali_check_account_et, account);
        host.type(R.id.ali_check_name_et, name);
        return host.click(R.id.ali_check_unbind_btn);
    }

    /** Alipay's SDK answers from a thread of its own, after a while: runs until that screen is on top (30 s at most). */
    private Activity until(Class<? extends Activity> screen) {
        // Returns the top screen even on timeout, so callers must still assert its class.
        long end = System.currentTimeMillis() + 30_000;
        while (!screen.isInstance(host.top()) && System.currentTimeMillis() < end) {
            host.runUntilQuiet();
        }
        return host.top();
    }

    /** The web page calls a method of the app's JavaScript bridge ("android"). */
    private Activity bridge(WebView page, String method) {
        Object bridge = shadowOf(page).getJavascriptInterface("android");
        try {
            // Only a public method with no parameters is found; setAccessible lets the call
            // through even when the bridge's class is not public.
            java.lang.reflect.Method call = bridge.getClass().getMethod(method);
            call.setAccessible(true);
            call.invoke(bridge);
        } catch (ReflectiveOperationException e) {
            // Turns a reflection failure into an unchecked error so the test fails at once.
            throw new IllegalStateException(e);
        }
        // Runs what the bridge started and returns the screen it left on top.
        return host.runUntilQuiet();
    }

    private static void assertPaid(Activity raise) {
        // A top-up counts as paid when its screen finished with RESULT_OK and a "raise" extra of
        // "success".
        assertEquals(Activity.RESULT_OK, shadowOf(raise).getResultCode());
        assertEquals("success", shadowOf(raise).getResultIntent().getStringExtra("raise"));
    }

    private String text(int id) {
        return textOf(host.top(), id);
    }

    private String dialogText() {
        // Reads the message of the common tip dialog on screen.
        return ((TextView) host.view(R.id.common_tip_content_tv)).getText().toString();
    }

    private static String textOf(Activity screen, int id) {
        // Also reads edit fields such as the amount field, as an EditText is a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
