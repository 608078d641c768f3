// Stands in for the shop's API server (https://api.shop.example/api): the home page, news, goods, comments, coupons and favourites.
package shopserver;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static shopserver.ShopStore.all;
import static shopserver.ShopStore.first;
import static shopserver.ShopStore.map;

/**
 * The browsing side of the shop: HomepagePresenter, RecommendPresenter, RecommendCollectPresenter, GoodsPresenter,
 * GoodsDetailPresenter, the comment presenter, CouponPresenter and CollectPresenter. Browsing works signed out too:
 * there the token is simply absent. The cart and the addresses are in CartApi, the orders in OrderApi.
 */
class ShopApi {

    static final String GOODS = "1", NEWS = "2";

    private final ShopData data;
    private final ShopStore shop;

    ShopApi(ShopServer server) {
        data = server.data;
        shop = data.shop;
        shop.init(data);
        new CartApi(server);
        server.register("home/index", this::home);
        server.register("news/index", this::newsList);
        server.registerForUser("news/newsCollect", this::newsCollect);
        server.register("goodsPackageCatalog/index", this::catalogs);
        server.register("goodsPackage/index", this::goodsList);
        server.register("goodsPackage/show", this::goodsDetail);
        server.register("comment/index", this::comments);
        server.register("comment/findCount", this::commentCount);
        server.register("coupon/goodsPackageCoupon", this::goodsCoupons);
        server.registerForUser("coupon/getCoupon", this::getCoupon);
        server.registerForUser("coupon/index", this::myCoupons);
        server.registerForUser("coupon/create", this::redeem);
        server.registerForUser("collect/insert", this::collect);
        server.registerForUser("collect/delete", this::uncollect);
        server.registerForUser("collect/index", this::collects);
    }

    /** The signed-in user when the form has a known token, else null (a guest). */
    private Account viewer(Map<String, String> form) {
        return data.byToken(form.get("token"));
    }

    /** token (optional): banners, channels (type 1 goods, 2 news, 3 web page, 4 all goods) and the ten best sellers. */
    private Reply home(Map<String, String> form) {
        List<Map<String, Object>> rank = shop.goods.stream().sorted(Comparator.comparingInt((ShopStore.Goods g) -> -g.sellCount))
                .limit(10).map(g -> goodsRow(g, viewer(form))).collect(Collectors.toList());
        return Reply.ok(map("bannerList", shop.banners, "channelList", shop.channels, "goodsPackageList", rank));
    }

    /** token (optional), channelId (absent: every news channel), page: newest first. */
    private Reply newsList(Map<String, String> form) {
        String channelId = form.get("channelId");
        Account user = viewer(form);
        return Reply.page(shop.news.stream().filter(n -> channelId == null || channelId.equals(n.channelId))
                .sorted(Comparator.comparingLong((ShopStore.News n) -> -n.createdAt))
                .map(n -> map("newsId", n.newsId, "title", n.title, "imageUrl", n.imageUrl, "webUrl", n.webUrl,
                        "pageView", String.valueOf(n.pageView), "createdAt", n.createdAt,
                        "collectId", shop.collectId(user, NEWS, n.newsId)))
                .collect(Collectors.toList()), form);
    }

    /** newsId: whether the user collected the article, as RecommendWebViewActivity reads it: the collectId, or "0". */
    private Reply newsCollect(Account user, Map<String, String> form) {
        ShopStore.News n = shop.news(form.get("newsId"));
        return n == null ? Reply.fail("资讯不存在") : Reply.ok(shop.collectId(user, NEWS, n.newsId));
    }

    /** channelId (absent: all): the catalogs of the channel's goods. */
    private Reply catalogs(Map<String, String> form) {
        String channelId = form.get("channelId");
        return Reply.ok(all(shop.catalogs, c -> channelId == null || channelId.equals(c.channelId)).stream()
                .map(c -> map("goodsPackageCatalogId", c.goodsPackageCatalogId, "name", c.name)).collect(Collectors.toList()));
    }

