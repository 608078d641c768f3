// Stands in for the shop's API server (https://api.shop.example/api): the cart and the addresses.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static shopserver.ShopStore.all;
import static shopserver.ShopStore.first;
import static shopserver.ShopStore.map;

/** CartPresenter, HomepagePresenter/GoodsPresenter/GoodsDetailPresenter (add to cart), OrderPresenter (buy again), AddressPresenter, AddAddressPresenter. */
class CartApi {

    private final ShopStore shop;

    CartApi(ShopServer server) {
        shop = server.data.shop;
        server.registerForUser("shoppingCart/create", this::add);
        server.registerForUser("shoppingCart/creates", this::addAll);
        server.registerForUser("shoppingCart/index", this::cart);
        server.registerForUser("shoppingCart/deleteBatch", this::delete);
        server.registerForUser("address/index", this::addresses);
        server.registerForUser("address/insert", this::insertAddress);
        server.registerForUser("address/update", this::updateAddress);
        server.registerForUser("address/delete", this::deleteAddress);
    }

    /** goodsPackageId, count: adds to the user's line of that goods. Stock is checked when the order is made. */
    private Reply add(Account user, Map<String, String> form) {
        ShopStore.Goods g = shop.goods(form.get("goodsPackageId"));
        int count = Integer.parseInt(form.get("count"));
        if (g == null) {
            return Reply.fail("商品不存在或已下架");
        } else if (g.inventory == 0) {
            return Reply.fail("该商品已售罄");
        } else if (count < 1) {
            return Reply.fail("请选择商品数量");
        }
        shop.addToCart(user, g, count);
        return Reply.ok("添加成功", null);
    }

    /** shoppingCarts: a JSON array of an order's items (goodsPackageId, count): buy again what is in stock. */
    private Reply addAll(Account user, Map<String, String> form) {
        int added = 0;
        for (JsonObject item : new Gson().fromJson(form.get("shoppingCarts"), JsonObject[].class)) {
            ShopStore.Goods g = shop.goods(item.get("goodsPackageId").getAsString());
            if (g != null && g.inventory > 0) {
                shop.addToCart(user, g, Math.max(1, item.has("count") ? item.get("count").getAsInt() : 1));
                added++;
            }
        }
        return added == 0 ? Reply.fail("商品已售罄，无法加入购物车") : Reply.ok("已加入购物车", null);
    }

    /** The user's cart (bean CartBean): count is the quantity in it; a line out of stock comes unchecked (2). */
    private Reply cart(Account user, Map<String, String> form) {
        List<ShopStore.CartLine> lines = shop.cart(user);
        if (lines.isEmpty()) {
            return Reply.empty("购物车空空如也");
        }
        return Reply.ok(map("count", user.shoppingCartCount, "goodsPackageList", lines.stream().map(line -> {
            ShopStore.Goods g = shop.goods(line.goodsPackageId);
            return map("shoppingCartId", line.shoppingCartId, "goodsPackageId", g.goodsPackageId, "channelId", g.channelId,
                    "name", g.name, "introduce", g.introduce, "imageUrl", g.images.get(0), "currentPrice", g.currentPrice,
                    "totalCount", line.count, "inventory", g.inventory, "checked", g.inventory > 0 ? 1 : 2,
                    "courierPrice", g.courierPrice, "couponCount",
                    shop.usable(user, g, g.currentPrice.multiply(BigDecimal.valueOf(Math.min(line.count, g.inventory)))).size());
        }).collect(Collectors.toList())));
    }

    /** shoppingCartIds: a JSON array of the user's lines. */
    private Reply delete(Account user, Map<String, String> form) {
        List<String> ids = ShopApi.ids(form.get("shoppingCartIds"));
        if (!shop.carts.removeIf(c -> c.userId.equals(user.userId) && ids.contains(c.shoppingCartId))) {
            return Reply.fail("购物车里没有这些商品");
        }
        shop.countCart(user);
        return Reply.ok("删除成功", null);
    }

