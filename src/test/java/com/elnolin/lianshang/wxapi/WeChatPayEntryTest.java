package com.elnolin.lianshang.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.host.AppHost;
import com.elnolin.lianshang.main.wallet.WalletActivity;
import com.elnolin.lianshang.main.wallet.charge.ChargeRaiseActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.MoneyHooks;

/**
 * WeChat's pay result reaches the app as its SDK delivers it: an intent to wxapi.WXPayEntryActivity, which
 * routes it by WxPayStatusUtil.wxPayStatus to the screen that paid.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatPayEntryTest {

    private AppHost host;

    @Before
    public void startApp() {
        host = AppHost.startAtTabs();
    }

    @Test
    public void aWeChatTopUpEndsWhenWeChatAnswersAtTheEntryActivity() {
        host.signIn("13800000001", "123456");
        host.click(R.id.main_tab_mine);
        assertTrue(host.click(R.id.rl_my_wallet) instanceof WalletActivity);

        // Cancelled in WeChat: the entry activity still routes to the top-up screen ("charge"); no money moves.
        topUpByWeChat("50");
        assertTrue(host.weChatAnswers(PayResp.ErrCode.ERR_USER_CANCEL) instanceof WalletActivity);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("1000.00", balanceShown());

        // Paid: WeChat tells the server (its notify), then the app.
        Activity raise = topUpByWeChat("50");
        assertTrue(MoneyHooks.settleLastTrade(AppHost.server()));
        assertTrue(host.weChatAnswers(PayResp.ErrCode.ERR_OK) instanceof WalletActivity);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("success", shadowOf(raise).getResultIntent().getStringExtra("raise"));
        assertEquals("1050.00", balanceShown());
        // The refresh broadcast it sends on success reaches the manifest's AppRegister.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent refresh = sent.get(sent.size() - 1);
        assertEquals("com.tencent.mm.plugin.openapi.intent.action_refresh_wxapp", refresh.getAction());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(refresh).get(0) instanceof AppRegister);
    }

    /** From the wallet: top-up, WeChat chosen; the server opens a trade and the app hands its order to WeChat. */
    private Activity topUpByWeChat(String amount) {
        Activity raise = host.click(R.id.wallet_charge_pay_rl);
        assertTrue(raise instanceof ChargeRaiseActivity);
        host.type(R.id.charge_raise_amount_et, amount);
        host.click(R.id.charge_raise_wx_rl);
        assertTrue(host.click(R.id.charge_raise_submit_btn) instanceof ChargeRaiseActivity);
        assertEquals("正在调用微信支付，请稍等...", ShadowToast.getTextOfLatestToast());
        return raise;
    }

    private String balanceShown() {
        return ((TextView) host.top().findViewById(R.id.wallet_charge_tv)).getText().toString();
    }
}
