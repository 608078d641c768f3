/*
 * Declares the app's HTTP API as a Retrofit service. Each method maps to one form-encoded POST
 * endpoint: its @Field parameters become the request body, and the reply comes back as an RxJava
 * Observable of a response bean. Relative paths resolve against the base URL of whatever Retrofit
 * instance builds this interface. The courier query path is an absolute URL, so that call goes
 * straight to its own host instead. Every method sends a sign field and most also send a token
 * field, so callers need both values ready before calling. The interface keeps no state of its
 * own.
 */
package com.elnolin.lianshang.utils;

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

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Response types follow a pattern. BaseBean and BaseHttpBean carry no typed payload.
 * ModelHttpBean<T> wraps one object or list. Every PageBean<T> call takes an int page field, so
 * the caller drives paging by changing that number. Collections such as cart items, order items,
 * image lists or id sets go out as one pre-built String field, and the caller must serialize them
 * first. Money is sent as a String in the amount and totalPrice fields but as a double in the
 * QR-code calls. Changing a parameter's type changes how its value is written into the form body.
 */
public interface NetService {
    /**
     * 发送短信
     */
    @FormUrlEncoded
    @POST("verifCode/getVerfiCode")
    Observable<BaseBean> sendSms(@Field("telephone") String telephone, @Field("type") int type, @Field("sign") String sign);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("login/regByPhone")
    Observable<ModelHttpBean<User>> userReg(@Field("telephone") String telephone, @Field("code") String code, @Field("inviteCode") String inviteCode, @Field("loginPassword") String loginPassword, @Field("sign") String sign);

    /**
     * 密码登陆
     */
    @FormUrlEncoded
    @POST("login/loginByPassword ")
    Observable<ModelHttpBean<User>> loginByPhone(@Field("telephone") String telephone, @Field("password") String password, @Field("sign") String sign);

    /**
     * 通过token登陆
     */
    @FormUrlEncoded
    @POST("login/loginByToken")
    Observable<ModelHttpBean<User>> tokenLogin(@Field("token") String token, @Field("sign") String sign);

    /**
     * 验证码登陆
     */
    @FormUrlEncoded
    @POST("login/loginByPhone")
    Observable<ModelHttpBean<User>> login(@Field("telephone") String telephone, @Field("code") String code, @Field("sign") String sign);

    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @POST("user/retrieveLoginPassword")
    Observable<BaseBean> forgetPwd(@Field("telephone") String telephone, @Field("newLoginPassword") String newPassword, @Field("sign") String sign);

    /**
     * 修改登录密码
     */
    @FormUrlEncoded
    @POST("user/editLoginPassword")
    Observable<BaseBean> editLoginPwd(@Field("token") String token, @Field("oldLoginPassword") String oldPrd, @Field("newLoginPassword") String newPwd, @Field("sign") String sign);

    /**
     * 首页
     */
    @FormUrlEncoded
    @POST("home/index")
    Observable<HomePageHttpBean> homepage(@Field("token") String token, @Field("sign") String sign);

    /**
     * 首页新闻列表
     */
    @FormUrlEncoded
    @POST("news/index")
    Observable<PageBean<RecommendEntity>> getRecommendList(@Field("token") String token, @Field("channelId") String channelId, @Field("page") int page, @Field("sign") String sign);

    /**
     * 验证验证码
     */
    @FormUrlEncoded
    @POST("verifCode/verfiCode")
    Observable<BaseBean> verifyCode(@Field("token") String token, @Field("type") int type, @Field("telephone") String telephone, @Field("code") String code, @Field("sign") String sign);

    /**
     * 所有分类
     */
    @FormUrlEncoded
    @POST("goodsPackageCatalog/index")
    Observable<ModelHttpBean<List<GoodsPackageCatalog>>> goodsPackageCatalogIndex(@Field("channelId") String channelId, @Field("sign") String sign);

    /**
     * 地址列表
     */
    @FormUrlEncoded
    @POST("address/index")
    Observable<PageBean<Address>> getAddressList(@Field("token") String token, @Field("page") int page, @Field("sign") String sign);

