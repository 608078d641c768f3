// Stands in for the shop's API server (https://api.shop.example/api): the wallet, bill, pay password, Alipay, QR and in-store pay endpoints.
package shopserver;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static shopserver.MoneyStore.ALIPAY;
import static shopserver.MoneyStore.BALANCE;
import static shopserver.MoneyStore.POCKET;
import static shopserver.MoneyStore.WECHAT;

/**
 * The paths of NetService that WalletPresenter, ChargePresenter, PayPresenter, PayPwdPresenter, GiftCardPresenter,
 * BillPresenter, BillDetailPresenter, ScanPresenter and OfflinePayPresenter use. Money moves for real: balance
 * and pocket payments at once, Alipay and WeChat ones when their trade is settled (MoneyHooks.settleTrade); each
 * movement writes bill entries (MoneyStore.Bill).
 */
class MoneyApi {

    private static final BigDecimal ONE = BigDecimal.ONE;
    private static final BigDecimal MAX = new BigDecimal("50000");

    private final ShopData data;
    private final MoneyStore store;

    MoneyApi(ShopServer server) {
        data = server.data;
        store = data.money;
        store.prepare();
        server.registerForUser("bill/wallet", this::wallet);
        server.registerForUser("recharge/pay", this::recharge);
        server.registerForUser("withdraw/check", (user, form) -> {
            Reply refused = pocketRefusal(user);
            return refused != null ? refused : Reply.ok("可以提现", null);
        });
        server.registerForUser("withdraw/create", this::withdraw);
        server.registerForUser("user/getAlipay", this::getAlipay);
        server.registerForUser("user/bindAlipay", this::bindAlipay);
        server.registerForUser("user/setPayPwd", this::setPayPwd);
        server.registerForUser("user/checkPayPwd", this::checkPayPwd);
        server.registerForUser("ecard/use", this::useGiftCard);
        server.registerForUser("bill/index", this::bills);
        server.registerForUser("bill/detail", this::bill);
        server.registerForUser("qrCode/create", this::createQrCode);
        server.registerForUser("qrCode/update", this::updateQrCode);
        server.registerForUser("qrCode/detail", (user, form) -> {
            MoneyStore.QrCode code = store.qrCode(form.get("qrId"));
            return code == null ? Reply.fail("无效的收款码") : Reply.ok(scan(code));
        });
        server.registerForUser("user/createPay", this::createQrPay);
        server.registerForUser("user/pay", this::payQr);
        server.registerForUser("employee/show", this::employee);
        server.registerForUser("storeOrder/pay", this::payStore);
    }

    /** bean WalletEntity: balance and pocket as text, whether an Alipay account is bound. */
    private Reply wallet(Account user, Map<String, String> form) {
        Map<String, Object> wallet = new LinkedHashMap<>();
        wallet.put("wallet", MoneyStore.text(user.wallet));
        wallet.put("ecard", MoneyStore.text(user.ecard));
        wallet.put("isAliBind", user.alipayAccount != null);
        wallet.put("isWxBind", false);
        return Reply.ok(wallet);
    }

    /**
     * amount, payMethod, type (1 the balance, 2 the pocket), payPassword: Alipay and WeChat answer their order
     * and credit on settle; the balance ("3", pocket only) pays at once with the pay password.
     */
    private Reply recharge(Account user, Map<String, String> form) {
        BigDecimal amount = MoneyStore.amount(form.get("amount"));
        String method = form.get("payMethod");
        String type = form.get("type");
        if (amount == null) {
            return Reply.fail("请输入正确的金额");
        }
        if (amount.compareTo(ONE) < 0 || amount.compareTo(MAX) > 0) {
            return Reply.fail("充值金额需在1-50000元之间");
        }
        if (!"1".equals(type) && !"2".equals(type)) {
            return Reply.fail("充值类型错误");
        }
        String purse = "1".equals(type) ? BALANCE : POCKET;
        String desc = "1".equals(type) ? "余额充值" : "口袋充值";
        if (ALIPAY.equals(method) || WECHAT.equals(method)) {
            return Reply.ok("下单成功", store.startTrade(user, method, amount, desc, () -> {
                MoneyStore.move(user, purse, amount);
                store.addBill(user, MoneyStore.RECHARGE, method, amount, desc);
            }));
        }
        if (!BALANCE.equals(method)) {
            return Reply.fail("不支持的支付方式");
        }
        if (BALANCE.equals(purse)) {
            return Reply.fail("余额充值不能使用余额支付");
        }
        Reply refused = store.pay(user, BALANCE, form.get("payPassword"), amount, MoneyStore.RECHARGE, desc);
        if (refused != null) {
            return refused;
        }
        MoneyStore.move(user, POCKET, amount);
        return Reply.ok("充值成功", null);
    }

