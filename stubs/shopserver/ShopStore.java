// Stands in for the shop's API server (https://api.shop.example/api): the shop's side of its data.
package shopserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Goods, catalogs, comments, coupons, carts, addresses, favourites, orders, refunds, news and the home page,
 * read by Gson from the class path resource shopserver/shop.json (one top-level key per field). Every time in
 * that file is written in hours from the server's start (negative: in the past); init() makes them milliseconds.
 */
class ShopStore {

    /** Order states (OrderPresenter): the tabs 1-4 of order/index show the states 1-4. */
    static final int UNPAID = 1, TO_SHIP = 2, SHIPPED = 3, TO_COMMENT = 4, CANCEL_ASKED = 5, CANCELLED = 6, CLOSED = 7, DONE = 8;
    /** Refund states (DataBindingMethod.getRefundType). */
    static final int REFUND_REVIEW = 1, REFUND_RETURNING = 2, REFUND_DONE = 3, REFUND_REJECTED = 4;
    /** Order item state once a return was asked for it (OrderDetailActivity sets it so locally too). */
    static final int ITEM_NORMAL = 1, ITEM_RETURN = 3;
    static final long HOUR = 3600_000L;

    List<Map<String, Object>> banners = new ArrayList<>();
    List<Channel> channels = new ArrayList<>();
    List<Catalog> catalogs = new ArrayList<>();
    List<Goods> goods = new ArrayList<>();
    /** The shop's customer-service user, shown as GoodsEntity.shopUser (bean User). */
    JsonObject serviceUser;
    List<Coupon> coupons = new ArrayList<>();
    List<UserCoupon> userCoupons = new ArrayList<>();
    List<RedeemCode> redeemCodes = new ArrayList<>();
    List<Comment> comments = new ArrayList<>();
    List<News> news = new ArrayList<>();
    List<Address> addresses = new ArrayList<>();
    List<CartLine> carts = new ArrayList<>();
    List<Collect> collects = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    List<Refund> refunds = new ArrayList<>();
    List<Express> expressCompanies = new ArrayList<>();
    /** kuaidi100 accounts: customer to key (poll/query.do signs with both). */
    Map<String, String> kuaidi100 = new LinkedHashMap<>();

    /** Uploaded pictures by the server path they were given. */
    transient Map<String, byte[]> pictures = new LinkedHashMap<>();
    private transient long serial = 500000;
    private transient int shipped;

    static class Channel { String channelId, type, title, imageUrl, webUrl; }

    static class Catalog { String goodsPackageCatalogId, channelId, name; }

    static class Goods {
        String goodsPackageId, catalogId, name, introduce, videoUrl;
        BigDecimal currentPrice, originalPrice, courierPrice = BigDecimal.ZERO;
        int inventory, sellCount;
        List<String> images = new ArrayList<>();
        List<Map<String, String>> specs = new ArrayList<>();
        /** No customer service for this goods (the app then says so). */
        boolean noService;
        transient String channelId;
    }

    static class Coupon {
        String couponId, title, desc, channelName;
        /** Goods of this channel only, or of every channel when null; goodsPackageIds narrows it further. */
        String channelId;
        List<String> goodsPackageIds;
        BigDecimal usePrice, preferentialPrice;
        long effectiveStartTime, effectiveEndTime;
        /** Offered on the goods page (coupon/goodsPackageCoupon); else only through a redeem code. */
        boolean receivable;
    }

    static class UserCoupon { String userCouponId, userId, couponId; boolean used; }

    static class RedeemCode { String code, couponId; boolean used; }

    static class Comment {
        String goodsPackageId, userName, userImage, comment;
        int score;
        List<String> images = new ArrayList<>();
        long payTime, createdAt;
    }

    static class News { String newsId, channelId, title, imageUrl, webUrl; int pageView; long createdAt; }

    static class Address {
        String addressId, userId, receiverName, receiverTelephone, provId, cityId, areaId, pcaDesc, detail;
        /** 1 the default address, 2 another one. */
        int acquiescent;
    }

    static class CartLine { String shoppingCartId, userId, goodsPackageId; int count; }