    /**
     * 根据分类获取商品列表
     */
    @FormUrlEncoded
    @POST("goodsPackage/index")
    Observable<PageBean<GoodsEntity>> goodsPackageIndex(@Field("token") String token, @Field("channelId") String channelId, @Field("goodsPackageCatalogId") String goodsPackageCatalogId,
                                                        @Field("sortType") String sortType, @Field("page") int page, @Field("sign") String sign);

    /**
     * 获取商品详情
     */
    @FormUrlEncoded
    @POST("goodsPackage/show")
    Observable<ModelHttpBean<GoodsEntity>> goodsDetail(@Field("token") String token, @Field("goodsPackageId") String goodsPackageId, @Field("sign") String sign);

    /**
     * 公司快递列表
     */
    @FormUrlEncoded
    @POST("express/list")
    Observable<ModelHttpBean<List<DeliveryBean>>> deliveryList(@Field("token") String token, @Field("sign") String sign);

    /**
     * 添加收货地址
     */
    @FormUrlEncoded
    @POST("address/insert")
    Observable<ModelHttpBean<Address>> addAddress(@Field("receiverName") String receiverName, @Field("receiverTelephone") String telephone, @Field("provId") String provId, @Field("cityId") String cityId,
                                                  @Field("areaId") String areaId, @Field("pcaDesc") String areaDesc, @Field("detail") String detail,
                                                  @Field("acquiescent") int isaccquiescent,
                                                  @Field("token") String token, @Field("sign") String sign);

    /**
     * 修改地址信息
     */
    @FormUrlEncoded
    @POST("address/update")
    Observable<ModelHttpBean<Address>> updateAddress(@Field("addressId") String addressId, @Field("receiverName") String receiverName, @Field("receiverTelephone") String telephone, @Field("provId") String provId, @Field("cityId") String cityId,
                                                     @Field("areaId") String areaId, @Field("pcaDesc") String areaDesc, @Field("detail") String detail,
                                                     @Field("acquiescent") int isaccquiescent,
                                                     @Field("token") String token, @Field("sign") String sign);

    /**
     * 删除地址
     */
    @FormUrlEncoded
    @POST("address/delete")
    Observable<BaseBean> deleteAddress(@Field("token") String token, @Field("addressId") String addressId, @Field("defaltAddressId") String defaltId, @Field("sign") String sign);

    /**
     * 获取默认地址
     */
    @FormUrlEncoded
    @POST("address/acquiescent")
    Observable<ModelHttpBean<Address>> defaultAddress(@Field("token") String token, @Field("sign") String sign);

    /**
     * 获取优惠劵列表
     */
    @FormUrlEncoded
    @POST("coupon/index")
    Observable<PageBean<CouponEntity>> getCouponList(@Field("token") String token, @Field("page") int page, @Field("status") int status, @Field("goodsPackageId") String goodsPackageId, @Field("totalPrice") String totalPrice, @Field("sign") String sign);

    /**
     * 获取优惠劵
     */
    @FormUrlEncoded
    @POST("coupon/getCoupon")
    Observable<BaseHttpBean> getCoupon(@Field("token") String token, @Field("couponId") String couponId, @Field("sign") String sign);

    /**
     * 选中的优惠劵可用的数量, voucherItems
     */
    @FormUrlEncoded
    @POST("coupon/availableCount")
    Observable<ModelHttpBean<List<CouponCountEntity>>> getCouponCount(@Field("token") String token, @Field("list") String voucherItems, @Field("sign") String sign);

    /**
     * 获取商品的优惠劵
     */
    @FormUrlEncoded
    @POST("coupon/goodsPackageCoupon")
    Observable<ModelHttpBean<List<CouponEntity>>> goodsPackageCoupon(@Field("token") String token, @Field("goodsPackageId") String goodsPackageId, @Field("sign") String sign);

