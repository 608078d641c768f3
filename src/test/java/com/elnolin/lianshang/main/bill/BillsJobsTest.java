package com.elnolin.lianshang.main.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.lianshang.MainActivity;
import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.custom.zxing.activity.CaptureActivity;
import com.elnolin.lianshang.host.AppHost;
import com.elnolin.lianshang.main.bill.detail.BillDetailActivity;
import com.elnolin.lianshang.main.scanner.ManualInputActivity;
import com.elnolin.lianshang.main.scanner.OfflinePayActivity;
import com.elnolin.lianshang.main.team.TeamActivity;
import com.elnolin.lianshang.main.team.TeamDetailActivity;
import com.elnolin.lianshang.main.wallet.WalletActivity;
import com.elnolin.lianshang.main.wallet.scan.MoneyQrCodeActivity;
import com.elnolin.lianshang.main.wallet.scan.QrCodePayActivity;
import com.elnolin.lianshang.main.wallet.scan.ScanSetAmountActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import cn.jpush.android.api.PushDelivery;
import shopserver.MoneyHooks;

/**
 * The team, the bills, the receive-money QR code, scan and pay, and in-store pay, from the app's start through the
 * Mine tab and the wallet, against the shop server stand-in; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BillsJobsTest {

    /**
     * Phone numbers of the two accounts the tests use: BOSS signs in with 123456 and FLOWER shows
     * up as 李小花, the payee.
     */
    private static final String BOSS = "13800000001";
    private static final String FLOWER = "13800000002";

    /**
     * Rebuilt in startApp before each test, so no screen state carries over from one test to the
     * next.
     */
    private AppHost host;

    /** The app has been opened before (its guide seen) and starts at the tab host; the device has a back camera. */
    @Before
    public void startApp() {
        AppHost.freshServer();
        UserHolder.getInstance().setIsHaveOpen("1.0.0");
        // Camera permission is granted up front so the scanner can open the camera without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // One back-facing camera at index 0 with orientation 90; cameraSees later reads the camera
        // the scanner opened.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        host = new AppHost();
        assertTrue(host.launch() instanceof MainActivity);
    }

    @Test
    public void myTeamCountsEachLevelAndListsTheMembersAndWhatOneBought() throws IOException {
        host.signIn(BOSS, "123456");
        host.click(R.id.main_tab_mine);
        Activity team = host.click(R.id.mine_my_team);
        assertTrue(team instanceof TeamActivity);
        // The decor view's texts come in screen order: the title, then each level's label followed
        // by its member count.
        assertEquals(Arrays.asList("我的团队", "直接客户", "12", "间接客户", "2", "远端客户", "1", "联手客户", "1", "联心客户", "1",
                "路边客户", "1", "摇旺客户", "1"), AppHost.texts(team.getWindow().getDecorView()));
        // The direct-customer list shows a first page of 10; load more brings all 12 and hides the
        // button, as nothing is left.
        host.click(R.id.rl_zhijie);
        List<String> members = rows(R.id.team_recycle_layout);
        assertEquals(10, members.size());
        assertEquals("李小花 13800000002", members.get(0));
        host.click(R.id.load_more_tv);
        members = rows(R.id.team_recycle_layout);
        assertEquals(12, members.size());
        assertEquals("刘洋 13800000014", members.get(11));
        assertEquals(View.GONE, team.findViewById(R.id.load_more_tv).getVisibility());

        // Opens the purchases of the first member, 李小花.
        Activity bought = host.clickRow(R.id.team_recycle_layout, 0, 0);
        assertTrue(bought instanceof TeamDetailActivity);
        assertEquals("李小花-消费", text(R.id.title_tv));
        // The purchase list puts the pull-to-refresh header first and the end-of-list footer last,
        // so 3 purchases give 5 rows.
        assertEquals(Arrays.asList("下拉刷新", "云南褚橙 10斤礼盒*1 2026-12-06 11:11 -89.00", "农家散养土鸡蛋 30枚*3 2026-11-20 19:00 -119.70",
                "五常稻花香大米 5kg*2 2026-11-05 10:20 -139.80", "没有更多了"), rows(R.id.team_detail_recycle_view));

        // Purchases that fail to load show the page that retries, and a tap on it loads them.
        host.back();
        // Stopping the server makes the purchase request fail; the finally restarts it even if the
        // click throws, so the retry tap below can load.
        AppHost.server().stop();
        try {
            host.clickRow(R.id.team_recycle_layout, 0, 0);
        } finally {
            AppHost.server().start();
        }
        assertEquals(View.VISIBLE, host.view(R.id.error_page).getVisibility());
        host.click(R.id.error_page);
        // 5 rows again: header, the same three purchases, footer.
        assertEquals(5, rows(R.id.team_detail_recycle_view).size());
    }

    @Test
    public void theBillsAllEntriesByMonthTheIncomeTheQrHistoryAndABill() {
        openWallet();
        // All entries, under the wallet: the newest page first, a header on each month's first row.
        List<String> all = rows(R.id.business_bill_recycle_view);
        // The first page gives 11 rows; row 1 opens December and row 9 opens November, each entry
        // carrying that month's totals in front.
        assertEquals(11, all.size());
        assertRow(all.get(1), "2026年12月 支出￥464.00 收入￥298.50 余额提现", "-300.00");
        assertRow(all.get(9), "2026年11月 支出￥244.80 收入￥602.98 打赏清零", "-5.00");
        assertRow(all.get(10), "退款", "+35.80");
        // Scrolling to the end loads the next page, ending in the no-more footer, and the new
        // entries add no month header.
        host.scrollToEnd(R.id.business_bill_recycle_view);
        all = rows(R.id.business_bill_recycle_view);
        assertEquals(19, all.size());
        assertRow(all.get(17), "余额充值", "+500.00");
        assertEquals("没有更多了", all.get(18));
        assertEquals(2, all.stream().filter(row -> row.startsWith("2026年")).count());

        // The wallet detail link opens the income list alone: 6 rows with the direct-customer
        // rewards.
        assertTrue(host.click(R.id.wallet_detail_tv) instanceof BusinessBillActivity);
        List<String> income = rows(R.id.business_bill_recycle_view);
        assertEquals(6, income.size());
        assertRow(income.get(1), "直接客户打赏", "+8.90");
        assertRow(income.get(4), "直接客户打赏", "+13.98");
        host.back();

        // The QR history on the receive screen lists both money received and a QR payment made.
        host.click(R.id.wallet_money_in_tv);
        assertTrue(host.click(R.id.scan_bill_rl) instanceof GatheringPaymentActivity);
        List<String> qr = rows(R.id.business_bill_recycle_view);
        assertEquals(5, qr.size());
        assertRow(qr.get(1), "向李小花-收款", "+88.00");
        assertRow(qr.get(2), "二维码付款-给王五", "-25.00");
        assertRow(qr.get(3), "向李小花-收款", "+50.00");

        // One bill, from its message.
        host.back();
        host.back();
        host.back();
        // A pushed bill message for bill 30013 becomes a row in the messages; position 1 of that
        // list then opens the bill.
        assertTrue(PushDelivery.toAll("{\"functionId\":7,\"billId\":\"30013\",\"msg\":\"订单支付89.00元\"}", null));
        host.click(R.id.rl_message);
        host.click(R.id.msg_back_money_rl);
        Activity bill = host.clickRow(R.id.msg_back_money_recycle_view, 1, 0);
        assertTrue(bill instanceof BillDetailActivity);
        assertEquals(Arrays.asList("账单详情", "89.00", "状态", "成功", "账单号", "30013", "订单号", "O20261208000103", "类型", "订单支付",
                "支付方式", "打赏", "创建时间", "2026-12-08 19:40:00", "商品描述", "云南褚橙 10斤礼盒"), AppHost.texts(bill.getWindow().getDecorView()));
    }

    @Test
    public void theReceiveMoneyQrCodeWithAnAmountSetClearedAndSavedAndItsHistory() throws Exception {
        // The id BOSS's receive code should carry, read from the server so the drawn code can be
        // compared with it.
        String mine = MoneyHooks.qrCodeId(AppHost.server(), BOSS);
        openWallet();
        Activity receive = host.click(R.id.wallet_money_in_tv);
        assertTrue(receive instanceof MoneyQrCodeActivity);
        // Decodes the QR bitmap the ImageView shows, which needs the real pixel data native
        // graphics mode provides.
        assertEquals(mine, decode(((BitmapDrawable) ((ImageView) receive.findViewById(R.id.scan_qrcode_view)).getDrawable()).getBitmap()));

        assertTrue(host.click(R.id.scan_set_amount_tv) instanceof ScanSetAmountActivity);
        // Typing 66 shows 66.0 on screen while the server stores 66.00; the same button then reads
        // 清除金额 and a tap clears the amount to 0.00.
        host.type(R.id.amount_et, "66");
        assertTrue(host.click(R.id.submit_btn) instanceof MoneyQrCodeActivity);
        assertEquals("66.0", text(R.id.scan_money_tv));
        assertEquals("清除金额", text(R.id.scan_set_amount_tv));
        assertEquals("66.00", MoneyHooks.qrCodeMoney(AppHost.server(), BOSS));
        host.click(R.id.scan_set_amount_tv);
        assertEquals(View.GONE, receive.findViewById(R.id.scan_money_tv).getVisibility());
        assertEquals("设置金额", text(R.id.scan_set_amount_tv));
        assertEquals("0.00", MoneyHooks.qrCodeMoney(AppHost.server(), BOSS));

        // Saving writes one picture into the public Pictures directory, and decoding its bytes
        // yields the same id as the code on screen.
        host.click(R.id.scan_save_photo_tv);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        byte[] png = Files.readAllBytes(saved[0].toPath());
        assertEquals(mine, decode(BitmapFactory.decodeByteArray(png, 0, png.length)));

        assertTrue(host.click(R.id.scan_bill_rl) instanceof GatheringPaymentActivity);
    }

    @Test
    public void scanAQrCodeAndPayItByAlipayWeChatOrTheBalance() throws WriterException {
        openWallet();
        assertTrue(host.click(R.id.wallet_scan_tv) instanceof CaptureActivity);
        // FLOWER's code fed to the camera opens the pay screen for 李小花.
        Activity pay = cameraSees(MoneyHooks.qrCodeId(AppHost.server(), FLOWER));
        assertTrue(pay instanceof QrCodePayActivity);
        assertEquals(Arrays.asList("付款", "向个人用户付款", "昵称：李小花", "付款金额", "￥", "确认付款"), AppHost.texts(pay.getWindow().getDecorView()));
        // The 30 is paid three times, once by each way: Alipay, then WeChat, then the balance.
        host.type(R.id.amount_et, "30");

        // Alipay: its SDK answers unpaid here; its notify comes later all the same.
        host.click(R.id.submit_btn);
        // Row 1 of the pay way sheet is Alipay; its result dialog arrives from another thread,
        // hence the wait.
        payBy(1);
        untilDialogShows(R.id.balance_pay_title_tv);
        assertEquals("支付失败", text(R.id.balance_pay_title_tv));
        host.clickInDialog(R.id.balance_pay_submit_tv);
        // Settling the trade plays the payment notify on the server, lifting FLOWER from 300.00 to
        // 330.00.
        assertTrue(MoneyHooks.settleLastTrade(AppHost.server()));
        assertEquals("330.00", MoneyHooks.balance(AppHost.server(), FLOWER));

        host.click(R.id.submit_btn);
        // Row 2 is WeChat: only a toast shows here, and settling adds the next 30, to 360.00.
        payBy(2);
        assertEquals("正在调用微信支付，请稍等...", ShadowToast.getTextOfLatestToast());
        assertTrue(MoneyHooks.settleLastTrade(AppHost.server()));
        assertEquals("360.00", MoneyHooks.balance(AppHost.server(), FLOWER));

        host.click(R.id.submit_btn);
        // Row 0 is the balance: after password 123456, BOSS goes from 1000.00 to 970.00 and FLOWER
        // reaches 390.00.
        payBy(0);
        host.typePayPassword("123456");
        assertEquals("支付成功", text(R.id.balance_pay_title_tv));
        assertEquals("李小花", text(R.id.receive_name));
        assertEquals("￥30.0", text(R.id.pay_balance_money_tv));
        assertEquals("余额支付", text(R.id.pay_balance_pay_method_tv));
        assertEquals("970.00", MoneyHooks.balance(AppHost.server(), BOSS));
        assertEquals("390.00", MoneyHooks.balance(AppHost.server(), FLOWER));
        // Closing the success dialog returns to the tab host.
        assertTrue(host.clickInDialog(R.id.balance_pay_submit_tv) instanceof MainActivity);
    }

    @Test
    public void payInStoreACashierCodeTypedOrScanned() throws WriterException {
        openWallet();
        Activity scanner = host.click(R.id.wallet_scan_tv);
        // The scanner screen's only texts are its title and the manual-entry link.
        assertEquals(Arrays.asList("扫一扫", "手动输入编号"), AppHost.texts(scanner.getWindow().getDecorView()));
        assertTrue(host.click(R.id.capture_manual_input_tv) instanceof ManualInputActivity);
        // Cashier code 700001 resolves to the shop and cashier named on the pay screen.
        host.type(R.id.et_number, "700001");
        assertTrue(host.click(R.id.btn_confirm) instanceof OfflinePayActivity);
        assertEquals("您正在向 美美水果店-阿美 付款", text(R.id.tv_pay_shop));
        // Back lands on the wallet, so neither the scanner nor the manual-entry screen is left
        // beneath the pay screen.
        assertTrue(host.back() instanceof WalletActivity);

        host.click(R.id.wallet_scan_tv);
        host.click(R.id.capture_manual_input_tv);
        // From manual entry, the scan link goes back to the camera scanner, which then reads the
        // same code from a frame.
        assertTrue(host.click(R.id.tv_scanner) instanceof CaptureActivity);
        assertTrue(cameraSees("700001") instanceof OfflinePayActivity);
        assertEquals("您正在向 美美水果店-阿美 付款", text(R.id.tv_pay_shop));
        host.type(R.id.et_pay_number, "12.5");
        // Paying 12.5 from the balance leaves 1000.00 − 12.50 = 987.50, shown on the wallet.
        host.click(R.id.btn_confirm_pay);
        host.clickInDialog(R.id.pay_way_sub_btn);
        assertTrue(host.typePayPassword("123456") instanceof WalletActivity);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("987.50", text(R.id.wallet_charge_tv));
    }

    // The rules the jobs rest on.

    @Test
    public void aQrCodeOfOnesOwnIsRefusedAndOneWithAFixedAmountIsPaidThatAmount() throws WriterException {
        // Paying one's own code stops at a tip dialog before any money moves, so the balance stays
        // 1000.00.
        openWallet();
        host.click(R.id.wallet_scan_tv);
        cameraSees(MoneyHooks.qrCodeId(AppHost.server(), BOSS));
        host.type(R.id.amount_et, "10");
        host.click(R.id.submit_btn);
        assertEquals("您不能向自己付款", text(R.id.common_tip_content_tv));
        host.clickInDialog(R.id.common_tip_submit_tv);
        assertEquals("1000.00", MoneyHooks.balance(AppHost.server(), BOSS));
        host.back();

        // 王五's code asks for 25.00: no amount to type, and that amount is paid.
        host.click(R.id.rl_my_wallet);
        host.click(R.id.wallet_scan_tv);
        // This code carries a fixed amount, so the amount entry is hidden and 25.0 is shown with
        // nothing typed.
        Activity pay = cameraSees("LS1000000000010004");
        assertEquals(View.GONE, pay.findViewById(R.id.edit_amount_rl).getVisibility());
        assertEquals("25.0", text(R.id.amount_tv));
        host.click(R.id.submit_btn);
        assertEquals("￥25.0", text(R.id.amount_tv));
        payBy(0);
        host.typePayPassword("123456");
        assertEquals("支付成功", text(R.id.balance_pay_title_tv));
        // 1000.00 − 25.00 = 975.00 for the payer, and the payee account gains the 25.00, reaching
        // 105.00.
        assertEquals("975.00", MoneyHooks.balance(AppHost.server(), BOSS));
        assertEquals("105.00", MoneyHooks.balance(AppHost.server(), "13800000004"));
    }

    @Test
    public void theAmountTypedIsReadAtEachSubmitAndTextThatIsNoNumberIsRefused() throws WriterException {
        openWallet();
        host.click(R.id.wallet_scan_tv);
        cameraSees(MoneyHooks.qrCodeId(AppHost.server(), FLOWER));
        // A lone dot is no number, so the submit is refused with a toast.
        host.type(R.id.amount_et, ".");
        host.click(R.id.submit_btn);
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());

        // Two submits of 30 then 45, each settled through WeChat, reach 300.00 + 30 + 45 = 375.00
        // only if the second submit reads the amount again.
        host.type(R.id.amount_et, "30");
        host.click(R.id.submit_btn);
        payBy(2);
        assertTrue(MoneyHooks.settleLastTrade(AppHost.server()));
        host.type(R.id.amount_et, "45");
        host.click(R.id.submit_btn);
        payBy(2);
        assertTrue(MoneyHooks.settleLastTrade(AppHost.server()));
        assertEquals("375.00", MoneyHooks.balance(AppHost.server(), FLOWER));
    }

    @Test
    public void anUnknownCashierCodeFindsNoCashierAndScansAgain() {
        openWallet();
        host.click(R.id.wallet_scan_tv);
        host.click(R.id.capture_manual_input_tv);
        // 999999 matches no cashier: confirming goes back to the scanner with a toast, and BOSS's
        // balance is untouched.
        host.type(R.id.et_number, "999999");
        assertTrue(host.click(R.id.btn_confirm) instanceof CaptureActivity);
        assertEquals("未查询到该店员，请检查后重新扫描或输入", ShadowToast.getTextOfLatestToast());
        assertEquals("1000.00", MoneyHooks.balance(AppHost.server(), BOSS));
    }

    @Test
    public void theDateFilterKeepsOnlyThatDay() {
        openWallet();
        host.click(R.id.date_select_img);
        ((DatePicker) host.view(R.id.date_picker)).updateDate(2026, Calendar.NOVEMBER, 15);
        host.clickInDialog(R.id.ok_button);
        List<String> day = rows(R.id.business_bill_recycle_view);
        assertEquals(3, day.size());
        assertRow(day.get(1), "2026年11月 支出￥244.80 收入￥602.98 向李小花-收款 11月15日", "+50.00");

        // A day picked after the screen turned with the picker open filters the rebuilt screen.
        host.click(R.id.date_select_img);
        // Rotating with the picker open rebuilds the activity; the same rows after the pick show
        // the filter reached the new screen.
        host.rotate();
        ((DatePicker) host.view(R.id.date_picker)).updateDate(2026, Calendar.NOVEMBER, 15);
        host.clickInDialog(R.id.ok_button);
        assertEquals(day, rows(R.id.business_bill_recycle_view));
    }

    /** Signs in as the shop owner and opens the wallet from the Mine tab. */
    private void openWallet() {
        host.signIn(BOSS, "123456");
        host.click(R.id.main_tab_mine);
        assertTrue(host.click(R.id.rl_my_wallet) instanceof WalletActivity);
    }

    /** In the pay way sheet shown last: the row at this position, then its submit button. */
    private void payBy(int row) {
        // Searches the sheet's own view tree rather than the top activity's, since the pay way
        // list lives in the dialog's window.
        host.clickRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.pay_way_recycle_view, row, 0);
        host.clickInDialog(R.id.pay_way_sub_btn);
    }

    /** Runs until the dialog shown last holds a view with this id (the app waits for another thread, e.g. Alipay's SDK). */
    private void untilDialogShows(int viewId) {
        // Gives up after 30 seconds of wall time, so a dialog that never shows fails on the later
        // assertions instead of hanging.
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end && (!ShadowDialog.getLatestDialog().isShowing()
                || ShadowDialog.getLatestDialog().findViewById(viewId) == null)) {
            // Each pass lets the app work through what is pending before the dialog is checked
            // again.
            host.runUntilQuiet();
        }
    }

    private static void assertRow(String row, String start, String end) {
        // The row itself is the failure message, so a mismatch shows the whole text.
        assertTrue(row, row.startsWith(start) && row.endsWith(end));
    }

    /** The text of the QR code in the picture. */
    private static String decode(Bitmap picture) throws Exception {
        // Reads the pixels row by row into one int array as RGBLuminanceSource expects;
        // HybridBinarizer makes them black and white before QRCodeReader decodes.
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels)))).getText();
    }

    /** The rows of the list with this id on the top screen, each as the texts it shows, laid out on a phone's screen. */
    private List<String> rows(int listId) {
        // Lays the list out 1080 wide and at most four 1920-pixel screens tall so rows become
        // child views; only laid-out children are read, not the adapter's full count.
        RecyclerView list = host.top().findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920 * 4, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row becomes its texts in view order, joined by single spaces.
            rows.add(String.join(" ", AppHost.texts(list.getChildAt(i))));
        }
        return rows;
    }

    /**
     * The device's back camera looks at a QR picture of text: the scanner's preview surface comes up and the
     * camera hands the preview callback one frame of it (NV21: the code's luminance, neutral chroma).
     */
    private Activity cameraSees(String text) throws WriterException {
        CaptureActivity scanner = (CaptureActivity) host.top();
        ShadowSurfaceView.FakeSurfaceHolder surface =
                ((ShadowSurfaceView) Shadow.extract(scanner.findViewById(R.id.capture_preview_view))).getFakeSurfaceHolder();
        // surfaceCreated is called by hand on a copy of the callbacks, so a callback that adds or
        // removes callbacks while it runs does not disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(surface.getCallbacks())) {
            callback.surfaceCreated(surface);
        }
        // Reads the scanner's private mCamera field to learn the preview size and to hand that
        // camera a frame.
        Camera camera = ReflectionHelpers.getField(scanner, "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        // An NV21 frame holds width × height luminance bytes, then half as many chroma bytes: for
        // 640 × 480 that is 307200 + 153600 = 460800.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Luminance 0xFF makes a white background, and chroma 0x80 is neutral, so the frame
        // carries no colour.
        Arrays.fill(frame, 0, size.width * size.height, (byte) 0xFF);
        Arrays.fill(frame, size.width * size.height, frame.length, (byte) 0x80);
        // Centres the code: in a 640-wide frame with a 200-wide code, left is (640 − 200) / 2 =
        // 220.
        int left = (size.width - code.getWidth()) / 2;
        int top = (size.height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Each dark module becomes luminance 0, black, at row top + y and column left
                    // + x of the luminance plane.
                    frame[(top + y) * size.width + left + x] = 0;
                }
            }
        }
        // Hands the frame to the preview callback the scanner registered, then runs the app until
        // quiet and returns the screen it ends on.
        shadowOf(camera).invokePreviewCallback(frame);
        return host.runUntilQuiet();
    }

    private String text(int id) {
        return ((TextView) host.view(id)).getText().toString();
    }
}
