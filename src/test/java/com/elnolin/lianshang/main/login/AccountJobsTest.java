/*
 * Runs the account flows end to end under Robolectric, from the tab screen through login,
 * registration, password reset and change, sign-out and start-up token checks. Each test types
 * into and clicks views by id through AppHost, checks which activity each step lands on, and then
 * reads the sign-in state back from the shared UserHolder. SMS codes come back from the server
 * through lastSmsCode, so a test must press tv_get_verify before it types a code. The later tests
 * cover the rules these flows depend on: wrong codes, the 6 to 12 character password range,
 * matching new passwords, and refusal of a request whose sign does not match.
 */
package com.elnolin.lianshang.main.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;

import com.elnolin.lianshang.MainActivity;
import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.User;
import com.elnolin.lianshang.host.AppHost;
import com.elnolin.lianshang.main.login.reg.RegActivity;
import com.elnolin.lianshang.main.setting.SettingActivity;
import com.elnolin.lianshang.main.setting.loginpwd.LoginPwdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * The account jobs from the app's start, through the screens as the app joins them, against the shop server
 * stand-in; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Drives the screens; click and back hand back the screen that ends up on top, which the tests
     * check with instanceof.
     */
    private AppHost host;
    /**
     * Shared instance that holds the sign-in state (isLogin, getLoginUser, getToken) and also
     * serves as the Context for system services.
     */
    private UserHolder app;

    /** The app has been opened before (its guide seen), and starts at the tab host. */
    @Before
    public void startApp() {
        app = UserHolder.getInstance();
        host = AppHost.startAtTabs();
    }

    @Test
    public void signInWithAnSmsCode() {
        // The login screen opens on the SMS form, so the code field can be filled with no switch.
        openLogin();
        host.type(R.id.et_phone, "13800000002");
        host.click(R.id.tv_get_verify);
        // Reads the code the server sent after the click above; asking before that click would
        // find no code to type.
        host.type(R.id.et_verify, AppHost.server().lastSmsCode("13800000002", 1));
        // A correct code signs the user in and returns straight to the tabs instead of staying on
        // LoginActivity.
        assertTrue(host.click(R.id.btn_login) instanceof MainActivity);
        assertTrue(app.isLogin());
        assertEquals("13800000002", app.getLoginUser().getTelephone());
    }

    @Test
    public void signInWithAPassword() {
        // Password sign-in through one helper; the token check shows the server's reply was stored
        // on the UserHolder.
        host.signIn("13800000001", "123456");
        assertTrue(app.isLogin());
        assertNotNull(app.getToken());
    }

    @Test
    public void register() {
        openLogin();
        assertTrue(host.click(R.id.user_login_reg) instanceof RegActivity);
        host.type(R.id.et_phone, "13900000009");
        host.click(R.id.tv_get_verify);
        host.type(R.id.et_verify, AppHost.server().lastSmsCode("13900000009", 1));
        // The invite code field takes the phone number of an existing account.
        host.type(R.id.et_invite_code, "13800000001");
        host.type(R.id.et_pwd, "newpass1");
        // Registration returns to the login screen yet already signs the new number in, as the
        // telephone check shows.
        assertTrue(host.click(R.id.btn_reg) instanceof LoginActivity);
        assertEquals("13900000009", app.getLoginUser().getTelephone());

        app.loginOut();
        // Signing out and in again with the chosen password shows the server stored it; the login
        // screen is still on top, so the helper can fill it directly.
        signInOnLoginScreen("13900000009", "newpass1");
        assertTrue(app.isLogin());
    }

    @Test
    public void forgottenPassword() {
        openLogin();
        assertTrue(host.click(R.id.login_forget_pwd_tv) instanceof ForgetPwdActivity);
        host.type(R.id.et_phone, "13800000003");
        host.click(R.id.tv_get_verify);
        host.type(R.id.et_verify, AppHost.server().lastSmsCode("13800000003", 1));
        // After the SMS step, the same password form used from settings sets the new password.
        assertTrue(host.click(R.id.btn_next) instanceof LoginPwdActivity);
        host.type(R.id.new_pwd_et, "reset123");
        host.type(R.id.again_pwd_et, "reset123");
        assertTrue(host.click(R.id.submit_btn) instanceof LoginActivity);

        // The reset password must work on the login screen it landed on.
        signInOnLoginScreen("13800000003", "reset123");
        assertTrue(app.isLogin());
    }

    @Test
    public void changeTheLoginPassword() {
        host.signIn("13800000002", "abc12345");
        openLoginPassword();
        host.type(R.id.old_pwd_et, "abc12345");
        host.type(R.id.new_pwd_et, "changed99");
        host.type(R.id.again_pwd_et, "changed99");
        // Success returns to settings and shows the toast checked next.
        assertTrue(host.click(R.id.submit_btn) instanceof SettingActivity);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        app.loginOut();
        // Leaves settings before signing in again with the changed password.
        host.back();
        host.signIn("13800000002", "changed99");
        assertTrue(app.isLogin());
    }

    @Test
    public void signOutThenStartSignedOut() {
        host.signIn("13800000001", "123456");
        host.click(R.id.mine_setting_rl);
        host.click(R.id.log_out_btn);
        // The sign-out button asks for confirmation in a dialog, so the submit is clicked inside
        // it.
        assertTrue(host.clickInDialog(R.id.common_tip_submit_tv) instanceof MainActivity);
        assertFalse(app.isLogin());
        assertNull(app.getLoginUser());
        assertEquals("请登录", ((TextView) host.top().findViewById(R.id.tv_nick)).getText().toString());
        // A fresh launch must still start signed out, so the sign-out lasts beyond the running
        // screens.
        assertTrue(new AppHost().launch() instanceof MainActivity);
        assertFalse(app.isLogin());
    }

    @Test
    public void aSignedInUserIsSignedInAgainByTokenAtStart() {
        host.signIn("13800000001", "123456");
        String token = app.getToken();
        // A local cart count that differs from the server's, so the check below can tell whether
        // the stored user was replaced.
        app.setShoppingCartCount("50");
        assertTrue(new AppHost().launch() instanceof MainActivity);
        assertEquals(token, app.getToken());
        // The server's user replaces the stored one: its cart (shop.json) holds 3 pieces.
        assertEquals("3", app.getLoginUser().getShoppingCartCount());
    }

    @Test
    public void anUnknownTokenAtStartOpensTheLoginScreen() {
        // A user with a token the server never issued, built straight from JSON with no sign-in.
        User stranger = new com.google.gson.Gson().fromJson(
                "{\"token\":\"forged\",\"userId\":\"1\",\"telephone\":\"13800000001\",\"shoppingCartCount\":\"0\"}", User.class);
        app.setLoginUser(stranger);
        // Marks the app as signed in locally, so only the start-up token check can undo it.
        app.setLoginState(true);
        // The token is refused at launch, so the app opens the login screen and clears the
        // signed-in flag.
        assertTrue(new AppHost().launch() instanceof LoginActivity);
        assertFalse(app.isLogin());
    }

    @Test
    public void theUpdateCheckAnnouncesANewerVersion() {
        // Relies only on startApp: the launch must already have posted the update notification;
        // get(0) fails if none was posted.
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertTrue(shadowOf(notification).getContentTitle().toString().contains("1.1.0"));
    }

    // The rules the jobs rest on.

    @Test
    public void aWrongSmsCodeDoesNotSignIn() {
        openLogin();
        host.type(R.id.et_phone, "13800000002");
        host.click(R.id.tv_get_verify);
        String code = AppHost.server().lastSmsCode("13800000002", 1);
        // Picks a code that surely differs from the sent one: if the server sent 000000, 000001 is
        // typed, otherwise 000000.
        host.type(R.id.et_verify, code.equals("000000") ? "000001" : "000000");
        assertTrue(host.click(R.id.btn_login) instanceof LoginActivity);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(app.isLogin());
    }

    @Test
    public void aPasswordOutsideSixToTwelveCharactersIsNotSent() {
        openLogin();
        // The password form is reached through login_account_tv.
        host.click(R.id.login_account_tv);
        host.type(R.id.et_phone, "13800000001");
        // Five characters, one below the range; the 13 typed below are one above it, and both must
        // be stopped before sending.
        host.type(R.id.et_pwd, "12345");
        assertTrue(host.click(R.id.btn_login) instanceof LoginActivity);
        assertEquals("请输入6-12位密码", ShadowToast.getTextOfLatestToast());
        host.type(R.id.et_pwd, "1234567890123");
        host.click(R.id.btn_login);
        assertEquals("请输入6-12位密码", ShadowToast.getTextOfLatestToast());
        assertFalse(app.isLogin());
    }

    @Test
    public void theTwoNewPasswordsMustMatch() {
        host.signIn("13800000001", "123456");
        openLoginPassword();
        host.type(R.id.old_pwd_et, "123456");
        host.type(R.id.new_pwd_et, "abcdef1");
        host.type(R.id.again_pwd_et, "abcdef2");
        // Mismatched passwords keep the form open; the old password must still work afterwards,
        // which shows nothing was changed.
        assertTrue(host.click(R.id.submit_btn) instanceof LoginPwdActivity);
        app.loginOut();
        host.back();
        // Two backs leave the password form and then settings.
        host.back();
        host.signIn("13800000001", "123456");
        assertTrue(app.isLogin());
    }

    @Test
    public void aRequestWithAWrongSignIsRefused() throws Exception {
        // Posts straight to the server, past the app, with a fixed sign that does not match the
        // fields.
        HttpURLConnection connection = (HttpURLConnection) new URL(AppHost.server().baseUrl() + "/login/loginByPassword").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write("telephone=13800000001&password=123456&sign=0123456789abcdef0123456789abcdef".getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter makes the Scanner return the whole body as one token.
        String reply = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        // The reply must carry neither code 1001 nor any token.
        assertFalse(reply.contains("\"code\":\"1001\""));
        assertFalse(reply.contains("token"));
    }

    /** A signed-out user opens the login screen from the Mine tab's user row. */
    private void openLogin() {
        host.click(R.id.main_tab_mine);
        assertTrue(host.click(R.id.rl_user_info) instanceof LoginActivity);
    }

    /** The login password screen, from the Mine tab's settings. */
    private void openLoginPassword() {
        assertTrue(host.click(R.id.mine_setting_rl) instanceof SettingActivity);
        assertTrue(host.click(R.id.setting_login_pwd_rl) instanceof LoginPwdActivity);
    }

    /**
     * Expects LoginActivity on top and checks no landing screen; callers assert isLogin
     * themselves.
     */
    private void signInOnLoginScreen(String phone, String password) {
        host.click(R.id.login_account_tv);
        host.type(R.id.et_phone, phone);
        host.type(R.id.et_pwd, password);
        host.click(R.id.btn_login);
    }
}