    /**
     * 添加优惠劵
     */
    @FormUrlEncoded
    @POST("coupon/create")
    Observable<BaseBean> addCoupon(@Field("token") String token, @Field("code") String code, @Field("sign") String sign);

    /**
     * 订单列表
     */
    @FormUrlEncoded
    @POST("order/index")
    Observable<PageBean<OrderEntity>> orderList(@Field("token") String token, @Field("status") int status, @Field("page") int page, @Field("sign") String sign);

    /**
     * 确认商品信息
     */
    @FormUrlEncoded
    @POST("order/confirmOrder")
    Observable<ModelHttpBean<OrderResultEntity>> confirmResult(@Field("token") String token, @Field("list") String object, @Field("sign") String sign);

    /**
     * 确认订单
     */
    @FormUrlEncoded
    @POST("order/create")
    Observable<ModelHttpBean<String>> ensureOrder(@Field("token") String token, @Field("expressId") String expressId, @Field("receiveAddress") String receiveAddress,
                                                  @Field("receiverName") String receiverName, @Field("invoice") String invoice, @Field("orderItems") String object,
                                                  @Field("orderLocation") String orderLocation, @Field("receiverTelephone") String receiverTelephone, @Field("sign") String sign);

    /**
     * 删除订单信息
     */
    @FormUrlEncoded
    @POST("order/delete")
    Observable<BaseBean> orderDelete(@Field("token") String token, @Field("orderId") String pkIds, @Field("sign") String sign);

    /**
     * 取消订单信息
     */
    @FormUrlEncoded
    @POST("orderCancel/create")
    Observable<BaseBean> orderCancel(@Field("token") String token, @Field("status") int status, @Field("orderId") String pkIds, @Field("reason") String content, @Field("sign") String sign);

    /**
     * 订单详情
     */
    @FormUrlEncoded
    @POST("order/detail")
    Observable<ModelHttpBean<OrderDetailEntity>> orderDetail(@Field("token") String token, @Field("orderId") String pkIds, @Field("sign") String sign);

    /**
     * 购物车列表
     */
    @FormUrlEncoded
    @POST("shoppingCart/index")
    Observable<ModelHttpBean<CartBean>> getShoppingCartList(@Field("token") String token, @Field("sign") String sign);

    /**
     * 加入购物车
     */
    @FormUrlEncoded
    @POST("shoppingCart/create")
    Observable<BaseBean> addShoppingCart(@Field("token") String token, @Field("goodsPackageId") String goodsPackageId, @Field("count") int count, @Field("sign") String sign);

    /**
     * 更新购物车
     */
    @FormUrlEncoded
    @POST("shoppingCart/update")
    Observable<BaseBean> updateShoppingCart(@Field("token") String token, @Field("shoppingCarts") String shoppingCarts, @Field("sign") String sign);

    /**
     * 删除购物车商品
     */
    @FormUrlEncoded
    @POST("shoppingCart/deleteBatch")
    Observable<BaseBean> deleteShoppingCart(@Field("token") String token, @Field("shoppingCartIds") String pkIds, @Field("sign") String sign);

    /**
     * 购物车再次购买
     */
    @FormUrlEncoded
    @POST("shoppingCart/creates")
    Observable<BaseBean> cartBuyAgain(@Field("token") String token, @Field("shoppingCarts") String pkIds, @Field("sign") String sign);

    /**
     * 商品评论列表
     */
    @FormUrlEncoded
    @POST("comment/index")
    Observable<PageBean<GoodsCommentEntity>> getComment(@Field("token") String token, @Field("page") int page, @Field("goodsPackageId") String goodsPackageId, @Field("type") int type, @Field("sign") String sign);

    /**
     * 商品评论数量 (goodsPackageId:商品套餐id)
     */
    @FormUrlEncoded
    @POST("comment/findCount")
    Observable<ModelHttpBean<CommentNumberEntity>> getCommentNumber(@Field("token") String token, @Field("goodsPackageId") String goodsPackageId, @Field("sign") String sign);

