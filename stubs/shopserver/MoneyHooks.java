// Stands in for the shop's API server (https://api.shop.example/api): what tests do in place of Alipay, WeChat and the back office.
package shopserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Test hooks on a running ShopServer's money: read a user's balance and pocket, find a user's QR code, play the
 * Alipay/WeChat notify of a trade (money moves only then), and review a withdrawal. Users are named by telephone.
 */
public final class MoneyHooks {

    private MoneyHooks() {
    }

    /** The user's balance (余额), e.g. "1000.00". */
    public static String balance(ShopServer server, String telephone) {
        synchronized (server.data) {
            return MoneyStore.text(server.data.byPhone(telephone).wallet);
        }
    }

    /** The user's pocket (口袋), e.g. "200.00". */
    public static String pocket(ShopServer server, String telephone) {
        synchronized (server.data) {
            return MoneyStore.text(server.data.byPhone(telephone).ecard);
        }
    }

    /** The user's receive-money QR code id (18 characters), made if the user has none yet. */
    public static String qrCodeId(ShopServer server, String telephone) {
        synchronized (server.data) {
            return server.data.money.qrCodeOf(server.data.byPhone(telephone)).qrCodeId;
        }
    }

    /** The fixed amount of the user's receive-money QR code, e.g. "66.00"; "0.00" when a payer types the amount. */
    public static String qrCodeMoney(ShopServer server, String telephone) {
        synchronized (server.data) {
            return MoneyStore.text(server.data.money.qrCodeOf(server.data.byPhone(telephone)).money);
        }
    }

    /** The trade numbers of Alipay/WeChat payments handed out and not paid yet, oldest first. */
    public static List<String> openTrades(ShopServer server) {
        synchronized (server.data) {
            List<String> open = new ArrayList<>();
            for (MoneyStore.Trade trade : server.data.money.trades) {
                if (!trade.paid) {
                    open.add(trade.tradeNo);
                }
            }
            return open;
        }
    }

    /** Alipay's or WeChat's notify that the trade is paid: the money moves now. False if unknown or already paid. */
    public static boolean settleTrade(ShopServer server, String tradeNo) {
        synchronized (server.data) {
            return server.data.money.settle(tradeNo);
        }
    }

    /** settleTrade of the newest open trade; false when there is none. */
    public static boolean settleLastTrade(ShopServer server) {
        List<String> open = openTrades(server);
        return !open.isEmpty() && settleTrade(server, open.get(open.size() - 1));
    }

    /**
     * The back office's decision on a withdrawal in review (bill types 6 and 9): approved it succeeds, refused it
     * fails and the money goes back. False if billId is no withdrawal in review.
     */
    public static boolean reviewWithdrawal(ShopServer server, String billId, boolean approve) {
        synchronized (server.data) {
            MoneyStore store = server.data.money;
            for (MoneyStore.Bill bill : store.bills) {
                if (bill.billId.equals(billId) && bill.success == MoneyStore.IN_REVIEW
                        && (bill.type == MoneyStore.BALANCE_TO_CASH || bill.type == MoneyStore.BENEFIT_TO_CASH)) {
                    bill.success = approve ? MoneyStore.SUCCESS : MoneyStore.FAILED;
                    if (!approve) {
                        for (Account user : server.data.users) {
                            if (user.userId.equals(bill.userId)) {
                                MoneyStore.move(user, bill.type == MoneyStore.BALANCE_TO_CASH ? MoneyStore.BALANCE
                                        : MoneyStore.POCKET, new BigDecimal(bill.amount));
                            }
                        }
                    }
                    return true;
                }
            }
            return false;
        }
    }
}
