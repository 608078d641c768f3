/*
 * Runs the Mine tab flows under Robolectric, both signed out and signed in: the row targets, the
 * message dot, profile edits with album and camera pictures, the settings screens, push switches
 * and cache clearing. Each test starts at the tab screen, moves by clicking view ids through
 * AppHost, and reads views on the top activity through find, text and checked. The avatar upload
 * is checked twice: the new path is recorded on the signed-in user, and the cropped PNG on the
 * device is compared with the picture the server holds. PictureStandIn answers the album and
 * camera intents by registering itself with Robolectric's package manager, and the static file it
 * returns must be set through answer before the intent goes out.
 */
package com.elnolin.lianshang.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elnolin.lianshang.MainActivity;
import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.custom.clipimage.ClipImageActivity;
import com.elnolin.lianshang.host.AppHost;
import com.elnolin.lianshang.host.MediaStandIn;
import com.elnolin.lianshang.main.address.AddressActivity;
import com.elnolin.lianshang.main.collect.CollectActivity;
import com.elnolin.lianshang.main.coupon.MyCouponActivity;
import com.elnolin.lianshang.main.login.LoginActivity;
import com.elnolin.lianshang.main.msg.MsgTypeActivity;
import com.elnolin.lianshang.main.order.OrderActivity;
import com.elnolin.lianshang.main.pay.AliBindActivity;
import com.elnolin.lianshang.main.paypwd.SetPayPwdActivity;
import com.elnolin.lianshang.main.setting.AboutUsActivity;
import com.elnolin.lianshang.main.setting.FeedBackActivity;
import com.elnolin.lianshang.main.setting.SettingActivity;
import com.elnolin.lianshang.main.setting.loginpwd.LoginPwdActivity;
import com.elnolin.lianshang.main.setting.push.PushManageActivity;
import com.elnolin.lianshang.main.team.TeamActivity;
import com.elnolin.lianshang.main.userinfo.EditNickActivity;
import com.elnolin.lianshang.main.userinfo.MyQrCodeActivity;
import com.elnolin.lianshang.main.userinfo.UserInfoActivity;
import com.elnolin.lianshang.main.wallet.WalletActivity;
import com.elnolin.lianshang.utils.FileUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.imageio.ImageIO;

import cn.jpush.android.api.PushDelivery;

import shopserver.ShopHooks;

