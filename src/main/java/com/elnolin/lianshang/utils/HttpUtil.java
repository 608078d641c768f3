/*
 * Wraps each server call in a static method that gathers the request values into a map, signs that
 * map through encodeParams, and hands the resulting Observable to setSubscribe. The map itself is
 * never sent. Only its digest is, passed to the matching NetService method along with the same
 * values as separate arguments. setSubscribe runs the network work off the main thread, logs every
 * decoded response as pretty-printed JSON and delivers it to the caller's Observer on the Android
 * main thread. All methods share one NetService proxy built when the class loads, and checkExpress
 * signs its request by a different scheme.
 */
package com.elnolin.lianshang.utils;

import android.text.TextUtils;

import com.elnolin.lianshang.bean.Address;
import com.elnolin.lianshang.bean.AliInfoEntity;
import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.BaseHttpBean;
import com.elnolin.lianshang.bean.BusinessBillEntity;
import com.elnolin.lianshang.bean.CartBean;
import com.elnolin.lianshang.bean.CheckExpressBean;
import com.elnolin.lianshang.bean.CollectEntity;
import com.elnolin.lianshang.bean.CommentNumberEntity;
import com.elnolin.lianshang.bean.CouponCountEntity;
import com.elnolin.lianshang.bean.CouponEntity;
import com.elnolin.lianshang.bean.DeliveryBean;
import com.elnolin.lianshang.bean.DeliveryEntity;
import com.elnolin.lianshang.bean.GoodsCommentEntity;
import com.elnolin.lianshang.bean.GoodsEntity;
import com.elnolin.lianshang.bean.GoodsPackageCatalog;
import com.elnolin.lianshang.bean.HomePageHttpBean;
import com.elnolin.lianshang.bean.MessageBean;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.OrderDetailEntity;
import com.elnolin.lianshang.bean.OrderEntity;
import com.elnolin.lianshang.bean.OrderResultEntity;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.bean.PushEntity;
import com.elnolin.lianshang.bean.RecommendEntity;
import com.elnolin.lianshang.bean.RefundDetailEntity;
import com.elnolin.lianshang.bean.RefundEntity;
import com.elnolin.lianshang.bean.ScanEntity;
import com.elnolin.lianshang.bean.ShopEmployeeBean;
import com.elnolin.lianshang.bean.Team;
import com.elnolin.lianshang.bean.TeamDetailEntity;
import com.elnolin.lianshang.bean.UpdateInfo;
import com.elnolin.lianshang.bean.User;
import com.elnolin.lianshang.bean.WalletEntity;
import com.elnolin.lianshang.bean.WeChat;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends RetrofitUtil to reach getRetrofit(). Nothing here keeps instance state, so the class is
 * used through its static methods and results arrive only through the Observer each caller passes
 * in.
 */
public class HttpUtil extends RetrofitUtil {
    /**
     * Tag that setSubscribe uses when it dumps each response to the log.
     */
    public static final String TAG = LogUtil.makeLogTag(HttpUtil.class);

    /**
     * Under standard HTTP caching rules, max-age=0 marks any cached copy as immediately stale, so
     * the response has to be fetched or revalidated over the network.
     */
    protected static final String CACHE_CONTROL_NETWORK = "max-age=0";

    /**
     * 60 s × 60 min × 24 h = 86,400 seconds, one day. The int product fits well within range
     * before it is widened to long.
     */
    private static final long CACHE_STALE_SEC = 60 * 60 * 24;
    /**
     * Evaluates to "only-if-cached, max-stale=86400". By HTTP caching rules the answer must come
     * from the cache, and a copy up to one day past its freshness is still accepted. If nothing is
     * cached, the cache replies with a 504 failure rather than contacting the network.
     */
    protected static final String CACHE_CONTROL_CACHE = "only-if-cached, max-stale=" + CACHE_STALE_SEC;
    /**
     * Built once during class initialisation from RetrofitUtil.getRetrofit(), so the Retrofit
     * setup must be usable by the time any method here is first touched. Every wrapper shares this
     * one proxy.
     */
    private static final NetService service = getRetrofit().create(NetService.class);

    /**
     * Signs telephone and code. Sorted keys put code first, so telephone "123" and code "456" sign
     * the text "code=456telephone=123" plus the salt.
     */
    public static void login(String phone, String code, Observer<ModelHttpBean<User>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("telephone", phone);
        map.put("code", code);
        setSubscribe(service.login(phone, code, encodeParams(map)), subscriber);
    }

    /**
     * Password login. The signed pairs are password and telephone, in that sorted order, with no
     * token.
     */
    public static void loginByPhone(String telephone, String password, Observer<ModelHttpBean<User>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("telephone", telephone);
        map.put("password", password);
        setSubscribe(service.loginByPhone(telephone, password, encodeParams(map)), subscriber);
    }