    static class Collect { String collectId, userId, type, resourceId; long createdAt; }

    static class Order {
        String orderId, userId, receiveAddress, receiverName, receiverTelephone, expressPy, expressCode, cancelReason;
        int status, payMethod;
        long createdAt, updatedAt, payTime, shippedAt, receivedAt, completeTime, remindedAt;
        boolean deleted;
        List<Item> items = new ArrayList<>();

        BigDecimal total() {
            return items.stream().map(Item::total).reduce(BigDecimal.ZERO, BigDecimal::add);
        }

        BigDecimal preferential() {
            return items.stream().map(i -> i.preferentialPrice).reduce(BigDecimal.ZERO, BigDecimal::add);
        }

        BigDecimal courier() {
            return items.stream().map(i -> i.courierPrice).reduce(BigDecimal.ZERO, BigDecimal::add);
        }

        BigDecimal realPrice() {
            return total().subtract(preferential()).add(courier());
        }

        int count() {
            return items.stream().mapToInt(i -> i.count).sum();
        }
    }

    static class Item {
        String orderItemId, goodsPackageId, goodsPackageName, imageUrl, userCouponId, remark;
        int count, status = ITEM_NORMAL;
        BigDecimal unitPrice, preferentialPrice = BigDecimal.ZERO, courierPrice = BigDecimal.ZERO;

        BigDecimal total() {
            return unitPrice.multiply(BigDecimal.valueOf(count));
        }
    }

    static class Refund {
        String orderReturnId, userId, orderId, orderItemId, returnReason;
        int status;
        long createdAt;
        List<String> images = new ArrayList<>();
        /** CheckProgressEntity rows, newest first. */
        List<Progress> progress = new ArrayList<>();
    }

    static class Progress {
        String message;
        long createdAt;

        Progress(String message, long createdAt) {
            this.message = message;
            this.createdAt = createdAt;
        }
    }

    static class Express { String expressName, expressPy, expressPhone, numberPrefix; }

    /** Turns the seed's hour offsets into times, fills what the seed derives and sets the users' cart counts. */
    void init(ShopData data) {
        long now = System.currentTimeMillis();
        for (Goods g : goods) {
            g.channelId = catalog(g.catalogId).channelId;
        }
        for (Coupon c : coupons) {
            c.effectiveStartTime = now + c.effectiveStartTime * HOUR;
            c.effectiveEndTime = now + c.effectiveEndTime * HOUR;
        }
        for (Comment c : comments) {
            c.payTime = now + c.payTime * HOUR;
            c.createdAt = now + c.createdAt * HOUR;
        }
        news.forEach(n -> n.createdAt = now + n.createdAt * HOUR);
        collects.forEach(c -> c.createdAt = now + c.createdAt * HOUR);
        for (Order o : orders) {
            o.createdAt = now + o.createdAt * HOUR;
            o.updatedAt = now + o.updatedAt * HOUR;
            o.payTime = o.payTime == 0 ? 0 : now + o.payTime * HOUR;
            o.shippedAt = o.shippedAt == 0 ? 0 : now + o.shippedAt * HOUR;
            o.receivedAt = o.receivedAt == 0 ? 0 : now + o.receivedAt * HOUR;
            o.completeTime = o.completeTime == 0 ? 0 : now + o.completeTime * HOUR;
            for (Item i : o.items) {
                Goods g = goods(i.goodsPackageId);
                i.goodsPackageName = g.name;
                i.imageUrl = g.images.get(0);
            }
        }
        for (Refund r : refunds) {
            r.createdAt = now + r.createdAt * HOUR;
            r.progress.forEach(p -> p.createdAt = now + p.createdAt * HOUR);
        }
        data.users.forEach(this::countCart);
    }

    /**
     * The pictures of a comment or a return as the app sends them, a list of "data:image/...;base64," pictures (it
     * has no upload call) or of paths: each data picture is kept under a new path below folder, as a CDN would serve it.
     */
    List<String> upload(String imageLists, String folder) {
        List<String> paths = new ArrayList<>();
        for (String picture : ShopApi.ids(imageLists)) {
            paths.add(picture.startsWith("data:") ? keep(picture, folder + "/" + newId()) : picture);
        }
        return paths;
    }

