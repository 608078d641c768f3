// Stands in for the shop's API server (https://api.shop.example/api): its data, in memory, seeded from seed.json.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Everything the server knows. The non-transient fields are read by Gson from the class path resource
 * shopserver/seed.json, one top-level key each; the transient ones are the running state.
 */
class ShopData {

    List<Account> users = new ArrayList<>();
    /** The current app version, answered as bean UpdateInfo. */
    JsonObject version;

    /** Goods, carts, coupons, addresses, favourites, orders, news and the home page: seeded from shop.json. */
    transient ShopStore shop;
    /** Bills, gift cards, QR codes, cashiers, notifications and push switches: seeded from money.json. */
    transient MoneyStore money;

    /** Codes not used yet and the last code sent, both keyed by "telephone/type". */
    private final transient Map<String, String> smsLive = new HashMap<>();
    private final transient Map<String, String> smsSent = new HashMap<>();
    private final transient Random random = new SecureRandom();

    static ShopData load() {
        ShopData data = read("seed.json", ShopData.class);
        data.shop = read("shop.json", ShopStore.class);
        data.money = read("money.json", MoneyStore.class);
        return data;
    }

    private static <T> T read(String name, Class<T> type) {
        try (Reader in = new InputStreamReader(
                ShopData.class.getClassLoader().getResourceAsStream("shopserver/" + name), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    Account byPhone(String telephone) {
        for (Account user : users) {
            if (user.telephone.equals(telephone)) {
                return user;
            }
        }
        return null;
    }

    Account byToken(String token) {
        for (Account user : users) {
            if (token != null && token.equals(user.token)) {
                return user;
            }
        }
        return null;
    }

    Account addUser(String telephone, String loginPassword, String inviterId) {
        int last = 0;
        for (Account user : users) {
            last = Math.max(last, Integer.parseInt(user.userId));
        }
        Account user = Account.create(String.valueOf(last + 1), telephone, loginPassword, inviterId);
        users.add(user);
        return user;
    }

    /** Starts a new session for the user: a fresh random token, which replaces the previous one. */
    void newToken(Account user) {
        user.token = UUID.randomUUID().toString().replace("-", "");
    }

    /** Makes a random 6-digit code for (telephone, type), keeps it and logs the SMS the phone would get. */
    void sendSms(String telephone, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsLive.put(telephone + "/" + type, code);
        smsSent.put(telephone + "/" + type, code);
        ShopServer.log("SMS to " + telephone + " (type " + type + "): " + code);
    }

    /** True when code is the live code for (telephone, type); the code is then used up. */
    boolean useSmsCode(String telephone, String type, String code) {
        return code != null && smsLive.remove(telephone + "/" + type, code);
    }

    String lastSms(String telephone, String type) {
        return smsSent.get(telephone + "/" + type);
    }
}