    /**
     * The sorted keys are telephone then type. An int type of 1 is appended as "type=1" after the
     * telephone pair.
     */
    public static void sendSms(String telephone, int type, Observer<BaseBean> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("telephone", telephone);
        map.put("type", type);
        setSubscribe(service.sendSms(telephone, type, encodeParams(map)), subscriber);
    }

    /**
     * The four keys sort as code, telephone, token, type. That fixes their order in the signed
     * text regardless of the order they were put into the HashMap.
     */
    public static void verifyCode(String token, int type, String telephone, String code, Observer<BaseBean> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("type", type);
        map.put("telephone", telephone);
        map.put("code", code);
        setSubscribe(service.verifyCode(token, type, telephone, code, encodeParams(map)), subscriber);
    }

    /**
     * Only the token is signed. The reply carries a User model, the same result type as the login
     * calls.
     */
    public static void tokenLogin(String token, Observer<ModelHttpBean<User>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        setSubscribe(service.tokenLogin(token, encodeParams(map)), subscriber);
    }

    /**
     * Signs the token alone. The reply is a HomePageHttpBean rather than a ModelHttpBean wrapper.
     */
    public static void homepage(String token, Observer<HomePageHttpBean> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        setSubscribe(service.homepage(token, encodeParams(map)), subscriber);
    }

    /**
     * Each of sex, nickname and imageUrl enters the signature only when it is non-empty, while the
     * raw arguments still go to the service call unchanged. A caller updating only the nickname
     * "nick" with token "t1" signs "nickname=nicktoken=t1".
     */
    public static void updateUserInfo(String token, String sex, String nickname, String imageUrl, Observer<BaseBean> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        // Skipping empty values matters because encodeParams drops only nulls. An empty string
        // would otherwise add "sex=" to the signed text.
        if (!TextUtils.isEmpty(sex)) {
            map.put("sex", sex);
        }
        if (!TextUtils.isEmpty(nickname)) {
            map.put("nickname", nickname);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            map.put("imageUrl", imageUrl);
        }

        setSubscribe(service.updateUserInfo(token, sex, nickname, imageUrl, encodeParams(map)), subscriber);
    }

    /**
     * Same signed content as tokenLogin, a single token pair, but sent to the refresh endpoint.
     */
    public static void refresh(String token, Observer<ModelHttpBean<User>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        setSubscribe(service.refresh(token, encodeParams(map)), subscriber);
    }

    /**
     * The page number is signed under the key "page", not "pageIndex". Keys sort as page, token.
     */
    public static void getCollectList(String token, int pageIndex, Observer<PageBean<CollectEntity>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("page", pageIndex);
        setSubscribe(service.getCollectList(token, pageIndex, encodeParams(map)), subscriber);
    }

    /**
     * Keys sort as channelId, page, token. A null channelId drops out of the signature because
     * encodeParams skips nulls, yet it is still passed to the service.
     */
    public static void getRecommendList(String token, String channelId, int pageIndex, Observer<PageBean<RecommendEntity>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("channelId", channelId);
        map.put("page", pageIndex);
        setSubscribe(service.getRecommendList(token, channelId, pageIndex, encodeParams(map)), subscriber);
    }

    /**
     * resourceList is signed exactly as given, so a list-shaped value must already be serialised
     * into one string before the call.
     */
    public static void collectInsert(String token, String resourceId, String type, String resourceList, Observer<BaseHttpBean> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("resourceId", resourceId);
        map.put("type", type);
        map.put("resourceList", resourceList);
        setSubscribe(service.collectInsert(token, resourceId, type, resourceList, encodeParams(map)), subscriber);
    }

    /**
     * collectIds is one string. How several ids are joined is up to the caller, and the signature
     * covers that exact text.
     */
    public static void collectDelete(String token, String collectIds, Observer<BaseBean> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("collectIds", collectIds);
        setSubscribe(service.collectDelete(token, collectIds, encodeParams(map)), subscriber);
    }

    /**
     * The month is signed under the key "monthDate". NetService takes these arguments in a
     * different order from this method (signature third, month and type last), so any new argument
     * must follow the interface's order, not this one's.
     */
    public static void getBusinessBillList(String monthData, String token, int pageIndex, String type, Observer<PageBean<BusinessBillEntity>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("monthDate", monthData);
        map.put("token", token);
        map.put("page", pageIndex);
        map.put("type", type);
        setSubscribe(service.getBusinessBillList(token, pageIndex, encodeParams(map), monthData, type), subscriber);
    }

    /**
     * Signs billId with the token. Keys sort as billId, token.
     */
    public static void billDetail(String token, String billId, Observer<ModelHttpBean<BusinessBillEntity>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("billId", billId);
        setSubscribe(service.billDetail(token, billId, encodeParams(map)), subscriber);
    }