    /**
     * 意见反馈
     */
    @FormUrlEncoded
    @POST("feedBack/insert")
    Observable<BaseBean> feedBack(@Field("token") String token, @Field("content") String content, @Field("telephone") String telephone, @Field("sign") String sign);

    /**
     * 提交评论
     */
    @FormUrlEncoded
    @POST("comment/create")
    Observable<ModelHttpBean<String>> goodsComment(@Field("token") String token, @Field("orderId") String orderId, @Field("comment") String comment, @Field("score") int score, @Field("imageLists") String imageLists, @Field("sign") String sign);

    /**
     * 物流明细
     */
    @FormUrlEncoded
    @POST("express/lookExpress")
    Observable<ModelHttpBean<DeliveryEntity>> getExpressInfo(@Field("token") String token, @Field("orderId") String orderId, @Field("sign") String sign);

    /**
     * 查看物流
     */
    @FormUrlEncoded
    @POST("http://poll.kuaidi100.com/poll/query.do")
    Observable<CheckExpressBean> checkExpress(@Field("customer") String customer, @Field("param") String param, @Field("sign") String sign);

    /**
     * 提醒发货
     */
    @FormUrlEncoded
    @POST("order/remindSend")
    Observable<BaseBean> remindSend(@Field("token") String token, @Field("orderId") String orderId, @Field("sign") String sign);

    /**
     * 确认收货
     */
    @FormUrlEncoded
    @POST("order/confirmReceipt")
    Observable<BaseBean> ensureReceive(@Field("token") String token, @Field("orderId") String orderId, @Field("sign") String sign);

    /**
     * 订单支付
     */
    @FormUrlEncoded
    @POST("order/pay")
    Observable<ModelHttpBean<String>> orderPay(@Field("token") String token, @Field("orderId") String orderId, @Field("payMethod") int payMethod,
                                               @Field("payPassword") String payPassword, @Field("sign") String sign);

    /**
     * 退货申请
     */
    @FormUrlEncoded
    @POST("orderReturn/create")
    Observable<BaseBean> refundApply(@Field("token") String token, @Field("orderItemId") String orderItemId, @Field("returnReason") String returnReason,
                                     @Field("imageLists") String imageLists, @Field("sign") String sign);

    /**
     * 退货订单详情
     */
    @FormUrlEncoded
    @POST("orderReturn/detail")
    Observable<ModelHttpBean<RefundDetailEntity>> refundDetail(@Field("token") String token, @Field("orderReturnId") String orderReturnId, @Field("sign") String sign);

    /**
     * 退货列表
     */
    @FormUrlEncoded
    @POST("orderReturn/index")
    Observable<PageBean<RefundEntity>> orderRefundList(@Field("token") String token, @Field("page") int page, @Field("sign") String sign);

    /**
     * 更新个人信息
     */
    @FormUrlEncoded
    @POST("user/update")
    Observable<BaseBean> updateUserInfo(@Field("token") String token, @Field("sex") String sex, @Field("nickname") String nickname, @Field("imageUrl") String imageUrl, @Field("sign") String sign);

    /**
     * 版本更新
     */
    @FormUrlEncoded
    @POST("version/updateVersion")
    Observable<ModelHttpBean<UpdateInfo>> updateInfo(@Field("channel") String channel, @Field("device") int device, @Field("type") int type, @Field("sign") String sign);

    /**
     * 消息列表
     */
    @FormUrlEncoded
    @POST("systemInfo/index")
    Observable<PageBean<MessageBean>> systemInfo(@Field("token") String token, @Field("page") int page, @Field("sign") String sign);

    /**
     * 删除消息 systemInfoIds 集合 用，分割
     */
    @FormUrlEncoded
    @POST("systemInfo/delete")
    Observable<BaseBean> deleteInfo(@Field("systemInfoIds") String systemInfoIds, @Field("token") String token, @Field("sign") String sign);