    /** Keeps a "data:image/...;base64," picture under "/" + name + ".jpg" and answers that path. */
    String keep(String picture, String name) {
        String path = "/" + name + ".jpg";
        pictures.put(path, Base64.getDecoder().decode(picture.substring(picture.indexOf(',') + 1)));
        return path;
    }

    String newId() {
        return String.valueOf(++serial);
    }

    /** An order number: the time to the second and two more digits. */
    String newOrderId() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%02d", ++serial % 100);
    }

    Catalog catalog(String id) {
        return first(catalogs, c -> c.goodsPackageCatalogId.equals(id));
    }

    Goods goods(String id) {
        return first(goods, g -> g.goodsPackageId.equals(id));
    }

    Coupon coupon(String id) {
        return first(coupons, c -> c.couponId.equals(id));
    }

    News news(String id) {
        return first(news, n -> n.newsId.equals(id));
    }

    Order order(Account user, String orderId) {
        return first(orders, o -> !o.deleted && o.orderId.equals(orderId) && o.userId.equals(user.userId));
    }

    Collect collect(Account user, String type, String resourceId) {
        return first(collects, c -> c.userId.equals(user.userId) && c.type.equals(type) && c.resourceId.equals(resourceId));
    }

    /** The user's collectId for that goods ("1") or news ("2"), "0" when not collected or not signed in. */
    String collectId(Account user, String type, String resourceId) {
        Collect c = user == null ? null : collect(user, type, resourceId);
        return c == null ? "0" : c.collectId;
    }

    /** A JSON object of the key, value pairs, in that order. */
    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    static <T> T first(List<T> list, Predicate<T> test) {
        return list.stream().filter(test).findFirst().orElse(null);
    }

    static <T> List<T> all(List<T> list, Predicate<T> test) {
        return list.stream().filter(test).collect(Collectors.toList());
    }

    List<CartLine> cart(Account user) {
        return all(carts, c -> c.userId.equals(user.userId));
    }

    /** Keeps Account.shoppingCartCount (the app's cart badge) as the quantity in the user's cart. */
    void countCart(Account user) {
        user.shoppingCartCount = String.valueOf(cart(user).stream().mapToInt(c -> c.count).sum());
    }

    /** Adds count to the user's line of that goods, or starts one. */
    void addToCart(Account user, Goods g, int count) {
        CartLine line = first(carts, c -> c.userId.equals(user.userId) && c.goodsPackageId.equals(g.goodsPackageId));
        if (line == null) {
            line = new CartLine();
            line.shoppingCartId = newId();
            line.userId = user.userId;
            line.goodsPackageId = g.goodsPackageId;
            carts.add(0, line);
        }
        line.count += count;
        countCart(user);
    }

    boolean applies(Coupon c, Goods g) {
        return (c.channelId == null || c.channelId.equals(g.channelId))
                && (c.goodsPackageIds == null || c.goodsPackageIds.contains(g.goodsPackageId));
    }

    /** 1 usable, 2 used, 3 expired (the tabs of coupon/index). */
    int state(UserCoupon uc) {
        return uc.used ? 2 : coupon(uc.couponId).effectiveEndTime < System.currentTimeMillis() ? 3 : 1;
    }

    /** Why the user's coupon can't pay for that line of the amount, or null when it can. */
    String refusal(UserCoupon uc, Goods g, BigDecimal amount) {
        Coupon c = coupon(uc.couponId);
        if (state(uc) != 1) {
            return state(uc) == 2 ? "该优惠券已使用" : "该优惠券已过期";
        } else if (!applies(c, g)) {
            return "仅限" + c.channelName + "商品使用";
        } else if (c.effectiveStartTime > System.currentTimeMillis()) {
            return "未到使用时间";
        } else if (amount.compareTo(c.usePrice) < 0) {
            return "未满" + c.usePrice.stripTrailingZeros().toPlainString() + "元，不可使用";
        }
        return null;
    }

    /** The user's coupons that can pay for a line of goods g costing amount. */
    List<UserCoupon> usable(Account user, Goods g, BigDecimal amount) {
        return all(userCoupons, uc -> uc.userId.equals(user.userId) && refusal(uc, g, amount) == null);
    }

    UserCoupon give(Account user, Coupon c) {
        UserCoupon uc = new UserCoupon();
        uc.userCouponId = newId();
        uc.userId = user.userId;
        uc.couponId = c.couponId;
        userCoupons.add(0, uc);
        return uc;
    }

    /** An unpaid order is closed 24 hours after it was made (OrderDetailActivity counts down to it). */
    void closeOverdue() {
        long now = System.currentTimeMillis();
        for (Order o : orders) {
            if (o.status == UNPAID && o.createdAt + 24 * HOUR <= now) {
                giveBack(o, CLOSED);
            }
        }
    }

    /** Ends an unpaid order: its stock and coupons come back. */
    void giveBack(Order o, int status) {
        for (Item i : o.items) {
            Goods g = goods(i.goodsPackageId);
            g.inventory += i.count;
            UserCoupon uc = first(userCoupons, u -> u.userCouponId.equals(i.userCouponId));
            if (uc != null) {
                uc.used = false;
            }
        }
        o.status = status;
        o.updatedAt = System.currentTimeMillis();
    }

    void paid(Order o, int payMethod) {
        o.status = TO_SHIP;
        o.payMethod = payMethod;
        o.payTime = o.updatedAt = System.currentTimeMillis();
        o.items.forEach(i -> goods(i.goodsPackageId).sellCount += i.count);
    }

    /** The shop's side: ships a paid order with the next express company and a new number. */
    String ship(String orderId) {
        Order o = first(orders, x -> x.orderId.equals(orderId) && x.status == TO_SHIP);
        if (o == null) {
            return null;
        }
        Express e = expressCompanies.get(shipped++ % expressCompanies.size());
        o.expressPy = e.expressPy;
        o.expressCode = e.numberPrefix + String.format("%010d", (Math.abs((long) orderId.hashCode()) * 100 + shipped) % 10_000_000_000L);
        o.status = SHIPPED;
        o.shippedAt = o.updatedAt = System.currentTimeMillis();
        return o.expressCode;
    }

    Express express(String py) {
        return first(expressCompanies, e -> e.expressPy.equals(py));
    }

    /** The tracking steps of a shipped order so far, newest first, as kuaidi100 gives them (ExpressBean). */
    List<Map<String, Object>> track(Order o) {
        Express e = express(o.expressPy);
        String[] place = o.receiveAddress.split(" ");
        String city = place.length > 1 ? place[1] : "目的地";
        String area = place.length > 2 ? place[2].replaceAll("^(.+?[区县市]).*$", "$1") : city;
        String[][] steps = {
                {"0", "【浙江省杭州市】" + e.expressName + " 已揽收，揽投员：王师傅 13512345678"},
                {"4", "【杭州转运中心】快件已发往 " + city + "转运中心"},
                {"20", "【" + city + "转运中心】快件已到达 " + city + "转运中心"},
                {"26", "【" + city + "转运中心】快件已发往 " + area + "营业点"},
                {"40", "【" + area + "营业点】快件正在派送中，派件员：李师傅 13698765432，请保持电话畅通"}};
        long now = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String[] step : steps) {
            long at = o.shippedAt + Long.parseLong(step[0]) * HOUR;
            if (at <= now && (o.receivedAt == 0 || at < o.receivedAt)) {
                rows.add(0, row(format.format(new Date(at)), step[1]));
            }
        }
        if (o.receivedAt != 0) {
            rows.add(0, row(format.format(new Date(o.receivedAt)), "【" + area + "营业点】快件已签收，签收人：本人，感谢使用" + e.expressName + "，期待再次为您服务"));
        }
        return rows;
    }

    private static Map<String, Object> row(String time, String context) {
        return map("time", time, "ftime", time, "context", context);
    }
}
