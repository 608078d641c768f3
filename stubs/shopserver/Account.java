// Stands in for the shop's API server (https://api.shop.example/api): one user account as the server keeps it.
package shopserver;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A user as seeded from seed.json ("users") or created by sign-up / SMS sign-in. The app sees it through
 * toUser(), in the shape of bean User.
 */
class Account {

    String userId;
    String telephone;
    /** The real login password; null for a user who only ever signed in by SMS. */
    String loginPassword;
    String nickname;
    String imageUrl;
    /** "1" normal user, "2" partner. */
    String type;
    /** 1 a pay password is set, 2 not. */
    int isPayPassword;
    String alipayAccount;
    String shoppingCartCount;
    /** The pay password (6 digits), or null; isPayPassword is 1 exactly when it is set. */
    String payPassword;
    /** The real name of the bound Alipay account (alipayAccount), or null. */
    String alipayRealName;
    /** "1" male, "2" female, or null (user/update). */
    String sex;
    /** The balance (余额, payMethod "3") and the pocket (口袋: rewards, payMethod "4"), in yuan. */
    BigDecimal wallet = BigDecimal.ZERO;
    BigDecimal ecard = BigDecimal.ZERO;
    /** userId of the user whose invite code (telephone) was given at sign-up, or null. */
    String inviterId;
    /** The token of the last sign-in; a new sign-in replaces it. */
    transient String token;

    static Account create(String userId, String telephone, String loginPassword, String inviterId) {
        Account account = new Account();
        account.userId = userId;
        account.telephone = telephone;
        account.loginPassword = loginPassword;
        account.inviterId = inviterId;
        account.type = "1";
        account.isPayPassword = 2;
        account.shoppingCartCount = "0";
        return account;
    }

    /**
     * The User JSON the app stores. The login password never leaves the server: the app only tests it for
     * empty (LoginPwdActivity, the setting screen), so a set password is sent as "1" and a missing one as null.
     */
    Map<String, Object> toUser() {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("token", token);
        user.put("type", type);
        user.put("userId", userId);
        user.put("telephone", telephone);
        user.put("nickname", nickname);
        user.put("imageUrl", imageUrl);
        user.put("loginPassword", loginPassword == null ? null : "1");
        user.put("isPayPassword", isPayPassword);
        user.put("alipayAccount", alipayAccount);
        user.put("shoppingCartCount", shoppingCartCount);
        return user;
    }
}