    /**
     * token (optional), channelId (absent: all channels), goodsPackageCatalogId (absent or "0": all), sortType
     * (absent: the shop's order, 1 sales, 2 price high to low, 3 price low to high), page.
     */
    private Reply goodsList(Map<String, String> form) {
        String channelId = form.get("channelId");
        String catalogId = form.get("goodsPackageCatalogId");
        List<ShopStore.Goods> list = all(shop.goods, g -> (channelId == null || channelId.equals(g.channelId))
                && (catalogId == null || "0".equals(catalogId) || catalogId.equals(g.catalogId)));
        String sort = String.valueOf(form.get("sortType"));
        if ("1".equals(sort)) {
            list.sort(Comparator.comparingInt(g -> -g.sellCount));
        } else if ("2".equals(sort)) {
            list.sort(Comparator.comparing((ShopStore.Goods g) -> g.currentPrice).reversed());
        } else if ("3".equals(sort)) {
            list.sort(Comparator.comparing(g -> g.currentPrice));
        }
        Account user = viewer(form);
        return Reply.page(list.stream().map(g -> goodsRow(g, user)).collect(Collectors.toList()), form);
    }

    /** A goods in a list (bean GoodsEntity). */
    Map<String, Object> goodsRow(ShopStore.Goods g, Account user) {
        return map("goodsPackageId", g.goodsPackageId, "channelId", g.channelId, "name", g.name, "introduce", g.introduce,
                "imageUrl", g.images.get(0), "currentPrice", g.currentPrice, "originalPrice", g.originalPrice,
                "courierPrice", g.courierPrice, "sellCount", g.sellCount, "inventory", g.inventory,
                "collectId", shop.collectId(user, GOODS, g.goodsPackageId));
    }

    /** token (optional), goodsPackageId: the whole goods page. */
    private Reply goodsDetail(Map<String, String> form) {
        ShopStore.Goods g = shop.goods(form.get("goodsPackageId"));
        if (g == null) {
            return Reply.fail("商品不存在或已下架");
        }
        Map<String, Object> row = goodsRow(g, viewer(form));
        ShopStore.Coupon coupon = first(offered(g), c -> true);
        List<ShopStore.Comment> comments = comments(g.goodsPackageId, 0);
        row.put("couponId", coupon == null ? "0" : coupon.couponId);
        row.put("picTextUrl", "http://h5.shop.example/goods/detail/" + g.goodsPackageId + ".html");
        row.put("videoUrl", g.videoUrl);
        row.put("goodsPackageImageList", g.images.stream()
                .map(i -> map("goodsPackageId", g.goodsPackageId, "imageUrl", i)).collect(Collectors.toList()));
        row.put("specificationList", g.specs);
        row.put("commentCount", comments.size());
        row.put("comment", comments.isEmpty() ? null : commentRow(comments.get(0)));
        row.put("shopUser", g.noService ? null : shop.serviceUser);
        return Reply.ok(row);
    }

    /** The comments of a goods of a kind (0 all, 1 good, 2 medium, 3 bad, 4 with pictures), newest first. */
    private List<ShopStore.Comment> comments(String goodsId, int type) {
        return shop.comments.stream().filter(c -> c.goodsPackageId.equals(goodsId) && (type == 0
                        || type == 1 && c.score >= 4 || type == 2 && c.score == 3 || type == 3 && c.score <= 2
                        || type == 4 && !c.images.isEmpty()))
                .sorted(Comparator.comparingLong((ShopStore.Comment c) -> -c.createdAt)).collect(Collectors.toList());
    }

    private static Map<String, Object> commentRow(ShopStore.Comment c) {
        return map("userName", c.userName, "userImage", c.userImage, "comment", c.comment, "score", c.score,
                "payTime", c.payTime, "createdAt", c.createdAt,
                "commentImages", c.images.stream().map(i -> map("imagePath", i)).collect(Collectors.toList()));
    }

