// Stands in for the shop's API server (https://api.shop.example/api): the money side of its data.
package shopserver;

import com.google.gson.GsonBuilder;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Bill entries, gift cards, receive-money QR codes, cashiers, system notifications and team members' purchases,
 * read by Gson from the class path resource shopserver/money.json (one top-level key per field; times are
 * written "yyyy-MM-dd HH:mm" under "at"), plus the running state: Alipay/WeChat trades waiting for their
 * notify, QR payments, push switches, deleted notifications, feedback. Balances (wallet, ecard), the pay
 * password and the Alipay real name live on Account (seed.json).
 */
class MoneyStore {

    static final String ALIPAY = "1", WECHAT = "2", BALANCE = "3", POCKET = "4";
    /** Bill entry types (BillContract). */
    static final int ORDER_PAY = 1, RECHARGE = 2, BENEFIT = 4, REFUND = 5, BALANCE_TO_CASH = 6, BENEFIT_TO_CASH = 9,
            BENEFIT_CLEARED = 10, TRANSFER = 11, GATHERING = 12;
    /** Entry states: success, failed, in review. */
    static final int SUCCESS = 0, FAILED = 1, IN_REVIEW = 2;
    /** Entry types that bring money in (shown "+", summed into incomePrice); the others take it out. */
    static final Set<Integer> INCOME = new HashSet<>(Arrays.asList(RECHARGE, BENEFIT, REFUND, GATHERING));

    List<Bill> bills = new ArrayList<>();
    List<GiftCard> giftCards = new ArrayList<>();
    List<QrCode> qrCodes = new ArrayList<>();
    List<Employee> employees = new ArrayList<>();
    List<Notice> notices = new ArrayList<>();
    List<Consumption> consumptions = new ArrayList<>();
    /** userIds of merchants (isShopUser 1 on QR codes and transfer entries). */
    List<String> shopUsers = new ArrayList<>();

    final transient List<Trade> trades = new ArrayList<>();
    final transient List<QrPay> qrPays = new ArrayList<>();
    /** userId -> push type (1-7) -> 1 on / 2 off; a type not in the map is on. */
    final transient Map<String, Map<Integer, Integer>> pushes = new HashMap<>();
    /** userId -> systemInfoIds the user deleted. */
    final transient Map<String, Set<String>> deletedNotices = new HashMap<>();
    final transient List<String> feedback = new ArrayList<>();
    /** Users allowed to replace their pay password once (user/checkPayPwd passed). */
    final transient Set<String> payPwdChecked = new HashSet<>();
    /** userId -> the last SMS codes of types 2/3 already spent on a pay password change. */
    final transient Map<String, String> payPwdSmsSpent = new HashMap<>();
    private transient long lastBillId;
    private transient long serial;

    static class Bill {
        String billId, userId, amount, method, desc, orderId, payId, transferUserName, alipayAccount;
        String nickname, title, imageUrl, at;
        int type, success, level, isShopUser;
        long createdAt;
    }

    static class GiftCard {
        String code, usedBy;
        BigDecimal amount;
    }

    static class QrCode {
        String qrCodeId, userId;
        BigDecimal money = BigDecimal.ZERO;
    }

    static class Employee {
        String employeeCode, employeeId, employeeName, storeName;
        /** userId of the store's owner, whose balance store payments go to. */
        String ownerId;
    }

    static class Notice {
        String systemInfoId, userId, msgTitle, msg, imageUrl, goodsPackageId, webUrl, at;
        long createdAt;
    }

    static class Consumption {
        String userId, title, realPrice, at;
        int totalCount;
        long completeTime;
    }

    /** An Alipay or WeChat payment handed to the app, done when its notify arrives (MoneyHooks.settleTrade). */
    static class Trade {
        String tradeNo, userId, method, subject;
        BigDecimal amount;
        boolean paid;
        transient Runnable onPaid;
    }

    static class QrPay {
        String payId, payerId, payeeId;
        BigDecimal amount;
        boolean paid;
    }

    /** Turns the seeded "at" times into milliseconds; called once, when the server is built (MoneyApi). */
    void prepare() {
        for (Bill bill : bills) {
            bill.createdAt = time(bill.at);
            lastBillId = Math.max(lastBillId, Long.parseLong(bill.billId));
        }
        for (Notice notice : notices) {
            notice.createdAt = time(notice.at);
        }
        for (Consumption consumption : consumptions) {
            consumption.completeTime = time(consumption.at);
        }
    }

