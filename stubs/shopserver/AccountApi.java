// Stands in for the shop's API server (https://api.shop.example/api): the account endpoints.
package shopserver;

import java.util.Map;

/**
 * SMS codes, sign-up, sign-in (password, SMS, token), the login password and the app version: the paths of
 * NetService that LoginPresenter, RegPresenter, AutoLoginPresenter, LoginPwdPresenter and PayPwdPresenter use.
 */
class AccountApi {

    /**
     * The SMS type of every code that proves a logged-out phone: SMS sign-in (LoginActivity), sign-up
     * (RegActivity) and forgotten password (ForgetPwdActivity) all send 1.
     */
    private static final String SMS_LOGIN = "1";

    private final ShopData data;

    AccountApi(ShopServer server) {
        data = server.data;
        server.register("verifCode/getVerfiCode", this::sendSms);
        server.register("verifCode/verfiCode", this::verifyCode);
        server.register("login/regByPhone", this::register);
        // NetService declares "login/loginByPassword " with a trailing space; OkHttp drops it from the URL.
        server.register("login/loginByPassword", this::loginByPassword);
        server.register("login/loginByPhone", this::loginBySms);
        server.registerForUser("login/loginByToken", (user, form) -> Reply.ok(user.toUser()));
        server.registerForUser("user/refresh", (user, form) -> Reply.ok(user.toUser()));
        server.register("user/retrieveLoginPassword", this::retrievePassword);
        server.registerForUser("user/editLoginPassword", this::editPassword);
        server.register("version/updateVersion", form -> Reply.ok(data.version));
    }

    /** telephone, type: any type; the code is kept for that (phone, type). */
    private Reply sendSms(Map<String, String> form) {
        String telephone = form.get("telephone");
        if (!isPhone(telephone)) {
            return Reply.fail("手机号格式错误");
        }
        data.sendSms(telephone, form.get("type"));
        return Reply.ok("发送成功", null);
    }

    /** token (when logged in), type, telephone, code: uses the code up when it matches. */
    private Reply verifyCode(Map<String, String> form) {
        if (form.containsKey("token") && data.byToken(form.get("token")) == null) {
            return Reply.noToken();
        }
        if (!data.useSmsCode(form.get("telephone"), form.get("type"), form.get("code"))) {
            return Reply.fail("验证码错误");
        }
        return Reply.ok("验证成功", null);
    }

    /**
     * telephone, code, inviteCode, loginPassword: a new user, signed in. The invite code is optional and is
     * an existing user's telephone (ShareActivity shows "邀请码:<tel>").
     */
    private Reply register(Map<String, String> form) {
        String telephone = form.get("telephone");
        String inviteCode = form.get("inviteCode");
        if (!isPhone(telephone)) {
            return Reply.fail("手机号格式错误");
        }
        if (data.byPhone(telephone) != null) {
            return Reply.fail("该手机号已注册");
        }
        if (!isPassword(form.get("loginPassword"))) {
            return Reply.fail("请输入6-12位密码");
        }
        Account inviter = isEmpty(inviteCode) ? null : data.byPhone(inviteCode);
        if (!isEmpty(inviteCode) && inviter == null) {
            return Reply.fail("邀请码不存在");
        }
        if (!data.useSmsCode(telephone, SMS_LOGIN, form.get("code"))) {
            return Reply.fail("验证码错误");
        }
        Account user = data.addUser(telephone, form.get("loginPassword"), inviter == null ? null : inviter.userId);
        return signIn(user, "注册成功");
    }

    /** telephone, password. */
    private Reply loginByPassword(Map<String, String> form) {
        Account user = data.byPhone(form.get("telephone"));
        if (user == null) {
            return Reply.fail("该手机号未注册");
        }
        if (user.loginPassword == null) {
            return Reply.fail("未设置登录密码，请用验证码登录");
        }
        if (!user.loginPassword.equals(form.get("password"))) {
            return Reply.fail("密码错误");
        }
        return signIn(user, "登录成功");
    }

    /**
     * telephone, code: an unknown phone becomes a new user without a login password (the app offers "设置密码"
     * for such users, LoginPwdActivity), so SMS sign-in also signs up.
     */
    private Reply loginBySms(Map<String, String> form) {
        String telephone = form.get("telephone");
        if (!data.useSmsCode(telephone, SMS_LOGIN, form.get("code"))) {
            return Reply.fail("验证码错误");
        }
        Account user = data.byPhone(telephone);
        if (user == null) {
            user = data.addUser(telephone, null, null);
        }
        return signIn(user, "登录成功");
    }

    /** telephone, newLoginPassword: no code here, the phone was proved by verifCode/verfiCode before. */
    private Reply retrievePassword(Map<String, String> form) {
        Account user = data.byPhone(form.get("telephone"));
        if (user == null) {
            return Reply.fail("该手机号未注册");
        }
        if (!isPassword(form.get("newLoginPassword"))) {
            return Reply.fail("请输入6-12位密码");
        }
        user.loginPassword = form.get("newLoginPassword");
        return Reply.ok("修改成功", null);
    }

    /** token, oldLoginPassword, newLoginPassword: the old one must match when the user has one. */
    private Reply editPassword(Account user, Map<String, String> form) {
        if (user.loginPassword != null && !user.loginPassword.equals(form.get("oldLoginPassword"))) {
            return Reply.fail("原密码错误");
        }
        if (!isPassword(form.get("newLoginPassword"))) {
            return Reply.fail("请输入6-12位密码");
        }
        user.loginPassword = form.get("newLoginPassword");
        return Reply.ok("修改成功", null);
    }

    private Reply signIn(Account user, String msg) {
        data.newToken(user);
        return Reply.ok(msg, user.toUser());
    }

    private static boolean isPhone(String telephone) {
        return telephone != null && telephone.matches("1\\d{10}");
    }

    private static boolean isPassword(String password) {
        return password != null && password.length() >= 6 && password.length() <= 12;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