/**
 * The Mine tab and the screens it opens (profile, settings, push switches) from the app's start, against the shop
 * server stand-in; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    /** The Mine tab's rows and the screens they open for a signed-in user. */
    private static final int[] ROWS = {R.id.rl_user_info, R.id.mine_my_order_rl, R.id.mine_coupon_rl, R.id.rl_collect,
            R.id.rl_my_wallet, R.id.rl_message, R.id.rl_address, R.id.mine_my_team, R.id.mine_setting_rl,
            R.id.mine_qr_code_iv};
    /**
     * Parallel to ROWS: the row at index i must open SCREENS[i], so both arrays need the same
     * length and order (ten entries each).
     */
    private static final Class<?>[] SCREENS = {UserInfoActivity.class, OrderActivity.class, MyCouponActivity.class,
            CollectActivity.class, WalletActivity.class, MsgTypeActivity.class, AddressActivity.class, TeamActivity.class,
            SettingActivity.class, MyQrCodeActivity.class};
    /** The seven push switches, types 7 ... 1. */
    private static final int[] SWITCHES = {R.id.zhijie_switch, R.id.jianjie_switch, R.id.yuanduan_switch,
            R.id.lianshou_switch, R.id.lianxin_switch, R.id.lubian_switch, R.id.yaowang_switch};

    /**
     * Replaced by a fresh AppHost when a test restarts the app, and find, text and checked then
     * read its top screen.
     */
    private AppHost host;
    /**
     * Shared instance holding the signed-in user; also the Context used for permissions, files and
     * resources.
     */
    private UserHolder app;

    /** The app has been opened before (its guide seen), and starts at the tab host. */
    @Before
    public void startApp() {
        app = UserHolder.getInstance();
        host = AppHost.startAtTabs();
    }

    @Test
    public void theMineTabAsksToSignInThenShowsTheUser() {
        host.click(R.id.main_tab_mine);
        // Signed out, the name row asks the user to sign in and the phone row is empty.
        assertEquals("请登录", text(R.id.tv_nick));
        assertEquals("", text(R.id.mine_telephone));
        assertAvatarIsBundled(R.mipmap.avatar_guest);
        // Every row sends a signed-out user to login, and back always returns to the tabs.
        for (int row : ROWS) {
            assertTrue(host.click(row) instanceof LoginActivity);
            assertTrue(host.back() instanceof MainActivity);
        }
        // A user without a nickname, signed in with an SMS code: the phone stands in for the name.
        host.click(R.id.rl_user_info);
        // The row above opened the login screen, whose SMS form is filled directly.
        host.type(R.id.et_phone, "13800000003");
        host.click(R.id.tv_get_verify);
        host.type(R.id.et_verify, AppHost.server().lastSmsCode("13800000003", 1));
        assertTrue(host.click(R.id.btn_login) instanceof MainActivity);
        assertEquals("13800000003", text(R.id.tv_nick));
        assertEquals("13800000003", text(R.id.mine_telephone));
        assertAvatarIsBundled(R.mipmap.avatar_user);
    }

    @Test
    public void eachRowOfTheMineTabOpensItsScreen() {
        // This account has a nickname, so tv_nick shows it instead of the phone number.
        assertTrue(host.signIn("13800000001", "123456") instanceof MainActivity);
        assertEquals("张老板", text(R.id.tv_nick));
        assertEquals("13800000001", text(R.id.mine_telephone));
        for (int i = 0; i < ROWS.length; i++) {
            // Compares exact classes, so a subclass of the expected screen would fail.
            assertEquals(SCREENS[i], host.click(ROWS[i]).getClass());
            assertTrue(host.back() instanceof MainActivity);
        }
    }

    @Test
    public void theMessageDotShowsANewMessageUntilTheMessagesAreOpened() {
        host.signIn("13800000001", "123456");
        assertEquals(View.GONE, find(R.id.tv_message_count).getVisibility());
        // Settings is opened first so that the push arrives while the tab screen is not on top.
        host.click(R.id.mine_setting_rl);
        assertTrue(PushDelivery.toAll("{\"functionId\":3,\"msgTitle\":\"系统通知\",\"msg\":\"新品上架\"}", null));
        assertTrue(host.back() instanceof MainActivity);
        // The dot must appear once the tab screen shows again.
        assertEquals(View.VISIBLE, find(R.id.tv_message_count).getVisibility());
        assertTrue(AppHost.texts(host.click(R.id.rl_message).getWindow().getDecorView()).contains("新品上架"));
        host.back();
        // Opening the hub clears the dot.
        assertEquals(View.GONE, find(R.id.tv_message_count).getVisibility());
    }

    @Test
    public void changeTheProfilePictureSexAndNickname() throws IOException {
        // Written before sign-in so it is ready for both the album and the camera answer.
        File picture = picture();
        host.signIn("13800000001", "123456");
        assertTrue(host.click(R.id.rl_user_info) instanceof UserInfoActivity);

        host.click(R.id.rl_sex);
        // The sex dialog reuses tv_album for the choice that must end as 女.
        host.clickInDialog(R.id.tv_album);
        assertEquals("女", text(R.id.tv_sex));

        assertTrue(host.click(R.id.rl_nick) instanceof EditNickActivity);
        host.type(R.id.cet_nick, "张总");
        assertTrue(host.click(R.id.tv_btn) instanceof UserInfoActivity);
        assertEquals("张总", text(R.id.tv_nick));

        PictureStandIn.answer(Intent.ACTION_PICK, "image/*", picture);
        host.click(R.id.rl_avatar);
        assertTrue(host.clickInDialog(R.id.tv_album) instanceof ClipImageActivity);
        // tv_btn on the crop screen confirms the crop, uploads it and returns to the profile.
        assertTrue(host.click(R.id.tv_btn) instanceof UserInfoActivity);
        String albumImage = app.getLoginUser().getImageUrl();
        // The server answers a path under /avatar/ that starts with the user's id 10001.
        assertTrue(albumImage, albumImage.startsWith("/avatar/10001-"));
        assertTheServerHoldsTheCrop(albumImage);

        // The camera path needs the CAMERA permission granted first.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MediaStandIn.install(null);
        // No MIME type for the camera, since a capture intent carries no data type.
        PictureStandIn.answer(MediaStore.ACTION_IMAGE_CAPTURE, null, picture);
        host.click(R.id.rl_avatar);
        assertTrue(host.clickInDialog(R.id.tv_camera) instanceof ClipImageActivity);
        assertTrue(host.click(R.id.tv_btn) instanceof UserInfoActivity);
        String cameraImage = app.getLoginUser().getImageUrl();
        // The second upload must get a new path, not overwrite the album one.
        assertFalse(albumImage.equals(cameraImage));

        assertTrue(host.back() instanceof MainActivity);
        assertEquals("张总", text(R.id.tv_nick));
        String avatar = String.valueOf(((SimpleDraweeView) find(R.id.sdv_avatar)).getController());
        // The Mine tab loads the avatar from the CDN host joined with the stored path and the
        // !avatar suffix.
        assertTrue(avatar, avatar.contains("http://cdn.cpj.example" + cameraImage + "!avatar"));
    }

    @Test
    public void settingsShowAboutSendFeedbackAndOpenThePasswordAndAlipayScreens() {
        host.signIn("13800000001", "123456");
        openSettings();
        assertTrue(host.click(R.id.setting_about_us_rl) instanceof AboutUsActivity);
        // The About screen lists the installed version, 1.0.0.
        assertTrue(AppHost.texts(host.top().getWindow().getDecorView()).contains("版本 1.0.0"));
        host.back();

        assertTrue(host.click(R.id.setting_feed_back_rl) instanceof FeedBackActivity);
        host.type(R.id.feedback_content_et, "希望多上新品");
        // A sent feedback returns to settings with the thanks toast.
        assertTrue(host.click(R.id.feedback_submit_tv) instanceof SettingActivity);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());

        assertTrue(host.click(R.id.setting_pay_pwd_rl) instanceof SetPayPwdActivity);
        host.back();
        assertTrue(host.click(R.id.setting_alipay_rl) instanceof AliBindActivity);
        host.back();
        assertTrue(host.click(R.id.setting_login_pwd_rl) instanceof LoginPwdActivity);
    }

    @Test
    public void pushSwitchesShowTheServerStateAndEachToggleIsSent() {
        // This account's switches all start on at the server, as the first check in the loop
        // expects.
        host.signIn("13800000002", "abc12345");
        openPushSwitches();
        for (int id : SWITCHES) {
            assertTrue(checked(id));
            host.click(id);
            assertFalse(checked(id));
        }
        host.back();
        // Reopening reads the switches again, so all of them must now be off.
        assertTrue(host.click(R.id.setting_push_manage) instanceof PushManageActivity);
        for (int id : SWITCHES) {
            assertFalse(checked(id));
        }
    }

    // The rules the jobs rest on.

    @Test
    public void anEmptyFeedbackOrNicknameIsRefused() {
        host.signIn("13800000001", "123456");
        openSettings();
        host.click(R.id.setting_feed_back_rl);
        // Whitespace alone counts as empty feedback and is stopped on the screen.
        host.type(R.id.feedback_content_et, "   ");
        assertTrue(host.click(R.id.feedback_submit_tv) instanceof FeedBackActivity);
        assertEquals("请输入您的反馈内容", ShadowToast.getTextOfLatestToast());
        host.back();

        host.click(R.id.setting_user_info_rl);
        host.click(R.id.rl_nick);
        // An empty nickname is stopped on the screen with the toast checked below.
        host.type(R.id.cet_nick, "");
        assertTrue(host.click(R.id.tv_btn) instanceof EditNickActivity);
        assertEquals("请填写昵称", ShadowToast.getTextOfLatestToast());
        // Spaces pass the screen's check; the server refuses them.
        host.type(R.id.cet_nick, "   ");
        assertTrue(host.click(R.id.tv_btn) instanceof EditNickActivity);
        assertEquals("昵称需为1-16个字", ShadowToast.getTextOfLatestToast());
        assertTrue(host.back() instanceof UserInfoActivity);
        // The refused edits leave the shown nickname unchanged.
        assertEquals("张老板", text(R.id.tv_nick));
    }

    @Test
    public void aSwitchKeepsItsStateOnTheServer() {
        host.signIn("13800000001", "123456");
        openPushSwitches();
        // Turns one switch off; the loop below expects only that one off after the restart.
        host.click(R.id.lubian_switch);
        // The app starts again (the user signed in again by token) and reads the switches from the server.
        host = new AppHost();
        assertTrue(host.launch() instanceof MainActivity);
        openPushSwitches();
        for (int id : SWITCHES) {
            assertEquals(id != R.id.lubian_switch, checked(id));
        }
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws IOException {
        File cached = new File(app.getCacheDir(), "pictures/a.bin");
        cached.getParentFile().mkdirs();
        // A 3 KB file (3 × 1024 bytes) makes the cache size shown nonzero.
        Files.write(cached.toPath(), new byte[3 * 1024]);
        host.signIn("13800000001", "123456");
        openSettings();
        assertFalse(text(R.id.setting_cache_tv).equals("0K"));
        host.click(R.id.setting_clear_cache_rl);
        host.clickInDialog(R.id.common_tip_submit_tv);
        // Right after clearing, the label reads 缓存已清空 instead of a size.
        assertEquals("缓存已清空", text(R.id.setting_cache_tv));
        // The file itself must be gone, not just the label.
        assertFalse(cached.exists());
        host.back();
        openSettings();
        // Opening settings again measures the emptied cache as 0K.
        assertEquals("0K", text(R.id.setting_cache_tv));
    }

    private void openSettings() {
        host.click(R.id.main_tab_mine);
        assertTrue(host.click(R.id.mine_setting_rl) instanceof SettingActivity);
    }

    private void openPushSwitches() {
        openSettings();
        assertTrue(host.click(R.id.setting_push_manage) instanceof PushManageActivity);
    }

    /**
     * Looks up the id on whichever activity is on top now, so it must be called once the right
     * screen shows.
     */
    private View find(int id) {
        return host.top().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    /**
     * The push switches are CompoundButtons, and this reads whether one is on.
     */
    private boolean checked(int id) {
        return ((CompoundButton) find(id)).isChecked();
    }

    /** The Mine tab's avatar is a picture the app bundles, named by its number (res://<package>/<id>). */
    private void assertAvatarIsBundled(int picture) {
        // Checks that the controller's description points at the bundled resource id, then that
        // the resource decodes to a real bitmap.
        String avatar = String.valueOf(((SimpleDraweeView) find(R.id.sdv_avatar)).getController());
        assertTrue(avatar, avatar.contains("res://com.shyx.jianchu/" + picture));
        assertNotNull(BitmapFactory.decodeStream(app.getResources().openRawResource(picture)));
    }

    /** The server keeps under the path it answered the picture the crop screen wrote (the icon folder's PNG). */
    private static void assertTheServerHoldsTheCrop(String path) throws IOException {
        // Exactly one PNG must be in the icon folder, so the crop compared is the one just
        // written.
        File[] crops = new File(FileUtil.getIconPath()).listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, crops.length);
        BufferedImage crop = ImageIO.read(crops[0]);
        BufferedImage held = ImageIO.read(new ByteArrayInputStream(ShopHooks.picture(AppHost.server(), path)));
        assertEquals(crop.getWidth(), held.getWidth());
        assertEquals(crop.getHeight(), held.getHeight());
        // Samples one pixel at the centre, for example (400, 300) if the crop is 800 by 600.
        int x = crop.getWidth() / 2;
        int y = crop.getHeight() / 2;
        // Shifts 0, 8 and 16 take the blue, green and red bytes from getRGB's ARGB value and skip
        // alpha. Each byte may differ by less than 16, so 0xFF against 0xF4, a gap of 11, passes.
        for (int shift = 0; shift < 24; shift += 8) {
            int channel = crop.getRGB(x, y) >> shift & 0xff;
            assertTrue(Math.abs(channel - (held.getRGB(x, y) >> shift & 0xff)) < 16);
        }
    }

    /** A real picture (a PNG) on the device's storage, as the album or the camera hands it over. */
    private File picture() throws IOException {
        // An 800 by 600 image with a rectangle spanning x 100 to 499 and y 100 to 399; it covers
        // the centre (400, 300), so the centre sample falls inside the rectangle.
        BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillRect(100, 100, 400, 300);
        File file = new File(app.getFilesDir(), "DCIM/photo.png");
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
        return file;
    }

    /**
     * The device's album and camera apps: the album answers the picked picture's Uri, the camera writes the
     * picture where it was asked to (MediaStore.EXTRA_OUTPUT).
     */
    public static class PictureStandIn extends Activity {

        /**
         * Set by answer and read in onCreate, so answer must run before the intent starts this
         * activity.
         */
        private static File picture;

        /**
         * Registers this activity and an intent filter for the action (and type, if given) with
         * Robolectric's package manager so the app's implicit intent resolves here.
         */
        static void answer(String action, String type, File picture) {
            PictureStandIn.picture = picture;
            ComponentName component = new ComponentName(UserHolder.getInstance(), PictureStandIn.class);
            ShadowPackageManager packages = shadowOf(UserHolder.getInstance().getPackageManager());
            packages.addActivityIfNotPresent(component);
            IntentFilter filter = new IntentFilter(action);
            // An implicit startActivity only matches filters that carry CATEGORY_DEFAULT.
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            if (type != null) {
                try {
                    // A malformed type is turned into an unchecked exception, so answer declares
                    // no checked exception.
                    filter.addDataType(type);
                } catch (IntentFilter.MalformedMimeTypeException e) {
                    throw new IllegalArgumentException(e);
                }
            }
            packages.addIntentFilterForActivity(component, filter);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Intent request = getIntent();
            // A capture request writes the picture to the Uri in EXTRA_OUTPUT and returns no data;
            // a pick returns the file Uri as the result's data.
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
                Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                try {
                    Files.copy(picture.toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                setResult(RESULT_OK);
            } else {
                setResult(RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            }
            // Finishing hands the result back to the screen that asked.
            finish();
        }
    }
}