    /**
     * Signs the token alone. The whole cart comes back as a single CartBean model.
     */
    public static void getShoppingCartList(String token, Observer<ModelHttpBean<CartBean>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        setSubscribe(service.getShoppingCartList(token, encodeParams(map)), subscriber);
    }

    /**
     * count is an int signed as its decimal text. For example, 3 gives "count=3", which comes
     * first in sorted order ahead of goodsPackageId and token.
     */
    public static void addShoppingCart(String token, String goodsPackageId, int count, Observer<BaseBean> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("goodsPackageId", goodsPackageId);
        map.put("count", count);
        setSubscribe(service.addShoppingCart(token, goodsPackageId, count, encodeParams(map)), subscriber);
    }

    /**
     * The id is signed under the key "shoppingCarts", so the signed text reads
     * "shoppingCarts=<id>token=<token>".
     */
    public static void updateShoppingCart(String token, String shoppingCartId, Observer<BaseBean> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("shoppingCarts", shoppingCartId);
        setSubscribe(service.updateShoppingCart(token, shoppingCartId, encodeParams(map)), subscriber);
    }

    /**
     * shoppingCartIds carries the ids as a single caller-built string, and the signature covers it
     * verbatim.
     */
    public static void deleteShoppingCart(String token, String shoppingCartIds, Observer<BaseBean> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("shoppingCartIds", shoppingCartIds);
        setSubscribe(service.deleteShoppingCart(token, shoppingCartIds, encodeParams(map)), subscriber);
    }

    /**
     * goodsPackageIds is signed under the key "list", which sorts before "token".
     */
    public static void getCouponCount(String token, String goodsPackageIds, Observer<ModelHttpBean<List<CouponCountEntity>>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("list", goodsPackageIds);
        setSubscribe(service.getCouponCount(token, goodsPackageIds, encodeParams(map)), subscriber);
    }

    /**
     * The five signed keys sort as goodsPackageId, page, status, token, totalPrice. A null
     * goodsPackageId or totalPrice simply drops out of the signature, while status, an int, is
     * always present.
     */
    public static void getCouponList(String token, int pageIndex, int status, String goodsPackageId, String totalPrice, Observer<PageBean<CouponEntity>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("page", pageIndex);
        map.put("status", status);
        map.put("goodsPackageId", goodsPackageId);
        map.put("totalPrice", totalPrice);
        setSubscribe(service.getCouponList(token, pageIndex, status, goodsPackageId, totalPrice, encodeParams(map)), subscriber);
    }

    /**
     * The coupon code is signed under "code", which sorts ahead of "token".
     */
    public static void addCoupon(String token, String code, Observer<BaseBean> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("code", code);
        setSubscribe(service.addCoupon(token, code, encodeParams(map)), subscriber);
    }

    /**
     * Signs the token alone. The reply is a single WalletEntity.
     */
    public static void getWallet(String token, Observer<ModelHttpBean<WalletEntity>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        setSubscribe(service.getWallet(token, encodeParams(map)), subscriber);
    }

    /**
     * The password is signed under the key "payPassword". setPayPwd and checkOldPwd build
     * identical maps and differ only in the NetService method they call.
     */
    public static void setPayPwd(String token, String pwd, Observer<BaseBean> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("payPassword", pwd);
        setSubscribe(service.setPayPwd(token, pwd, encodeParams(map)), subscriber);
    }

    public static void checkOldPwd(String token, String pwd, Observer<BaseBean> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("payPassword", pwd);
        setSubscribe(service.checkOldPayPwd(token, pwd, encodeParams(map)), subscriber);
    }