    /** Why the pocket can't be withdrawn now ("5018"), or null. */
    private Reply pocketRefusal(Account user) {
        if (user.ecard.compareTo(ONE) < 0) {
            return Reply.refuse("5018", "口袋金额满1元才能提现");
        }
        for (MoneyStore.Bill bill : store.bills) {
            if (bill.userId.equals(user.userId) && bill.type == MoneyStore.BENEFIT_TO_CASH && bill.success == MoneyStore.IN_REVIEW) {
                return Reply.refuse("5018", "您有一笔打赏提现正在审核中，请审核完成后再提现");
            }
        }
        return null;
    }

    /** amount, type (1 balance, 2 pocket), payPassword: to the bound Alipay account, in review until paid out. */
    private Reply withdraw(Account user, Map<String, String> form) {
        BigDecimal amount = MoneyStore.amount(form.get("amount"));
        String type = form.get("type");
        if (!"1".equals(type) && !"2".equals(type)) {
            return Reply.fail("提现类型错误");
        }
        if (amount == null) {
            return Reply.fail("请输入正确的金额");
        }
        if (amount.compareTo(ONE) < 0 || amount.compareTo(MAX) > 0) {
            return Reply.fail("提现金额需在1-50000元之间");
        }
        if ("2".equals(type) && pocketRefusal(user) != null) {
            return pocketRefusal(user);
        }
        if (user.alipayAccount == null) {
            return Reply.fail("请先绑定支付宝账号");
        }
        String purse = "1".equals(type) ? BALANCE : POCKET;
        Reply refused = store.check(user, purse, form.get("payPassword"), amount);
        if (refused != null) {
            return refused;
        }
        MoneyStore.move(user, purse, amount.negate());
        MoneyStore.Bill bill = store.addBill(user, "1".equals(type) ? MoneyStore.BALANCE_TO_CASH : MoneyStore.BENEFIT_TO_CASH,
                null, amount, "提现到支付宝");
        bill.success = MoneyStore.IN_REVIEW;
        bill.alipayAccount = user.alipayAccount;
        return Reply.ok("提现申请已提交，预计1-3个工作日到账", null);
    }