    /** page: the default address first, then the newest. */
    private Reply addresses(Account user, Map<String, String> form) {
        return Reply.page(all(shop.addresses, a -> a.userId.equals(user.userId)).stream()
                .sorted(Comparator.comparingInt(a -> a.acquiescent == 1 ? 0 : 1))
                .map(CartApi::addressRow).collect(Collectors.toList()), form);
    }

    /** An address as bean Address. */
    static Map<String, Object> addressRow(ShopStore.Address a) {
        return map("addressId", a.addressId, "receiverName", a.receiverName, "receiverTelephone", a.receiverTelephone,
                "provId", a.provId, "cityId", a.cityId, "areaId", a.areaId, "pcaDesc", a.pcaDesc, "detail", a.detail,
                "acquiescent", a.acquiescent);
    }

    /** receiverName, receiverTelephone, provId, cityId, areaId, pcaDesc, detail, acquiescent (1 default, 2 not). */
    private Reply insertAddress(Account user, Map<String, String> form) {
        ShopStore.Address a = new ShopStore.Address();
        a.addressId = shop.newId();
        a.userId = user.userId;
        Reply refusal = fill(user, a, form);
        if (refusal != null) {
            return refusal;
        }
        shop.addresses.add(0, a);
        if (first(shop.addresses, x -> x.userId.equals(user.userId) && x.acquiescent == 1) == null) {
            a.acquiescent = 1;
        }
        return Reply.ok("添加成功", addressRow(a));
    }

    /** addressId and the fields of insert; also how the list makes an address the default one. */
    private Reply updateAddress(Account user, Map<String, String> form) {
        ShopStore.Address a = first(shop.addresses, x -> x.userId.equals(user.userId) && x.addressId.equals(form.get("addressId")));
        if (a == null) {
            return Reply.fail("地址不存在");
        }
        Reply refusal = fill(user, a, form);
        return refusal != null ? refusal : Reply.ok("修改成功", addressRow(a));
    }

    /** Checks the form and writes it to a; a new default address clears the old one. Answers the refusal, or null. */
    private Reply fill(Account user, ShopStore.Address a, Map<String, String> form) {
        String pca = form.get("pcaDesc");
        if (blank(form.get("receiverName"))) {
            return Reply.fail("请输入收货人姓名");
        } else if (form.get("receiverTelephone") == null || !form.get("receiverTelephone").matches("1\\d{10}")) {
            return Reply.fail("请输入正确的手机号");
        } else if (blank(pca) || "请选择".equals(pca) || blank(form.get("provId"))) {
            return Reply.fail("请选择所在地区");
        } else if (blank(form.get("detail"))) {
            return Reply.fail("请输入详细地址");
        }
        a.receiverName = form.get("receiverName").trim();
        a.receiverTelephone = form.get("receiverTelephone");
        a.provId = form.get("provId");
        a.cityId = form.get("cityId");
        a.areaId = form.get("areaId");
        a.pcaDesc = pca;
        a.detail = form.get("detail").trim();
        a.acquiescent = "1".equals(form.get("acquiescent")) ? 1 : 2;
        if (a.acquiescent == 1) {
            shop.addresses.stream().filter(x -> x.userId.equals(user.userId) && x != a).forEach(x -> x.acquiescent = 2);
        }
        return null;
    }

    /**
     * addressId, defaltAddressId (so the app spells it; the app sends none): that one becomes the default;
     * without it a deleted default passes to the newest address left.
     */
    private Reply deleteAddress(Account user, Map<String, String> form) {
        ShopStore.Address a = first(shop.addresses, x -> x.userId.equals(user.userId) && x.addressId.equals(form.get("addressId")));
        if (a == null) {
            return Reply.fail("地址不存在");
        }
        shop.addresses.remove(a);
        String next = form.get("defaltAddressId");
        ShopStore.Address heir = first(shop.addresses, x -> x.userId.equals(user.userId) && (next == null || x.addressId.equals(next)));
        if (heir != null && (next != null || a.acquiescent == 1)) {
            shop.addresses.stream().filter(x -> x.userId.equals(user.userId)).forEach(x -> x.acquiescent = x == heir ? 1 : 2);
        }
        return Reply.ok("删除成功", null);
    }

    static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