    /** token, page, goodsPackageId, type (0 all, 1 good, 2 medium, 3 bad, 4 with pictures). */
    private Reply comments(Map<String, String> form) {
        return Reply.page(comments(form.get("goodsPackageId"), Integer.parseInt(form.get("type"))).stream()
                .map(ShopApi::commentRow).collect(Collectors.toList()), form);
    }

    /** token, goodsPackageId: the count of each kind, as text. */
    private Reply commentCount(Map<String, String> form) {
        String id = form.get("goodsPackageId");
        return Reply.ok(map("all", count(id, 0), "good", count(id, 1), "justSoSo", count(id, 2), "bad", count(id, 3),
                "image", count(id, 4)));
    }

    private String count(String goodsId, int type) {
        return String.valueOf(comments(goodsId, type).size());
    }

    /** The coupons the goods page offers for g: receivable, for g, not over. */
    private List<ShopStore.Coupon> offered(ShopStore.Goods g) {
        return all(shop.coupons, c -> c.receivable && shop.applies(c, g) && c.effectiveEndTime > System.currentTimeMillis());
    }

    /** A coupon as bean CouponEntity; uc is the user's copy (null: not received yet, userCouponId "0"). */
    private Map<String, Object> couponRow(ShopStore.Coupon c, ShopStore.UserCoupon uc, String reason) {
        int state = uc == null ? 1 : shop.state(uc);
        return map("couponId", c.couponId, "userCouponId", uc == null ? "0" : uc.userCouponId, "title", c.title,
                "desc", c.desc, "channelName", c.channelName, "usePrice", plain(c.usePrice),
                "preferentialPrice", plain(c.preferentialPrice), "effectiveStartTime", c.effectiveStartTime,
                "effectiveEndTime", c.effectiveEndTime, "status", state == 3 ? 2 : 1, "useStatus", state == 2 ? 2 : 1,
                "reason", reason);
    }

    static String plain(BigDecimal amount) {
        return amount.stripTrailingZeros().toPlainString();
    }

    /** token (optional), goodsPackageId: the coupons to get on the goods page; userCouponId tells the received ones. */
    private Reply goodsCoupons(Map<String, String> form) {
        ShopStore.Goods g = shop.goods(form.get("goodsPackageId"));
        if (g == null) {
            return Reply.fail("商品不存在或已下架");
        }
        Account user = viewer(form);
        return Reply.ok(offered(g).stream().map(c -> couponRow(c, user == null ? null : first(shop.userCoupons,
                uc -> uc.userId.equals(user.userId) && uc.couponId.equals(c.couponId)), null))
                .collect(Collectors.toList()));
    }

    /** couponId: one of each coupon per user; answers the new userCouponId. */
    private Reply getCoupon(Account user, Map<String, String> form) {
        ShopStore.Coupon c = shop.coupon(form.get("couponId"));
        if (c == null || !c.receivable) {
            return Reply.fail("优惠券不存在");
        } else if (c.effectiveEndTime <= System.currentTimeMillis()) {
            return Reply.fail("该优惠券已过期");
        } else if (first(shop.userCoupons, uc -> uc.userId.equals(user.userId) && uc.couponId.equals(c.couponId)) != null) {
            return Reply.fail("您已领取过该优惠券");
        }
        return Reply.ok("领取成功", shop.give(user, c).userCouponId);
    }

    /**
     * page, status (1 usable, 2 used, 3 expired); the order's coupon picker adds goodsPackageId and totalPrice (the
     * line's amount): then the usable coupons for that goods, each that can't pay for the line with its reason.
     */
    private Reply myCoupons(Account user, Map<String, String> form) {
        List<ShopStore.UserCoupon> mine = all(shop.userCoupons, uc -> uc.userId.equals(user.userId));
        String goodsId = form.get("goodsPackageId");
        if (goodsId == null) {
            int status = Integer.parseInt(form.get("status"));
            return Reply.page(mine.stream().filter(uc -> shop.state(uc) == status)
                    .map(uc -> couponRow(shop.coupon(uc.couponId), uc, null)).collect(Collectors.toList()), form);
        }
        ShopStore.Goods g = shop.goods(goodsId);
        if (g == null) {
            return Reply.fail("商品不存在或已下架");
        }
        BigDecimal amount = new BigDecimal(form.getOrDefault("totalPrice", "0"));
        return Reply.page(mine.stream().filter(uc -> shop.state(uc) == 1 && shop.applies(shop.coupon(uc.couponId), g))
                .map(uc -> couponRow(shop.coupon(uc.couponId), uc, shop.refusal(uc, g, amount))).collect(Collectors.toList()), form);
    }