    /**
     * 收藏列表
     */
    @FormUrlEncoded
    @POST("collect/index")
    Observable<PageBean<CollectEntity>> getCollectList(@Field("token") String token, @Field("page") int page, @Field("sign") String sign);

    /**
     * 删除收藏
     */
    @FormUrlEncoded
    @POST("collect/delete")
    Observable<BaseBean> collectDelete(@Field("token") String token, @Field("collectIds") String collectIds, @Field("sign") String sign);

    /**
     * 收藏
     */
    @FormUrlEncoded
    @POST("collect/insert")
    Observable<BaseHttpBean> collectInsert(@Field("token") String token, @Field("resourceId") String resourceId, @Field("type") String type, @Field("resourceList") String resourceList, @Field("sign") String sign);

    /**
     * 检查原先的密码是否正确
     */
    @FormUrlEncoded
    @POST("user/checkPayPwd")
         Observable<BaseBean> checkOldPayPwd(@Field("token") String token, @Field("payPassword") String oldPayPwd, @Field("sign") String sign);

    /**
     * 设置支付密码
     */
    @FormUrlEncoded
    @POST("user/setPayPwd")
    Observable<BaseBean> setPayPwd(@Field("token") String token, @Field("payPassword") String payPassword, @Field("sign") String sign);

    /**
     * 绑定支付宝
     */
    @FormUrlEncoded
    @POST("user/bindAlipay")
    Observable<BaseBean> bindAlipay(@Field("token") String token, @Field("alipayRealName") String alipayRealName, @Field("alipayAccount") String alipayAccount,
                                    @Field("payPassword") String payPassword, @Field("sign") String sign);

    /**
     * 获取支付宝信息
     */
    @FormUrlEncoded
    @POST("user/getAlipay")
    Observable<ModelHttpBean<AliInfoEntity>> getAliInfo(@Field("token") String token, @Field("sign") String sign);

    /**
     * 检测是否可以提现
     */
    @FormUrlEncoded
    @POST("withdraw/check")
    Observable<BaseBean> toCashCheck(@Field("token") String token, @Field("sign") String sign);

    /**
     * 提现申请
     */
    @FormUrlEncoded
    @POST("withdraw/create")
    Observable<BaseBean> chargeToBack(@Field("token") String token, @Field("amount") String amount, @Field("type") int type, @Field("payPassword") String payPassword, @Field("sign") String sign);

    /**
     * 充值支付
     */
    @FormUrlEncoded
    @POST("recharge/pay")
    Observable<ModelHttpBean<String>> chargeRaise(@Field("token") String token, @Field("amount") String amount, @Field("payMethod") int payMethod,
                                                  @Field("type") int type, @Field("payPassword") String payPassword, @Field("sign") String sign);
    /**
     * 扫码创建支付
     */
    @FormUrlEncoded
    @POST("user/createPay")
    Observable<ModelHttpBean<String>> qrcodeCreatePay(@Field("token") String token, @Field("qrId") String qrId, @Field("money") double money, @Field("sign") String sign);

    /**
     * 修改二维码金额
     */
    @FormUrlEncoded
    @POST("qrCode/update")
    Observable<BaseBean> updateQrcodeMoney(@Field("token") String token, @Field("qrId") String qrId, @Field("money") double money, @Field("sign") String sign);
    /**
     * 创建收款二维码
     */
    @FormUrlEncoded
    @POST("qrCode/create")
    Observable<ModelHttpBean<ScanEntity>> getQrCodeInfo(@Field("token") String token, @Field("money") double money, @Field("sign") String sign);

    /**
     * 扫码支付
     */
    @FormUrlEncoded
    @POST("user/pay")
    Observable<ModelHttpBean<String>> qrcodePay(@Field("token") String token, @Field("payId") String payId, @Field("payPassword") String payPassword, @Field("payMethod") int payMethod, @Field("sign") String sign);

    /**
     * 扫码查看交易
     */
    @FormUrlEncoded
    @POST("qrCode/detail")
    Observable<ModelHttpBean<ScanEntity>> getScanOverInfo(@Field("token") String token, @Field("qrId") String qrId, @Field("sign") String sign);