    /**
     * The token is signed only when non-empty, so a call without a session signs just
     * goodsPackageId, e.g. "goodsPackageId=42" plus the salt. The token argument is still passed
     * to the service as given.
     */
    public static void goodsDetail(String token, String goodsPackage, Observer<ModelHttpBean<GoodsEntity>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }
        map.put("goodsPackageId", goodsPackage);
        setSubscribe(service.goodsDetail(token, goodsPackage, encodeParams(map)), subscriber);
    }

    /**
     * Signs goodsPackageId and token. The reply is a plain list of CouponEntity rather than a
     * paged bean.
     */
    public static void goodsPackageCoupon(String token, String goodsPackageId, Observer<ModelHttpBean<List<CouponEntity>>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("goodsPackageId", goodsPackageId);
        setSubscribe(service.goodsPackageCoupon(token, goodsPackageId, encodeParams(map)), subscriber);
    }

    /**
     * Signs couponId and token. The reply is the untyped BaseHttpBean.
     */
    public static void getCoupon(String token, String couponId, Observer<BaseHttpBean> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("couponId", couponId);
        setSubscribe(service.getCoupon(token, couponId, encodeParams(map)), subscriber);
    }

    /**
     * Paged address list. The page is signed as "page" ahead of "token".
     */
    public static void getAddressList(String token, int page, Observer<PageBean<Address>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("page", page);
        setSubscribe(service.getAddressList(token, page, encodeParams(map)), subscriber);
    }

    /**
     * address must be non-null, because its getters run before any request is made. Each field is
     * read once for the map and once for the service arguments, and a getter returning null leaves
     * that key out of the signature. The keys sort as acquiescent, areaId, cityId, detail,
     * pcaDesc, provId, receiverName, receiverTelephone, token.
     */
    public static void addAddress(String token, Address address, Observer<ModelHttpBean<Address>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("receiverName", address.getReceiverName());
        map.put("receiverTelephone", address.getReceiverTelephone());
        map.put("provId", address.getProvId());
        map.put("cityId", address.getCityId());
        map.put("areaId", address.getAreaId());
        map.put("pcaDesc", address.getPcaDesc());
        map.put("detail", address.getDetail());
        map.put("acquiescent", address.getAcquiescent());
        map.put("token", token);
        setSubscribe(service.addAddress(address.getReceiverName(), address.getReceiverTelephone(), address.getProvId(),
                address.getCityId(), address.getAreaId(), address.getPcaDesc(), address.getDetail(), address.getAcquiescent(),
                token, encodeParams(map)), subscriber);
    }

    /**
     * Same map as addAddress plus addressId, which sorts first in the signed text. addressId is
     * also the first argument to NetService.updateAddress.
     */
    public static void updateAddress(String token, Address address, Observer<ModelHttpBean<Address>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("addressId", address.getAddressId());
        map.put("receiverName", address.getReceiverName());
        map.put("receiverTelephone", address.getReceiverTelephone());
        map.put("provId", address.getProvId());
        map.put("cityId", address.getCityId());
        map.put("areaId", address.getAreaId());
        map.put("pcaDesc", address.getPcaDesc());
        map.put("detail", address.getDetail());
        map.put("acquiescent", address.getAcquiescent());
        map.put("token", token);
        setSubscribe(service.updateAddress(address.getAddressId(), address.getReceiverName(), address.getReceiverTelephone(), address.getProvId(),
                address.getCityId(), address.getAreaId(), address.getPcaDesc(), address.getDetail(), address.getAcquiescent(),
                token, encodeParams(map)), subscriber);
    }

    /**
     * defaultId is signed under "defaltAddressId" only when non-empty, so an empty or null
     * defaultId leaves just addressId and token in the signature. The raw defaultId is passed
     * through either way.
     */
    public static void deleteAddress(String token, String deleteId, String defaultId, Observer<BaseBean> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("addressId", deleteId);
        if (!TextUtils.isEmpty(defaultId)) {
            map.put("defaltAddressId", defaultId);
        }
        setSubscribe(service.deleteAddress(token, deleteId, defaultId, encodeParams(map)), subscriber);
    }

    /**
     * payType and accountType are signed under "payMethod" and "type", and the balance password
     * under "payPassword". The sorted order is amount, payMethod, payPassword, token, type.
     */
    public static void chargeRaise(String token, String amount, int payType, int accountType, String balancePassword, Observer<ModelHttpBean<String>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("amount", amount);
        map.put("payMethod", payType);
        map.put("type", accountType);
        map.put("payPassword", balancePassword);
        setSubscribe(service.chargeRaise(token, amount, payType, accountType, balancePassword, encodeParams(map)), subscriber);
    }

    /**
     * Same keys as chargeRaise minus payMethod, sorted amount, payPassword, token, type.
     */
    public static void chargeToBack(String token, String amount, int accountType, String balancePassword, Observer<BaseBean> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("amount", amount);
        map.put("type", accountType);
        map.put("payPassword", balancePassword);
        setSubscribe(service.chargeToBack(token, amount, accountType, balancePassword, encodeParams(map)), subscriber);
    }

    /**
     * phone is signed under "telephone". Keys sort as content, telephone, token.
     */
    public static void feedBack(String token, String content, String phone, Observer<BaseBean> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("content", content);
        map.put("telephone", phone);
        setSubscribe(service.feedBack(token, content, phone, encodeParams(map)), subscriber);
    }

    /**
     * Signs channelId alone, with no token.
     */
    public static void goodsPackageCatalogIndex(String channelId, Observer<ModelHttpBean<List<GoodsPackageCatalog>>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("channelId", channelId);
        setSubscribe(service.goodsPackageCatalogIndex(channelId, encodeParams(map)), subscriber);
    }

    /**
     * catalogId is signed under "goodsPackageCatalogId". Keys sort as channelId,
     * goodsPackageCatalogId, page, sortType, token.
     */
    public static void goodsPackageIndex(String token, String channelId, String catalogId, String sortType, int page, Observer<PageBean<GoodsEntity>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("channelId", channelId);
        map.put("goodsPackageCatalogId", catalogId);
        map.put("sortType", sortType);
        map.put("page", page);
        setSubscribe(service.goodsPackageIndex(token, channelId, catalogId, sortType, page, encodeParams(map)), subscriber);
    }

    /**
     * Signs "order_no" and "token", in that order. The reply is an untyped BaseHttpBean.
     */
    public static void alipay(String token, String order_no, Observer<BaseHttpBean> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("order_no", order_no);
        setSubscribe(service.alipay(token, order_no, encodeParams(map)), subscriber);
    }

    /**
     * Same signed keys as alipay, but a different endpoint, with the reply typed as a WeChat
     * model.
     */
    public static void wxpay(String token, String order_no, Observer<ModelHttpBean<WeChat>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("order_no", order_no);
        setSubscribe(service.wxpay(token, order_no, encodeParams(map)), subscriber);
    }

    /**
     * The status is signed under "status". Keys sort as page, status, token.
     */
    public static void orderList(String token, int stauts, int page, Observer<PageBean<OrderEntity>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("status", stauts);
        map.put("page", page);
        setSubscribe(service.orderList(token, stauts, page, encodeParams(map)), subscriber);
    }

    /**
     * Paged refund list. The signed keys are page and token.
     */
    public static void orderRefundList(String token, int page, Observer<PageBean<RefundEntity>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("page", page);
        setSubscribe(service.orderRefundList(token, page, encodeParams(map)), subscriber);
    }

    /**
     * Signs orderId and token. The reply is one OrderDetailEntity.
     */
    public static void orderDetail(String token, String orderId, Observer<ModelHttpBean<OrderDetailEntity>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("orderId", orderId);
        setSubscribe(service.orderDetail(token, orderId, encodeParams(map)), subscriber);
    }

    /**
     * Signs orderReturnId with the token. The reply is one RefundDetailEntity.
     */
    public static void refundDetail(String token, String orderReturnId, Observer<ModelHttpBean<RefundDetailEntity>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("orderReturnId", orderReturnId);
        setSubscribe(service.refundDetail(token, orderReturnId, encodeParams(map)), subscriber);
    }

    /**
     * phone is signed as "receiverTelephone". The eight keys sort as expressId, invoice,
     * orderItems, orderLocation, receiveAddress, receiverName, receiverTelephone, token, and any
     * null among them drops out of the signature.
     */
    public static void addOrder(String token, String expressId, String receiveAddress, String receiverName,
                                String invoice, String orderItems, String orderLocation, String phone, Observer<ModelHttpBean<String>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("expressId", expressId);
        map.put("receiveAddress", receiveAddress);
        map.put("receiverName", receiverName);
        map.put("invoice", invoice);
        map.put("orderItems", orderItems);
        map.put("orderLocation", orderLocation);
        map.put("receiverTelephone", phone);
        setSubscribe(service.ensureOrder(token, expressId, receiveAddress, receiverName, invoice,
                orderItems, orderLocation, phone, encodeParams(map)), subscriber);
    }

    /**
     * Signs the token alone. The reply is a list of DeliveryBean.
     */
    public static void deliverList(String token, Observer<ModelHttpBean<List<DeliveryBean>>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        setSubscribe(service.deliveryList(token, encodeParams(map)), subscriber);
    }

    /**
     * Signs the token alone. The reply is a single Address.
     */
    public static void defaultAddress(String token, Observer<ModelHttpBean<Address>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        setSubscribe(service.defaultAddress(token, encodeParams(map)), subscriber);
    }

    /**
     * remindSend and ensureReceive sign the same orderId and token pair. Only the endpoint
     * differs.
     */
    public static void remindSend(String token, String orderId, Observer<BaseBean> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("orderId", orderId);
        setSubscribe(service.remindSend(token, orderId, encodeParams(map)), subscriber);
    }

    public static void ensureReceive(String token, String orderId, Observer<BaseBean> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("orderId", orderId);
        setSubscribe(service.ensureReceive(token, orderId, encodeParams(map)), subscriber);
    }

    /**
     * status is an int signed as text. Keys sort as orderId, reason, status, token, and a null
     * reason drops out.
     */
    public static void orderCancel(String token, int status, String orderId, String reason, Observer<BaseBean> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("status", status);
        map.put("orderId", orderId);
        map.put("reason", reason);
        setSubscribe(service.orderCancel(token, status, orderId, reason, encodeParams(map)), subscriber);
    }

    /**
     * Signs orderId and token, the same pair as remindSend.
     */
    public static void orderDelete(String token, String orderId, Observer<BaseBean> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("orderId", orderId);
        setSubscribe(service.orderDelete(token, orderId, encodeParams(map)), subscriber);
    }

    /**
     * payType is signed as "payMethod" and the password as "payPassword". The sorted order is
     * orderId, payMethod, payPassword, token.
     */
    public static void orderPay(String token, String orderId, int payType, String password, Observer<ModelHttpBean<String>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("orderId", orderId);
        map.put("payMethod", payType);
        map.put("payPassword", password);
        setSubscribe(service.orderPay(token, orderId, payType, password, encodeParams(map)), subscriber);
    }

    /**
     * reason is signed as "returnReason" and imageList as "imageLists". Keys sort as imageLists,
     * orderItemId, returnReason, token.
     */
    public static void refundApply(String token, String orderItemId, String reason, String imageList, Observer<BaseBean> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("orderItemId", orderItemId);
        map.put("returnReason", reason);
        map.put("imageLists", imageList);
        setSubscribe(service.refundApply(token, orderItemId, reason, imageList, encodeParams(map)), subscriber);
    }

    /**
     * Uses neither a token nor encodeParams. param is JSON object text, e.g. com "a" and num "1"
     * give {"com":"a","num":"1"}, and sign is MD5Util.encode of param followed by key then
     * customer. The same param string is both signed and sent, so changing its format changes the
     * sign with it. key is used only inside the sign and is not passed to the service.
     */
    public static void checkExpress(String com, String num, String customer, String key, Observer<CheckExpressBean> subscriber) {
        String param = "{\"com\":\"" + com + "\",\"num\":\"" + num + "\"}";
        String sign = MD5Util.encode(param + key + customer);
        setSubscribe(service.checkExpress(customer, param, sign), subscriber);
    }

    /**
     * Paged message list. The signed keys are page and token.
     */
    public static void systemInfo(String token, int page, Observer<PageBean<MessageBean>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("page", page);
        setSubscribe(service.systemInfo(token, page, encodeParams(map)), subscriber);
    }

    /**
     * Signs the token alone. The count arrives inside a BaseHttpBean.
     */
    public static void unReadCount(String token, Observer<BaseHttpBean> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        setSubscribe(service.unReadCount(token, encodeParams(map)), subscriber);
    }

    /**
     * ids comes before token both in this method's parameters and in the NetService call. It is
     * signed under "systemInfoIds".
     */
    public static void deleteInfo(String ids, String token, Observer<BaseBean> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("systemInfoIds", ids);
        setSubscribe(service.deleteInfo(ids, token, encodeParams(map)), subscriber);
    }

    /**
     * name, number and pwd are signed as alipayRealName, alipayAccount and payPassword. The sorted
     * order is alipayAccount, alipayRealName, payPassword, token.
     */
    public static void bindAlipay(String token, String name, String number, String pwd, Observer<BaseBean> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("alipayRealName", name);
        map.put("alipayAccount", number);
        map.put("payPassword", pwd);
        setSubscribe(service.bindAlipay(token, name, number, pwd, encodeParams(map)), subscriber);
    }

    /**
     * Signs the token alone. The reply is one AliInfoEntity.
     */
    public static void getAliInfo(String token, Observer<ModelHttpBean<AliInfoEntity>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        setSubscribe(service.getAliInfo(token, encodeParams(map)), subscriber);
    }

    public static void updateInfo(String channel, int device, int type, Observer<ModelHttpBean<UpdateInfo>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("channel", channel);
        map.put("device", 2);
        map.put("type", 1);
        setSubscribe(service.updateInfo(channel, device, type, encodeParams(map)), subscriber);
    }

    /**
     * Signs newsId and token. The reply is an untyped BaseHttpBean.
     */
    public static void newsCollect(String token, String newsId, Observer<BaseHttpBean> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("newsId", newsId);
        setSubscribe(service.newsCollect(token, newsId, encodeParams(map)), subscriber);
    }

    /**
     * Signs the caller-serialised list string under "list" together with the token. The reply
     * arrives as an OrderResultEntity.
     */
    public static void confirmOrder(String token, String list, Observer<ModelHttpBean<OrderResultEntity>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("list", list);
        setSubscribe(service.confirmResult(token, list, encodeParams(map)), subscriber);
    }

    /**
     * Signs orderId and token. The reply is a DeliveryEntity.
     */
    public static void getExpressInfo(String token, String orderId, Observer<ModelHttpBean<DeliveryEntity>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("orderId", orderId);
        setSubscribe(service.getExpressInfo(token, orderId, encodeParams(map)), subscriber);
    }

    /**
     * The list is signed under "shoppingCarts", the same key updateShoppingCart uses.
     */
    public static void cartBuyAgain(String token, String list, Observer<BaseBean> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("shoppingCarts", list);
        setSubscribe(service.cartBuyAgain(token, list, encodeParams(map)), subscriber);
    }

    /**
     * Signs employeeCode and token. The reply is a ShopEmployeeBean.
     */
    public static void employeeShow(String token, String employeeCode, Observer<ModelHttpBean<ShopEmployeeBean>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("employeeCode", employeeCode);
        setSubscribe(service.employeeShow(token, employeeCode, encodeParams(map)), subscriber);
    }

    /**
     * value is signed as "totalPrice" and payType as "payMethod". The sorted order is employeeId,
     * payMethod, payPassword, token, totalPrice.
     */
    public static void storeOrderPay(String token, String value, int payType, String employeeId, String password, Observer<BaseHttpBean> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("totalPrice", value);
        map.put("payMethod", payType);
        map.put("employeeId", employeeId);
        map.put("payPassword", password);
        setSubscribe(service.storeOrderPay(token, value, payType, employeeId, password, encodeParams(map)), subscriber);
    }

    /**
     * The card code is signed under the key "password", not "code".
     */
    public static void useGiftCard(String token, String code, Observer<BaseBean> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("password", code);
        setSubscribe(service.useGiftCard(token, code, encodeParams(map)), subscriber);
    }

    /**
     * Signs no token. parentCode is signed as "inviteCode" and password as "loginPassword", sorted
     * code, inviteCode, loginPassword, telephone. A null parentCode drops out of the signature.
     */
    public static void userReg(String phone, String code, String parentCode, String password, Observer<ModelHttpBean<User>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("telephone", phone);
        map.put("code", code);
        map.put("inviteCode", parentCode);
        map.put("loginPassword", password);
        setSubscribe(service.userReg(phone, code, parentCode, password, encodeParams(map)), subscriber);
    }

    /**
     * Paged by page number, yet the reply is typed ModelHttpBean<Team> rather than PageBean.
     */
    public static void getMyTeam(String token, int page, Observer<ModelHttpBean<Team>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("page", page);
        setSubscribe(service.getMyTeam(token, page, encodeParams(map)), subscriber);
    }

    /**
     * Keys sort as page, token, userId.
     */
    public static void teamDetail(String token, String userId, int page, Observer<PageBean<TeamDetailEntity>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("userId", userId);
        map.put("page", page);
        setSubscribe(service.teamDetail(token, userId, page, encodeParams(map)), subscriber);
    }

    /**
     * Signs the token alone. The reply is a plain BaseBean.
     */
    public static void toCashCheck(String token, Observer<BaseBean> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        setSubscribe(service.toCashCheck(token, encodeParams(map)), subscriber);
    }

    /**
     * Signs the token alone. The reply is a list of PushEntity.
     */
    public static void pushIndex(String token, Observer<ModelHttpBean<List<PushEntity>>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        setSubscribe(service.pushIndex(token, encodeParams(map)), subscriber);
    }

    /**
     * type and derail are ints, and the keys sort as derail, token, type. For example, type 1 and
     * derail 0 sign "derail=0token=...type=1".
     */
    public static void pushSwitch(String token, int type, int derail, Observer<BaseBean> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("type", type);
        map.put("derail", derail);
        setSubscribe(service.pushSwitch(token, type, derail, encodeParams(map)), subscriber);
    }

    /**
     * value is a double and enters the signature through its Double text, so 10 is signed as
     * "money=10.0" and 0.1 as "money=0.1". The service receives the double itself.
     */
    public static void getQrCodeInfo(String token, double value, Observer<ModelHttpBean<ScanEntity>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("money", value);
        setSubscribe(service.getQrCodeInfo(token, value, encodeParams(map)), subscriber);
    }

    /**
     * The QR id is signed under "qrId". Keys sort as qrId, token.
     */
    public static void getScanOverInfo(String token, String qrCodeId, Observer<ModelHttpBean<ScanEntity>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("qrId", qrCodeId);
        setSubscribe(service.getScanOverInfo(token, qrCodeId, encodeParams(map)), subscriber);
    }

    /**
     * Keys sort as money, qrId, token. money follows the same Double-to-text rule as
     * getQrCodeInfo.
     */
    public static void updateQrCodeMoney(String token, String qrCodeId, double value, Observer<BaseBean> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("qrId", qrCodeId);
        map.put("money", value);
        setSubscribe(service.updateQrcodeMoney(token, qrCodeId, value, encodeParams(map)), subscriber);
    }

    /**
     * Same three signed pairs as updateQrCodeMoney, sent to a different endpoint, with a String
     * payload in the reply.
     */
    public static void qrCodeCreatePay(String token, String qrCodeId, double value, Observer<ModelHttpBean<String>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("qrId", qrCodeId);
        map.put("money", value);
        setSubscribe(service.qrcodeCreatePay(token, qrCodeId, value, encodeParams(map)), subscriber);
    }

    /**
     * password and payType are signed as payPassword and payMethod, sorted payId, payMethod,
     * payPassword, token. The service argument order is payId, password, payType.
     */
    public static void qrCodePay(String token, String payId, String password, int payType, Observer<ModelHttpBean<String>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("payId", payId);
        map.put("payPassword", password);
        map.put("payMethod", payType);
        setSubscribe(service.qrcodePay(token, payId, password, payType, encodeParams(map)), subscriber);
    }

    /**
     * url is signed as "imageLists" and score is an int. Keys sort as comment, imageLists,
     * orderId, score, token.
     */
    public static void goodsComment(String token, String orderId, String comment, int score, String url, Observer<ModelHttpBean<String>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("orderId", orderId);
        map.put("comment", comment);
        map.put("score", score);
        map.put("imageLists", url);
        setSubscribe(service.goodsComment(token, orderId, comment, score, url, encodeParams(map)), subscriber);
    }

    /**
     * Keys sort as goodsPackageId, page, token, type. The service takes page before
     * goodsPackageId.
     */
    public static void getComment(String token, int page, String goodsPackageId, int type, Observer<PageBean<GoodsCommentEntity>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("goodsPackageId", goodsPackageId);
        map.put("type", type);
        map.put("page", page);
        setSubscribe(service.getComment(token, page, goodsPackageId, type, encodeParams(map)), subscriber);
    }

    /**
     * Signs goodsPackageId and token. The reply is a CommentNumberEntity.
     */
    public static void getCommentNumber(String token, String goodsPackageId, Observer<ModelHttpBean<CommentNumberEntity>> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("goodsPackageId", goodsPackageId);
        setSubscribe(service.getCommentNumber(token, goodsPackageId, encodeParams(map)), subscriber);
    }

    /**
     * Passwords are signed under oldLoginPassword and newLoginPassword, which sort with the new
     * one first.
     */
    public static void editLoginPwd(String token, String oldPwd, String newPwd, Observer<BaseBean> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("oldLoginPassword", oldPwd);
        map.put("newLoginPassword", newPwd);
        setSubscribe(service.editLoginPwd(token, oldPwd, newPwd, encodeParams(map)), subscriber);
    }

    /**
     * Signs no token. Only the phone and the new password are signed, sorted newLoginPassword,
     * telephone.
     */
    public static void forgetPwd(String phone, String newPwd, Observer<BaseBean> subscriber) {
        Map<String, Object> map = new HashMap<>();
        map.put("telephone", phone);
        map.put("newLoginPassword", newPwd);
        setSubscribe(service.forgetPwd(phone, newPwd, encodeParams(map)), subscriber);
    }

    // Signature: MD5 of the sorted non-null key=value pairs followed by the salt
    private static String encodeParams(Map<String, Object> map) {
        // Pairs are concatenated with no separator between them, so {page=2, token=t1} becomes
        // "page=2token=t1" before the salt is added.
        StringBuilder result = new StringBuilder();
        // The keys are copied into a list so they can be sorted. HashMap iteration order is
        // unspecified, so without sorting the same parameters could yield different digests.
        List<String> list = new ArrayList<>(map.keySet());
        // Natural String order compares UTF-16 code units, so uppercase letters sort before
        // lowercase ones, as in "alipayAccount" before "alipayRealName".
        Collections.sort(list);
        for (String key : list) {
            // A null value drops both key and value, while an empty string still contributes
            // "key=". Callers that want an optional field left out must not put it, or must put
            // null.
            if (map.get(key) != null) {
                // append(Object) goes through String.valueOf, so ints appear as decimal text and
                // doubles in Double.toString form, such as 10.0.
                result.append(key).append("=").append(map.get(key));
            }
        }
        // The fixed salt is appended after all pairs, so an empty map signs the salt alone.
        return MD5Util.GetMD5Code(result + "YOUR_SIGN_SALT");
    }

    /**
     * Callers never get the Observable back, so cancelling is possible only through the Disposable
     * handed to the Observer's onSubscribe.
     */
    private static <T> void setSubscribe(Observable<T> service, Observer<T> subscriber) {
        // subscribeOn puts the subscription, and so the network call, on a background scheduler.
        // observeOn then moves every onNext, onError and onComplete to the Android main thread, so
        // the Observer can touch views directly.
        service.subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<T>() {
                    // The predicate serves only for logging. It returns true for every item, so
                    // nothing is dropped, and since it sits after observeOn the JSON conversion
                    // runs on the main thread.
                    @Override
                    public boolean test(@NonNull T response) throws Exception {
                        // A new pretty-printing Gson is built for each response. If serialising
                        // the response throws, RxJava catches the exception and sends it to the
                        // Observer's onError instead of delivering the item.
                        Gson gson = new GsonBuilder()
                                .setPrettyPrinting()
                                .create();
                        LogUtil.d(TAG, gson.toJson(response));
                        return true;
                    }
                })
                .subscribe(subscriber);
    }

}
