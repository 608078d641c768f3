// Stands in for the shop's API server (https://api.shop.example/api): what tests do in place of the shop's back office.
package shopserver;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

import static shopserver.ShopStore.first;

/**
 * Test hooks on a running ShopServer's shop side, besides ShopServer.shipOrder: find a user's orders, read a kept
 * picture, set a goods' stock, and answer a return. Users are named by telephone.
 */
public final class ShopHooks {

    private ShopHooks() {
    }

    /** The ids of the user's orders in that state (0: any), newest first. */
    public static List<String> orderIds(ShopServer server, String telephone, int status) {
        synchronized (server.data) {
            String userId = server.data.byPhone(telephone).userId;
            return server.data.shop.orders.stream().filter(o -> !o.deleted && o.userId.equals(userId) && (status == 0 || o.status == status))
                    .sorted((a, b) -> Long.compare(b.createdAt, a.createdAt)).map(o -> o.orderId).collect(Collectors.toList());
        }
    }

    /** The state of an order (1 unpaid, 2 to ship, 3 shipped, 4 to comment, 5 cancel asked, 6 cancelled, 7 closed, 8 done), 0 if none. */
    public static int orderStatus(ShopServer server, String orderId) {
        synchronized (server.data) {
            ShopStore.Order o = first(server.data.shop.orders, x -> x.orderId.equals(orderId));
            return o == null ? 0 : o.status;
        }
    }

    /** The picture the server keeps under a path it answered (an avatar, a comment's or a return's), null if none. */
    public static byte[] picture(ShopServer server, String path) {
        synchronized (server.data) {
            return server.data.shop.pictures.get(path);
        }
    }

    /** Sets the stock of a goods, e.g. to make order/create answer 5001. */
    public static void setStock(ShopServer server, String goodsPackageId, int inventory) {
        synchronized (server.data) {
            server.data.shop.goods(goodsPackageId).inventory = inventory;
        }
    }

    /** The ids of the user's returns, newest first. */
    public static List<String> returnIds(ShopServer server, String telephone) {
        synchronized (server.data) {
            String userId = server.data.byPhone(telephone).userId;
            return server.data.shop.refunds.stream().filter(r -> r.userId.equals(userId))
                    .sorted((a, b) -> Long.compare(b.createdAt, a.createdAt)).map(r -> r.orderReturnId).collect(Collectors.toList());
        }
    }

    /** The shop reviews a return (state 1): approved, the goods are to be sent back (2); refused, it ends (4). */
    public static boolean reviewReturn(ShopServer server, String orderReturnId, boolean approve) {
        synchronized (server.data) {
            ShopStore.Refund r = first(server.data.shop.refunds, x -> x.orderReturnId.equals(orderReturnId) && x.status == ShopStore.REFUND_REVIEW);
            if (r == null) {
                return false;
            }
            r.status = approve ? ShopStore.REFUND_RETURNING : ShopStore.REFUND_REJECTED;
            r.progress.add(0, new ShopStore.Progress(approve ? "商家已同意退货，请将商品寄回：浙江省杭州市余杭区仓前街道链商仓储中心 收件人：售后部 0571-55550100"
                    : "商家未通过您的退货申请：商品已影响二次销售，不符合退货条件", System.currentTimeMillis()));
            return true;
        }
    }

    /** The shop has the goods back (state 2): the item's amount is refunded the way the order was paid (3). */
    public static boolean refundReturn(ShopServer server, String orderReturnId) {
        synchronized (server.data) {
            ShopStore shop = server.data.shop;
            ShopStore.Refund r = first(shop.refunds, x -> x.orderReturnId.equals(orderReturnId) && x.status == ShopStore.REFUND_RETURNING);
            if (r == null) {
                return false;
            }
            ShopStore.Order o = first(shop.orders, x -> x.orderId.equals(r.orderId));
            ShopStore.Item item = first(o.items, i -> i.orderItemId.equals(r.orderItemId));
            BigDecimal amount = item.total().subtract(item.preferentialPrice);
            Account user = first(server.data.users, u -> u.userId.equals(r.userId));
            String method = String.valueOf(o.payMethod);
            if (MoneyStore.BALANCE.equals(method) || MoneyStore.POCKET.equals(method)) {
                MoneyStore.move(user, method, amount);
            }
            server.data.money.addBill(user, MoneyStore.REFUND, method, amount, "退款-" + item.goodsPackageName).orderId = o.orderId;
            r.status = ShopStore.REFUND_DONE;
            r.progress.add(0, new ShopStore.Progress("商家已收到退货，退款￥" + amount.setScale(2, BigDecimal.ROUND_HALF_UP) + "已原路退回，请注意查收",
                    System.currentTimeMillis()));
            return true;
        }
    }
}