    /**
     * 推送设置列表
     */
    @FormUrlEncoded
    @POST("push/index")
    Observable<ModelHttpBean<List<PushEntity>>> pushIndex(@Field("token") String token, @Field("sign") String sign);

    /**
     * 推送开关
     */
    @FormUrlEncoded
    @POST("push/derail")
    Observable<BaseBean> pushSwitch(@Field("token") String token, @Field("type") int type, @Field("derail") int derail, @Field("sign") String sign);

    /**
     * 商户流水列表
     */
    @FormUrlEncoded
    @POST("bill/index")
    Observable<PageBean<BusinessBillEntity>> getBusinessBillList(@Field("token") String token, @Field("page") int page, @Field("sign") String sign, @Field("monthDate") String monthDate,
                                                                 @Field("type") String type);

    /**
     * 门店商户支付
     */
    @FormUrlEncoded
    @POST("storeOrder/pay")
    Observable<BaseHttpBean> storeOrderPay(@Field("token") String token, @Field("totalPrice") String number, @Field("payMethod") int payMethod,
                                           @Field("employeeId") String employeeId, @Field("payPassword") String payPassword, @Field("sign") String sign);

    /**
     * 查看门店员工
     */
    @FormUrlEncoded
    @POST("employee/show")
    Observable<ModelHttpBean<ShopEmployeeBean>> employeeShow(@Field("token") String token, @Field("employeeCode") String employeeCode, @Field("sign") String sign);
    /**
     * 输入礼品卡
     */
    @FormUrlEncoded
    @POST("ecard/use")
    Observable<BaseBean> useGiftCard(@Field("token") String token, @Field("password") String password, @Field("sign") String sign);

    /**
     * 未读信息数量
     */
    @FormUrlEncoded
    @POST("systemInfo/unreadMessage")
    Observable<BaseHttpBean> unReadCount(@Field("token") String token, @Field("sign") String sign);

    /**
     * 首页新闻列表收藏
     */
    @FormUrlEncoded
    @POST("news/newsCollect")
    Observable<BaseHttpBean> newsCollect(@Field("token") String token, @Field("newsId") String newsId, @Field("sign") String sign);

    /**
     * 获取钱包金额
     */
    @FormUrlEncoded
    @POST("bill/wallet")
    Observable<ModelHttpBean<WalletEntity>> getWallet(@Field("token") String token, @Field("sign") String sign);

    /**
     * 获取微信参数
     */
    @FormUrlEncoded
    @POST("wxpay/wxpay_borrow")
    Observable<ModelHttpBean<WeChat>> wxpay(@Field("token") String token, @Field("order_no") String orderNo, @Field("sign") String sign);

    /**
     * 获取支付宝参数
     */
    @FormUrlEncoded
    @POST("alipay/alipay_borrow")
    Observable<BaseHttpBean> alipay(@Field("token") String token, @Field("order_no") String orderNo, @Field("sign") String sign);

    /**
     * 流水详情
     */
    @FormUrlEncoded
    @POST("bill/detail")
    Observable<ModelHttpBean<BusinessBillEntity>> billDetail(@Field("token") String token, @Field("billId") String billId, @Field("sign") String sign);

    /**
     * 团队列表
     */
    @FormUrlEncoded
    @POST("user/myTeam")
    Observable<ModelHttpBean<Team>> getMyTeam(@Field("token") String token, @Field("page") int page, @Field("sign") String sign);

    /**
     * 团队详情
     */
    @FormUrlEncoded
    @POST("user/findZJ")
    Observable<PageBean<TeamDetailEntity>> teamDetail(@Field("token") String token, @Field("userId") String userId, @Field("page") int page, @Field("sign") String sign);

    /**
     * 刷新用户信息
     */
    @FormUrlEncoded
    @POST("user/refresh")
    Observable<ModelHttpBean<User>> refresh(@Field("token") String token, @Field("sign") String sign);

}