    /**
     * Pays amount from the user's balance (payMethod "3") or pocket ("4") after checking the pay password, and
     * writes a bill entry of billType (BillContract's entry types) titled title. Returns null when paid, else the
     * refusal to answer.
     */
    Reply pay(Account user, String payMethod, String payPassword, BigDecimal amount, int billType, String title) {
        return pay(user, payMethod, payPassword, amount, billType, title, null);
    }

    /** The same, the entry also naming the order it paid (bill "orderId"). */
    Reply pay(Account user, String payMethod, String payPassword, BigDecimal amount, int billType, String title, String orderId) {
        Reply refused = check(user, payMethod, payPassword, amount);
        if (refused != null) {
            return refused;
        }
        move(user, payMethod, amount.negate());
        addBill(user, billType, payMethod, amount, title).orderId = orderId;
        return null;
    }

    /** Why the user may not pay amount that way, or null. */
    Reply check(Account user, String payMethod, String payPassword, BigDecimal amount) {
        if (!BALANCE.equals(payMethod) && !POCKET.equals(payMethod)) {
            return Reply.fail("不支持的支付方式");
        }
        if (amount == null || amount.signum() <= 0) {
            return Reply.fail("金额错误");
        }
        if (user.payPassword == null) {
            return Reply.fail("您还未设置支付密码");
        }
        if (!user.payPassword.equals(payPassword)) {
            return Reply.fail("支付密码错误");
        }
        if (purse(user, payMethod).compareTo(amount) < 0) {
            return Reply.fail(BALANCE.equals(payMethod) ? "余额不足" : "口袋余额不足");
        }
        return null;
    }

    /**
     * Starts an Alipay (payMethod "1") or WeChat ("2") payment of amount and answers what the app hands to the
     * SDK: an Alipay order string or the WeChat JSON. onPaid runs when the payment's notify arrives.
     */
    String startTrade(Account user, String payMethod, BigDecimal amount, String subject, Runnable onPaid) {
        Trade trade = new Trade();
        trade.tradeNo = nextId("T");
        trade.userId = user.userId;
        trade.method = payMethod;
        trade.amount = amount;
        trade.subject = subject;
        trade.onPaid = onPaid;
        trades.add(trade);
        ShopServer.log("trade " + trade.tradeNo + " (" + (ALIPAY.equals(payMethod) ? "Alipay" : "WeChat") + ") "
                + text(amount) + " for " + user.userId + ": " + subject);
        return ALIPAY.equals(payMethod) ? alipayOrder(trade) : wechatOrder(trade);
    }

    /** The notify of a trade: runs its onPaid once. False when unknown or already paid. */
    boolean settle(String tradeNo) {
        for (Trade trade : trades) {
            if (trade.tradeNo.equals(tradeNo) && !trade.paid) {
                trade.paid = true;
                trade.onPaid.run();
                return true;
            }
        }
        return false;
    }

    /** Records a completed purchase of the user, which user/findZJ lists to the user's team (for the order side). */
    void addConsumption(Account user, String title, int totalCount, BigDecimal realPrice) {
        Consumption consumption = new Consumption();
        consumption.userId = user.userId;
        consumption.title = title;
        consumption.totalCount = totalCount;
        consumption.realPrice = text(realPrice);
        consumption.completeTime = System.currentTimeMillis();
        consumptions.add(consumption);
    }

    /** Adds delta to the balance ("3") or the pocket ("4"). */
    static void move(Account user, String purse, BigDecimal delta) {
        if (BALANCE.equals(purse)) {
            user.wallet = user.wallet.add(delta);
        } else {
            user.ecard = user.ecard.add(delta);
        }
    }

    static BigDecimal purse(Account user, String purse) {
        return BALANCE.equals(purse) ? user.wallet : user.ecard;
    }

    /** A new successful entry of the user, now. */
    Bill addBill(Account user, int type, String method, BigDecimal amount, String desc) {
        Bill bill = new Bill();
        bill.billId = String.valueOf(++lastBillId);
        bill.userId = user.userId;
        bill.type = type;
        bill.method = method;
        bill.amount = text(amount);
        bill.desc = desc;
        bill.createdAt = System.currentTimeMillis();
        bills.add(bill);
        return bill;
    }

    /** A QR transfer: entry 11 for the payer and 12 for the payee, who is credited (balance). */
    void transfer(Account payer, Account payee, String method, BigDecimal amount, String payId, String desc) {
        move(payee, BALANCE, amount);
        Bill out = addBill(payer, TRANSFER, method, amount, desc);
        out.payId = payId;
        out.transferUserName = name(payee);
        out.isShopUser = shopUsers.contains(payee.userId) ? 1 : 0;
        Bill in = addBill(payee, GATHERING, method, amount, desc);
        in.payId = payId;
        in.transferUserName = name(payer);
        in.isShopUser = shopUsers.contains(payer.userId) ? 1 : 0;
    }

