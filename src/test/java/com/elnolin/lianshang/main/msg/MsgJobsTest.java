/*
 * Runs the message flows under Robolectric: push messages sent to the signed-in user's alias, the
 * message hub, the notification, parcel and rebate lists with open and delete, and the chat. push
 * builds the JSON message, sends it through PushDelivery and waits until the app is quiet, after
 * which tests check both the greenDAO store (through store) and the screens. Chat messages are
 * injected through ChatDelivery and read back through EMClient. List rows are read only after
 * layOutAll has laid the whole RecyclerView out, so rows below the fold count too. The later tests
 * fix which function ids land in which list and show that deleting one row leaves other rows and
 * other users' messages alone.
 */
package com.elnolin.lianshang.main.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elnolin.lianshang.MainActivity;
import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.MessageBean;
import com.elnolin.lianshang.chat.activity.ChatActivity;
import com.elnolin.lianshang.chat.view.picturebig.PictureBigActivity;
import com.elnolin.lianshang.host.AppHost;
import com.elnolin.lianshang.main.WebViewActivity;
import com.elnolin.lianshang.main.bill.detail.BillDetailActivity;
import com.elnolin.lianshang.main.goods.detail.GoodsDetailActivity;
import com.elnolin.lianshang.main.home.HomepageFragment;
import com.elnolin.lianshang.main.mine.MineFragment;
import com.elnolin.lianshang.main.order.express.CheckExpressActivity;
import com.elnolin.lianshang.utils.MD5Util;
import com.google.gson.JsonObject;
import com.hyphenate.chat.ChatDelivery;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.greenrobot.greendao.query.WhereCondition;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.jpush.android.api.PushDelivery;