    private Reply getAlipay(Account user, Map<String, String> form) {
        if (user.alipayAccount == null) {
            return Reply.fail("您还未绑定支付宝");
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("alipayRealName", user.alipayRealName);
        info.put("alipayAccount", user.alipayAccount);
        return Reply.ok(info);
    }

    /**
     * alipayRealName, alipayAccount, payPassword binds (pay password needed, none bound yet). No field at all
     * unbinds (CheckAliActivity checked the retyped account and name); account and name without a pay password
     * unbind only when both match.
     */
    private Reply bindAlipay(Account user, Map<String, String> form) {
        String name = form.get("alipayRealName");
        String account = form.get("alipayAccount");
        String password = form.get("payPassword");
        if (password == null) {
            if (user.alipayAccount == null) {
                return Reply.fail("您还未绑定支付宝");
            }
            if ((name != null || account != null) && !(user.alipayAccount.equals(account) && name != null && name.equals(user.alipayRealName))) {
                return Reply.fail("支付宝账号或真实姓名不正确");
            }
            user.alipayAccount = null;
            user.alipayRealName = null;
            return Reply.ok("解绑成功", null);
        }
        if (user.alipayAccount != null) {
            return Reply.fail("您已绑定支付宝，请先解绑");
        }
        if (account == null || !account.matches("1\\d{10}|[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Reply.fail("请输入正确的支付宝账号");
        }
        if (name == null || name.trim().isEmpty()) {
            return Reply.fail("请输入真实姓名");
        }
        Reply refused = passwordRefusal(user, password);
        if (refused != null) {
            return refused;
        }
        user.alipayAccount = account;
        user.alipayRealName = name;
        return Reply.ok("绑定成功", null);
    }

    /**
     * payPassword, 6 digits. A first one may be set at once (the app proved the phone by SMS first); replacing
     * one needs user/checkPayPwd passed or a new SMS code of type 2/3 sent since the last change.
     */
    private Reply setPayPwd(Account user, Map<String, String> form) {
        String password = form.get("payPassword");
        if (password == null || !password.matches("\\d{6}")) {
            return Reply.fail("请输入6位数字支付密码");
        }
        String sms = data.lastSms(user.telephone, "2") + "/" + data.lastSms(user.telephone, "3");
        boolean newSms = !"null/null".equals(sms) && !sms.equals(store.payPwdSmsSpent.get(user.userId));
        if (user.payPassword != null && !store.payPwdChecked.remove(user.userId) && !newSms) {
            return Reply.fail("请先验证原支付密码或手机号");
        }
        store.payPwdSmsSpent.put(user.userId, sms);
        user.payPassword = password;
        user.isPayPassword = 1;
        return Reply.ok("支付密码设置成功", null);
    }

    private Reply checkPayPwd(Account user, Map<String, String> form) {
        Reply refused = passwordRefusal(user, form.get("payPassword"));
        if (refused != null) {
            return refused;
        }
        store.payPwdChecked.add(user.userId);
        return Reply.ok("验证成功", null);
    }

    private static Reply passwordRefusal(Account user, String password) {
        if (user.payPassword == null) {
            return Reply.fail("您还未设置支付密码");
        }
        return user.payPassword.equals(password) ? null : Reply.fail("支付密码错误");
    }

    /** password: a gift card's code; its amount goes to the balance, once. */
    private Reply useGiftCard(Account user, Map<String, String> form) {
        String code = form.get("password") == null ? "" : form.get("password").trim();
        for (MoneyStore.GiftCard card : store.giftCards) {
            if (card.code.equalsIgnoreCase(code)) {
                if (card.usedBy != null) {
                    return Reply.fail("该礼品卡已被使用");
                }
                card.usedBy = user.userId;
                MoneyStore.move(user, BALANCE, card.amount);
                store.addBill(user, MoneyStore.RECHARGE, null, card.amount, "礼品卡充值");
                return Reply.ok("兑换成功，" + MoneyStore.text(card.amount) + "元已存入余额", null);
            }
        }
        return Reply.fail("礼品卡密码错误");
    }

    /**
     * page, monthDate ("yyyy-M-d": entries of that day), type (null all, "1" rewards, "2" QR pay and receive):
     * the user's entries, newest first.
     */
    private Reply bills(Account user, Map<String, String> form) {
        String type = form.get("type");
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-M-d");
        String day = null;
        if (form.get("monthDate") != null) {
            try {
                day = dayFormat.format(dayFormat.parse(form.get("monthDate")));
            } catch (ParseException e) {
                return Reply.fail("日期格式错误");
            }
        }
        List<MoneyStore.Bill> mine = new ArrayList<>();
        for (MoneyStore.Bill bill : store.bills) {
            boolean ofType = type == null || "1".equals(type) && bill.type == MoneyStore.BENEFIT
                    || "2".equals(type) && (bill.type == MoneyStore.TRANSFER || bill.type == MoneyStore.GATHERING);
            if (bill.userId.equals(user.userId) && ofType && (day == null || dayFormat.format(new Date(bill.createdAt)).equals(day))) {
                mine.add(bill);
            }
        }
        mine.sort((a, b) -> a.createdAt != b.createdAt ? Long.compare(b.createdAt, a.createdAt)
                : Long.compare(Long.parseLong(b.billId), Long.parseLong(a.billId)));
        List<Map<String, Object>> entities = new ArrayList<>();
        for (MoneyStore.Bill bill : mine) {
            entities.add(store.entity(bill));
        }
        return Reply.page(entities, form);
    }

    private Reply bill(Account user, Map<String, String> form) {
        for (MoneyStore.Bill bill : store.bills) {
            if (bill.billId.equals(form.get("billId")) && bill.userId.equals(user.userId)) {
                return Reply.ok(store.entity(bill));
            }
        }
        return Reply.fail("账单不存在");
    }

    /** money (0 for none): the user's receive-money code, made on first use, with that fixed amount. */
    private Reply createQrCode(Account user, Map<String, String> form) {
        BigDecimal money = qrMoney(form.get("money"));
        if (money == null) {
            return Reply.fail("金额需在0.01-50000元之间");
        }
        MoneyStore.QrCode code = store.qrCodeOf(user);
        code.money = money;
        return Reply.ok(scan(code));
    }

    /** qrId (the user's own), money: sets the fixed amount, 0 clears it. */
    private Reply updateQrCode(Account user, Map<String, String> form) {
        MoneyStore.QrCode code = store.qrCode(form.get("qrId"));
        BigDecimal money = qrMoney(form.get("money"));
        if (code == null || !code.userId.equals(user.userId)) {
            return Reply.fail("无效的收款码");
        }
        if (money == null) {
            return Reply.fail("金额需在0.01-50000元之间");
        }
        code.money = money;
        return Reply.ok("修改成功", null);
    }

    /** bean ScanEntity of a QR code: its owner and fixed amount. */
    private Map<String, Object> scan(MoneyStore.QrCode code) {
        Account owner = account(code.userId);
        Map<String, Object> scan = new LinkedHashMap<>();
        scan.put("qrCodeId", code.qrCodeId);
        scan.put("userId", owner.userId);
        scan.put("nickName", MoneyStore.name(owner));
        scan.put("imgPath", owner.imageUrl);
        scan.put("isShopUser", store.shopUsers.contains(owner.userId) ? 1 : 0);
        scan.put("money", code.money.doubleValue());
        return scan;
    }

    /** qrId, money: a payment to the code's owner, to be paid by user/pay; "5008" for one's own code. */
    private Reply createQrPay(Account user, Map<String, String> form) {
        MoneyStore.QrCode code = store.qrCode(form.get("qrId"));
        BigDecimal money = MoneyStore.amount(form.get("money"));
        if (code == null) {
            return Reply.fail("无效的收款码");
        }
        if (code.userId.equals(user.userId)) {
            return Reply.refuse("5008", "您不能向自己付款");
        }
        if (money == null || money.compareTo(MAX) > 0) {
            return Reply.fail("付款金额需在0.01-50000元之间");
        }
        if (code.money.signum() > 0 && code.money.compareTo(money) != 0) {
            return Reply.fail("付款金额与收款码金额不一致");
        }
        MoneyStore.QrPay pay = new MoneyStore.QrPay();
        pay.payId = store.nextId("QP");
        pay.payerId = user.userId;
        pay.payeeId = code.userId;
        pay.amount = money;
        store.qrPays.add(pay);
        return Reply.ok("创建成功", pay.payId);
    }

    /**
     * payId, payMethod, payPassword: balance/pocket pay at once (data null), Alipay/WeChat answer their order;
     * either way the payee is credited and both get an entry (11 and 12).
     */
    private Reply payQr(Account user, Map<String, String> form) {
        MoneyStore.QrPay pay = null;
        for (MoneyStore.QrPay each : store.qrPays) {
            if (each.payId.equals(form.get("payId")) && each.payerId.equals(user.userId)) {
                pay = each;
            }
        }
        if (pay == null) {
            return Reply.fail("付款单不存在");
        }
        if (pay.paid) {
            return Reply.fail("该笔付款已完成");
        }
        String method = form.get("payMethod");
        Account payee = account(pay.payeeId);
        MoneyStore.QrPay paying = pay;
        if (ALIPAY.equals(method) || WECHAT.equals(method)) {
            return Reply.ok("下单成功", store.startTrade(user, method, pay.amount, "向" + MoneyStore.name(payee) + "付款", () -> {
                if (!paying.paid) {
                    paying.paid = true;
                    store.transfer(user, payee, method, paying.amount, paying.payId, "扫码付款");
                }
            }));
        }
        Reply refused = store.check(user, method, form.get("payPassword"), pay.amount);
        if (refused != null) {
            return refused;
        }
        MoneyStore.move(user, method, pay.amount.negate());
        pay.paid = true;
        store.transfer(user, payee, method, pay.amount, pay.payId, "扫码付款");
        return Reply.ok("支付成功", null);
    }

    /** employeeCode: the cashier (bean ShopEmployeeBean), "1003" when unknown. */
    private Reply employee(Account user, Map<String, String> form) {
        for (MoneyStore.Employee employee : store.employees) {
            if (employee.employeeCode.equals(form.get("employeeCode"))) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("employeeId", employee.employeeId);
                bean.put("employeeName", employee.employeeName);
                bean.put("storeName", employee.storeName);
                return Reply.ok(bean);
            }
        }
        return Reply.empty("收银员不存在");
    }

    /**
     * totalPrice, payMethod, employeeId, payPassword: pays the cashier's store (its owner's balance). Entry 1 for
     * the payer, 12 for the owner. Balance/pocket answer no data, Alipay/WeChat their order.
     */
    private Reply payStore(Account user, Map<String, String> form) {
        MoneyStore.Employee employee = null;
        for (MoneyStore.Employee each : store.employees) {
            if (each.employeeId.equals(form.get("employeeId"))) {
                employee = each;
            }
        }
        BigDecimal amount = MoneyStore.amount(form.get("totalPrice"));
        if (employee == null) {
            return Reply.fail("收银员不存在");
        }
        if (amount == null || amount.compareTo(MAX) > 0) {
            return Reply.fail("支付金额需在0.01-50000元之间");
        }
        if (user.userId.equals(employee.ownerId)) {
            return Reply.fail("不能向自己的门店付款");
        }
        String method = form.get("payMethod");
        String orderId = store.nextId("SO");
        MoneyStore.Employee cashier = employee;
        Runnable paid = () -> {
            MoneyStore.Bill bill = store.addBill(user, MoneyStore.ORDER_PAY, method, amount, "门店消费-" + cashier.storeName);
            bill.orderId = orderId;
            Account owner = account(cashier.ownerId);
            if (owner != null) {
                MoneyStore.move(owner, BALANCE, amount);
                MoneyStore.Bill in = store.addBill(owner, MoneyStore.GATHERING, method, amount, "门店收款-" + cashier.employeeName);
                in.payId = orderId;
                in.transferUserName = MoneyStore.name(user);
                in.isShopUser = store.shopUsers.contains(user.userId) ? 1 : 0;
            }
        };
        if (ALIPAY.equals(method) || WECHAT.equals(method)) {
            return Reply.ok("下单成功", store.startTrade(user, method, amount, cashier.storeName + "消费", paid));
        }
        Reply refused = store.check(user, method, form.get("payPassword"), amount);
        if (refused != null) {
            return refused;
        }
        MoneyStore.move(user, method, amount.negate());
        paid.run();
        return Reply.ok("支付成功", null);
    }

    private Account account(String userId) {
        for (Account user : data.users) {
            if (user.userId.equals(userId)) {
                return user;
            }
        }
        return null;
    }

    /** 0, or 0.01-50000 yuan; null when neither. */
    private static BigDecimal qrMoney(String text) {
        try {
            if (new BigDecimal(text.trim()).signum() == 0) {
                return BigDecimal.ZERO;
            }
        } catch (RuntimeException e) {
            return null;
        }
        BigDecimal money = MoneyStore.amount(text);
        return money != null && money.compareTo(MAX) <= 0 ? money : null;
    }
}