    /** A bill entry as bean BusinessBillEntity reads it, with the month's totals of its user. */
    Map<String, Object> entity(Bill bill) {
        BigDecimal pay = BigDecimal.ZERO;
        BigDecimal income = BigDecimal.ZERO;
        int month = yearMonth(bill.createdAt);
        for (Bill other : bills) {
            if (other.userId.equals(bill.userId) && other.success != FAILED && yearMonth(other.createdAt) == month) {
                if (INCOME.contains(other.type)) {
                    income = income.add(new BigDecimal(other.amount));
                } else {
                    pay = pay.add(new BigDecimal(other.amount));
                }
            }
        }
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("billId", bill.billId);
        entity.put("orderId", bill.orderId);
        entity.put("type", bill.type);
        entity.put("level", bill.level);
        entity.put("success", bill.success);
        entity.put("amount", bill.amount);
        entity.put("payPrice", text(pay));
        entity.put("incomePrice", text(income));
        entity.put("desc", bill.desc);
        entity.put("method", bill.method);
        entity.put("payId", bill.payId);
        entity.put("title", bill.title);
        entity.put("nickname", bill.nickname);
        entity.put("imageUrl", bill.imageUrl);
        entity.put("transferUserName", bill.transferUserName);
        entity.put("isShopUser", bill.isShopUser);
        entity.put("alipayAccount", bill.alipayAccount);
        entity.put("createdAt", bill.createdAt);
        return entity;
    }

    /** The user's QR code, made on first use: "LS" and 16 digits (the scanner takes 18 characters). */
    QrCode qrCodeOf(Account user) {
        for (QrCode code : qrCodes) {
            if (code.userId.equals(user.userId)) {
                return code;
            }
        }
        QrCode code = new QrCode();
        code.qrCodeId = "LS" + String.format("%016d", Math.floorMod(UUID.randomUUID().getLeastSignificantBits(), 10_000_000_000_000_000L));
        code.userId = user.userId;
        qrCodes.add(code);
        return code;
    }

    QrCode qrCode(String qrCodeId) {
        for (QrCode code : qrCodes) {
            if (code.qrCodeId.equals(qrCodeId)) {
                return code;
            }
        }
        return null;
    }

    String nextId(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", ++serial);
    }

    /** Nickname, else the telephone with its middle hidden. */
    static String name(Account user) {
        return user.nickname != null ? user.nickname : user.telephone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /** A positive amount of yuan with at most 2 decimals, or null. */
    static BigDecimal amount(String text) {
        try {
            BigDecimal value = new BigDecimal(text.trim());
            return value.signum() > 0 && value.stripTrailingZeros().scale() <= 2 ? value.setScale(2, RoundingMode.UNNECESSARY) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String text(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static long time(String at) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(at).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("money.json: bad time " + at, e);
        }
    }

    static int yearMonth(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.YEAR) * 100 + calendar.get(Calendar.MONTH) + 1;
    }

    /** An order string as Alipay's app pay takes it (PayTask.payV2); the sign is a stand-in. */
    private static String alipayOrder(Trade trade) {
        Map<String, String> biz = new LinkedHashMap<>();
        biz.put("out_trade_no", trade.tradeNo);
        biz.put("total_amount", text(trade.amount));
        biz.put("subject", trade.subject);
        biz.put("product_code", "QUICK_MSECURITY_PAY");
        String order = "app_id=2021000000000000&biz_content=" + encode(new GsonBuilder().disableHtmlEscaping().create().toJson(biz))
                + "&charset=utf-8&method=alipay.trade.app.pay&notify_url=" + encode("https://api.shop.example/api/alipay/notify")
                + "&sign_type=RSA2&timestamp=" + encode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                + "&version=1.0";
        return order + "&sign=" + encode(Base64.getEncoder().encodeToString(md5(order)));
    }

    /** The JSON the app turns into a WeChat PayReq; the sign is a stand-in. */
    private static String wechatOrder(Trade trade) {
        Map<String, String> req = new LinkedHashMap<>();
        req.put("appid", "YOUR_WX_APP_ID");
        req.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        req.put("package", "Sign=WXPay");
        req.put("partnerid", "1900000109");
        req.put("prepayid", "wx" + trade.tradeNo);
        req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder sign = new StringBuilder();
        for (byte b : md5(req.toString())) {
            sign.append(String.format("%02X", b & 0xff));
        }
        req.put("sign", sign.toString());
        return new GsonBuilder().disableHtmlEscaping().create().toJson(req);
    }

    private static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