/**
 * The message jobs from the app's start: push messages (JPush stand-in), the message hub, the notification,
 * parcel and rebate lists, and the chat (EaseMob stand-in); then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgJobsTest {

    private AppHost host;
    private UserHolder app;

    /**
     * A new host at the tab screen for each test; the UserHolder comes from getInstance and keeps
     * the message flag and the DAO session.
     */
    @Before
    public void startApp() {
        app = UserHolder.getInstance();
        host = AppHost.startAtTabs();
    }

    @Test
    public void aPushIsStoredAndShownOnTheHub() {
        host.signIn("13800000001", "123456");
        push(3, "平台公告", "周末客服休息");

        // The push is stored under its function id and the user id 10001 of the account signed in
        // above.
        List<MessageBean> stored = store("FUNCTION_ID = 3 and USER_ID = ?", "10001");
        assertEquals(1, stored.size());
        assertEquals("周末客服休息", stored.get(0).getMsg());
        // The user opens the app again: both tabs show the dot, the Mine tab's message row opens the hub.
        host = new AppHost();
        host.launch();
        assertEquals(View.VISIBLE, dot(HomepageFragment.class).getVisibility());
        host.click(R.id.main_tab_mine);
        assertEquals(View.VISIBLE, dot(MineFragment.class).getVisibility());
        assertTrue(host.click(R.id.rl_message) instanceof MsgTypeActivity);
        assertEquals("周末客服休息", text(R.id.msg_notification_content_tv));
    }

    @Test
    public void theHubShowsTheLastMessageOfEachKindAndTheChats() {
        host.signIn("13800000001", "123456");
        push(1, "已发货", "您的包裹已发出");
        // Two parcel pushes; the hub row must show the later one.
        push(1, "派送中", "您的包裹正在派送");
        push(2, "推荐奖励", "您获得推荐奖励13.98元");
        // The nanoTime suffix makes the text unique, so it can only match the message sent here.
        String said = "您好，订单已发货 " + System.nanoTime();
        EMMessage fromShop = ChatDelivery.text("kefu01", "13800000001", said);
        // The nickname attribute is what the hub and the chat title show.
        fromShop.setAttribute("ease_from_user_nick", "小店客服");
        ChatDelivery.deliver(fromShop);

        host.click(R.id.main_tab_home);
        assertTrue(host.click(R.id.iv_message) instanceof MsgTypeActivity);
        assertEquals("您的包裹正在派送", text(R.id.msg_post_content_tv));
        assertEquals("您获得推荐奖励13.98元", text(R.id.msg_back_money_content_tv));
        // No type 3 push was sent here, so the notification row stays empty.
        assertEquals("", text(R.id.msg_notification_content_tv));
        // The newest conversation first: its date, the other side's nickname, the unread count, the last message.
        List<String> chats = AppHost.texts(host.top().findViewById(R.id.conversation_recycle_view));
        // Index 1 is the nickname and index 3 the last message of the first conversation.
        assertEquals("小店客服", chats.get(1));
        assertEquals(said, chats.get(3));

        Activity chat = host.clickRow(R.id.conversation_recycle_view, 0, 0);
        assertTrue(chat instanceof ChatActivity);
        assertEquals("小店客服", text(R.id.chat_title_tv));
        host.back();
        // The dot went when the hub was opened.
        assertTrue(host.back() instanceof MainActivity);
        // Opening the hub cleared the flag behind the dot.
        assertFalse(app.getHaveMessage());
        assertEquals(View.GONE, dot(HomepageFragment.class).getVisibility());
    }

    @Test
    public void systemNotificationsArePagedOpenedAndDeleted() {
        host.signIn("13800000001", "123456");
        openHub();
        assertTrue(host.click(R.id.msg_notification_rl) instanceof MsgNotificationActivity);
        // 11 notifications for this user, 10 a page, newest first.
        assertTrue(rows(R.id.msg_notification_recycle_view).contains("双十二开抢"));
        // The oldest notification is not on the first page.
        assertFalse(rows(R.id.msg_notification_recycle_view).contains("双十一预热"));
        // Scrolling to the end loads the next page with the eleventh entry.
        host.scrollToEnd(R.id.msg_notification_recycle_view);
        assertTrue(rows(R.id.msg_notification_recycle_view).contains("双十一预热"));

        // In this list index 1 is the first message row (deleteFirstRow uses it too), so index 2
        // is the second.
        Activity goods = host.clickRow(R.id.msg_notification_recycle_view, 2, 0);
        assertTrue(goods instanceof GoodsDetailActivity);
        assertEquals("1005", goods.getIntent().getStringExtra("goodsId"));
        host.back();
        Activity web = host.clickRow(R.id.msg_notification_recycle_view, 1, 0);
        assertTrue(web instanceof WebViewActivity);
        assertEquals("http://h5.shop.example/activity/1212.html", web.getIntent().getStringExtra("url"));
        host.back();

        deleteFirstRow(R.id.msg_notification_recycle_view);
        assertFalse(rows(R.id.msg_notification_recycle_view).contains("双十二开抢"));
        // After deleting the first row, the next message must still be there.
        assertTrue(rows(R.id.msg_notification_recycle_view).contains("新品推荐"));
    }

    @Test
    public void parcelAndRebateMessagesAreListedOpenedAndDeleted() {
        host.signIn("13800000001", "123456");
        // Extra fields go in as key-value pairs: expressName to 顺丰速运, expressCode to
        // SF1302458867123, and so on.
        push(1, "已发货", "您的包裹已发出", "expressName", "顺丰速运", "expressCode", "SF1302458867123",
                "expressPy", "shunfeng", "expressPhone", "95338");
        push(2, "推荐奖励", "您获得推荐奖励13.98元", "billId", "30003");
        openHub();

        assertTrue(host.click(R.id.msg_post_rl) instanceof MsgPostActivity);
        assertTrue(rows(R.id.msg_post_recycle_view).contains("您的包裹已发出"));
        Activity tracking = host.clickRow(R.id.msg_post_recycle_view, 1, 0);
        assertTrue(tracking instanceof CheckExpressActivity);
        // The tracking API's steps for that number.
        assertTrue(AppHost.texts(tracking.getWindow().getDecorView()).toString().contains("快件正在派送中"));
        host.back();
        deleteFirstRow(R.id.msg_post_recycle_view);
        // The only parcel is gone, so the empty page shows, and the check below shows it also left
        // the store.
        assertEquals(View.VISIBLE, host.top().findViewById(R.id.empty_page).getVisibility());
        assertTrue(store("FUNCTION_ID = 1 and USER_ID = ?", "10001").isEmpty());
        host.back();

        assertTrue(host.click(R.id.msg_back_money_rl) instanceof MsgBackMoneyActivity);
        assertTrue(rows(R.id.msg_back_money_recycle_view).contains("您获得推荐奖励13.98元"));
        Activity bill = host.clickRow(R.id.msg_back_money_recycle_view, 1, 0);
        assertTrue(bill instanceof BillDetailActivity);
        // The bill opened from the rebate shows its amount, 13.98.
        assertTrue(AppHost.texts(bill.getWindow().getDecorView()).toString().contains("13.98"));
        host.back();
        deleteFirstRow(R.id.msg_back_money_recycle_view);
        assertEquals(View.VISIBLE, host.top().findViewById(R.id.empty_page).getVisibility());
        assertTrue(store("FUNCTION_ID = 2 and USER_ID = ?", "10001").isEmpty());
    }

    @Test
    public void chatShowsTheConversationSendsTextAndOpensAPicture() {
        host.signIn("13800000002", "abc12345");
        // An image message sent from 13800000001 to the signed-in 13800000002.
        EMMessage picture = ChatDelivery.image("13800000001", "13800000002", "http://cdn.img-host.example/chat/p1.png");
        picture.setAttribute("ease_from_user_nick", "张伟的小店");
        ChatDelivery.deliver(picture);
        String said = "这款大米还有货吗 " + System.nanoTime();
        openHub();
        assertTrue(host.clickRow(R.id.conversation_recycle_view, 0, 0) instanceof ChatActivity);

        host.type(R.id.chat_input_et, said);
        host.click(R.id.chat_send_btn);
        assertTrue(AppHost.texts(host.top().findViewById(R.id.chat_message_recycle_view)).contains(said));
        // The sent text is stored as the last message of the conversation with 13800000001.
        assertEquals(said, ((EMTextMessageBody) EMClient.getInstance().chatManager()
                .getConversation("13800000001").getLastMessage().getBody()).getMessage());

        // The sent text is the last row, so the picture is the row before it: with 5 items that is
        // row 3.
        int pictureRow = host.top().<RecyclerView>findViewById(R.id.chat_message_recycle_view).getAdapter().getItemCount() - 2;
        Activity big = host.clickRow(R.id.chat_message_recycle_view, pictureRow, 0);
        assertTrue(big instanceof PictureBigActivity);
        // The position extra indexes the Uri list; the default of -1 would throw if it were
        // missing.
        assertEquals("http://cdn.img-host.example/chat/p1.png",
                big.getIntent().getStringArrayListExtra("picture_uris").get(big.getIntent().getIntExtra("position", -1)));
    }

    // The rules the jobs rest on.

    @Test
    public void aPushOfEachKindLandsInItsListAndSetsTheDot() {
        host.signIn("13800000001", "123456");
        // Kinds 1 and 6 are expected in the parcel and notification rows, the rest in rebates; 12
        // goes last among them, so it shows on the hub.
        int[] kinds = {1, 2, 7, 8, 9, 12, 6};
        for (int kind : kinds) {
            // Clearing the flag before each push shows that each kind sets it on its own.
            app.setHaveMessage(false);
            push(kind, "消息" + kind, "第" + kind + "类消息");
            assertTrue(app.getHaveMessage());
        }
        openHub();
        assertEquals("第1类消息", text(R.id.msg_post_content_tv));
        assertEquals("第12类消息", text(R.id.msg_back_money_content_tv));
        assertEquals("第6类消息", text(R.id.msg_notification_content_tv));

        host.click(R.id.msg_post_rl);
        List<String> parcels = rows(R.id.msg_post_recycle_view);
        host.back();
        host.click(R.id.msg_back_money_rl);
        List<String> rebates = rows(R.id.msg_back_money_recycle_view);
        for (int kind : kinds) {
            // For example, kind 7 must be only in rebates and kind 1 only in parcels; kind 6 is in
            // neither list.
            assertEquals(kind == 1, parcels.contains("第" + kind + "类消息"));
            assertEquals(kind != 1 && kind != 6, rebates.contains("第" + kind + "类消息"));
        }
    }

    @Test
    public void deletingAMessageKeepsTheOthers() {
        // A message of another user stays in the store, out of this user's lists.
        host.signIn("13800000002", "abc12345");
        // Sent while 13800000002 is signed in, so it is stored under that user's id 10002.
        push(1, "已发货", "别人的包裹");
        app.loginOut();
        host.signIn("13800000001", "123456");
        push(1, "已发货", "第一个包裹");
        push(1, "已发货", "第二个包裹");
        push(8, "返利", "返利到账");
        openHub();
        host.click(R.id.msg_post_rl);
        assertFalse(rows(R.id.msg_post_recycle_view).contains("别人的包裹"));
        // Newest first, so the first row is 第二个包裹.
        deleteFirstRow(R.id.msg_post_recycle_view);

        List<String> left = rows(R.id.msg_post_recycle_view);
        assertFalse(left.contains("第二个包裹"));
        assertTrue(left.contains("第一个包裹"));
        // The rebate and the other user's parcel each keep exactly one stored row.
        assertEquals(1, store("FUNCTION_ID = 8 and USER_ID = ?", "10001").size());
        assertEquals(1, store("FUNCTION_ID = 1 and USER_ID = ?", "10002").size());
    }

    /** The JPush stand-in delivers a custom message to the signed-in user's alias, as the push server does. */
    private void push(int functionId, String title, String msg, String... fields) {
        JsonObject message = new JsonObject();
        message.addProperty("functionId", functionId);
        message.addProperty("msgTitle", title);
        message.addProperty("msg", msg);
        // Extra fields are read in pairs; an odd count runs past the end of the array and throws.
        for (int i = 0; i < fields.length; i += 2) {
            message.addProperty(fields[i], fields[i + 1]);
        }
        // The alias is the MD5 of the user id followed by jianchu, for example 10001jianchu for
        // the first account.
        String alias = MD5Util.GetMD5Code(app.getLoginUser().getUserId() + "jianchu");
        assertTrue(PushDelivery.toAlias(alias, message.toString(), null));
        // Waits until the app has handled the push, so the store and the flag are checked only
        // after it.
        host.runUntilQuiet();
    }

    /**
     * Runs the raw SQL condition with its one ? bound to userId.
     */
    private List<MessageBean> store(String where, String userId) {
        return app.getDaoSession().getMessageBeanDao().queryBuilder()
                .where(new WhereCondition.StringCondition(where, userId)).list();
    }

    /** The hub, from the Mine tab's message row. */
    private void openHub() {
        host.click(R.id.main_tab_mine);
        assertTrue(host.click(R.id.rl_message) instanceof MsgTypeActivity);
    }

    /**
     * Finds the tab's fragment on MainActivity, which must be on top, and fails with the tab's
     * name if it is absent.
     */
    private View dot(Class<? extends Fragment> tab) {
        for (Fragment fragment : ((MainActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.tv_message_count);
            }
        }
        throw new AssertionError(tab.getSimpleName());
    }

    private String text(int id) {
        return ((TextView) host.top().findViewById(id)).getText().toString();
    }

    /** The texts of every row of the list (laid out tall enough to hold them all). */
    private List<String> rows(int listId) {
        return AppHost.texts(layOutTall(listId));
    }

    private RecyclerView layOutTall(int listId) {
        // Laying out the whole list binds every row, so texts covers rows off screen too.
        RecyclerView list = host.top().findViewById(listId);
        AppHost.layOutAll(list);
        return list;
    }

    /** Edit, check the first row, delete, confirm. */
    private void deleteFirstRow(int listId) {
        host.click(R.id.tv_btn);
        host.clickRow(listId, 1, 0);
        host.click(R.id.msg_delete_btn);
        host.clickInDialog(R.id.common_tip_submit_tv);
    }
}