    /** code: a redeem code gives its coupon, once. */
    private Reply redeem(Account user, Map<String, String> form) {
        String code = form.get("code") == null ? "" : form.get("code").trim();
        ShopStore.RedeemCode redeem = first(shop.redeemCodes, r -> r.code.equalsIgnoreCase(code));
        if (code.isEmpty()) {
            return Reply.fail("请输入兑换码");
        } else if (redeem == null) {
            return Reply.fail("兑换码无效，请检查后重新输入");
        } else if (redeem.used) {
            return Reply.fail("该兑换码已被使用");
        } else if (shop.coupon(redeem.couponId).effectiveEndTime <= System.currentTimeMillis()) {
            return Reply.fail("该兑换码已过期");
        }
        redeem.used = true;
        shop.give(user, shop.coupon(redeem.couponId));
        return Reply.ok("兑换成功，优惠券已放入您的账户", null);
    }

    /** resourceId, type ("1" goods, "2" news), resourceList (unused): answers the collectId. */
    private Reply collect(Account user, Map<String, String> form) {
        String type = form.get("type");
        String id = form.get("resourceId");
        if (GOODS.equals(type) ? shop.goods(id) == null : !NEWS.equals(type) || shop.news(id) == null) {
            return Reply.fail("收藏的内容不存在");
        }
        ShopStore.Collect c = shop.collect(user, type, id);
        if (c == null) {
            c = new ShopStore.Collect();
            c.collectId = shop.newId();
            c.userId = user.userId;
            c.type = type;
            c.resourceId = id;
            c.createdAt = System.currentTimeMillis();
            shop.collects.add(0, c);
        }
        return Reply.ok("收藏成功", c.collectId);
    }

    /** collectIds: a JSON array of the user's collectIds. */
    private Reply uncollect(Account user, Map<String, String> form) {
        List<String> ids = ids(form.get("collectIds"));
        if (!shop.collects.removeIf(c -> c.userId.equals(user.userId) && ids.contains(c.collectId))) {
            return Reply.fail("收藏不存在");
        }
        return Reply.ok("取消成功", null);
    }

    /** A JSON array of ids, or ids between commas. */
    static List<String> ids(String text) {
        if (text == null) {
            return Arrays.asList();
        }
        return text.trim().startsWith("[") ? Arrays.asList(new Gson().fromJson(text, String[].class))
                : Arrays.stream(text.split(",")).map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
    }

    /** page: the user's favourite goods and news, the last collected first (bean CollectEntity). */
    private Reply collects(Account user, Map<String, String> form) {
        return Reply.page(all(shop.collects, c -> c.userId.equals(user.userId)).stream().map(c -> {
            if (GOODS.equals(c.type)) {
                ShopStore.Goods g = shop.goods(c.resourceId);
                return map("collectId", c.collectId, "type", c.type, "resourceId", c.resourceId, "title", g.name,
                        "imageUrl", g.images.get(0), "currentPrice", g.currentPrice.toPlainString(),
                        "payCount", String.valueOf(g.sellCount));
            }
            ShopStore.News n = shop.news(c.resourceId);
            return map("collectId", c.collectId, "type", c.type, "resourceId", c.resourceId, "title", n.title,
                    "imageUrl", n.imageUrl, "webUrl", n.webUrl, "newsDate", n.createdAt, "pageView", String.valueOf(n.pageView));
        }).collect(Collectors.toList()), form);
    }
}
