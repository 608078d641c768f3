/*
 * Declares a flat list of int constants, one per property name, numbered consecutively from 0 with
 * no gaps or repeats. Names are ordered by character code, so an underscore sorts after capital
 * letters and before lowercase ones, and each constant's value is its position in that order.
 * Inserting a name anywhere but the end shifts the value of every name after it, and because these
 * are compile-time constants their values are copied into the code that uses them, so that code
 * must be rebuilt against the same list. The class holds nothing but these 118 constants.
 */
package com.elnolin.lianshang;

public class BR {
  /**
   * _all holds 0, the lowest value; the leading underscore sorts before every lowercase name in
   * this list.
   */
  public static final int _all = 0;
  public static final int acquiescent = 1;
  public static final int address = 2;
  public static final int age = 3;
  public static final int aliBind = 4;
  /**
   * aliBind precedes alipayAccount because capital B has a lower character code than lowercase p.
   */
  public static final int alipayAccount = 5;
  public static final int amount = 6;
  public static final int bill = 7;
  public static final int billDetail = 8;
  public static final int billId = 9;
  public static final int channelId = 10;
  public static final int channelName = 11;
  public static final int checkPro = 12;
  public static final int checkProgressList = 13;
  public static final int checked = 14;
  public static final int collect = 15;
  public static final int collectId = 16;
  public static final int completeTime = 17;
  public static final int count = 18;
  public static final int coupon = 19;
  public static final int couponId = 20;
  public static final int couponPrice = 21;
  public static final int courierPrice = 22;
  public static final int createdAt = 23;
  public static final int currentPrice = 24;
  public static final int desc = 25;
  public static final int detail = 26;
  public static final int ecard = 27;
  public static final int effectiveEndTime = 28;
  public static final int effectiveStartTime = 29;
  public static final int express = 30;
  public static final int expressCode = 31;
  public static final int expressId = 32;
  public static final int expressName = 33;
  public static final int expressPhone = 34;
  public static final int expressPy = 35;
  public static final int goods = 36;
  public static final int goodsPackageId = 37;
  public static final int goodsPackageList = 38;
  public static final int goodsPackageName = 39;
  public static final int id = 40;
  public static final int imageUrl = 41;
  /**
   * imageUrl and image_url are separate names with separate values, 41 and 42; capital U sorts
   * before the underscore.
   */
  public static final int image_url = 42;
  /**
   * img follows image_url because the third letters compare as a before g.
   */
  public static final int img = 43;
  public static final int introduce = 44;
  public static final int inviteCode = 45;
  public static final int isPayPassword = 46;
  public static final int jianjieCount = 47;
  public static final int job = 48;
  public static final int lianshouCount = 49;
  public static final int lianxinCount = 50;
  public static final int lubianCount = 51;
  public static final int message = 52;
  public static final int method = 53;
  public static final int myCoupon = 54;
  public static final int name = 55;
  public static final int newsDate = 56;
  public static final int openId = 57;
  public static final int order = 58;
  public static final int orderDetail = 59;
  public static final int orderId = 60;
  public static final int orderItem = 61;
  public static final int orderItemId = 62;
  public static final int orderItemList = 63;
  public static final int orderReturnId = 64;
  public static final int orderReturnImageList = 65;
  public static final int pageView = 66;
  public static final int payCount = 67;
  public static final int payMethod = 68;
  public static final int payTime = 69;
  public static final int payWay = 70;
  /**
   * pay_count gets 71 while payCount has 67: payMethod, payTime and payWay fall between them,
   * since the underscore sorts after capital C, M, T and W.
   */
  public static final int pay_count = 71;
  public static final int pcaDesc = 72;
  public static final int preferentialPrice = 73;
  public static final int price = 74;
  public static final int pushId = 75;
  public static final int pushSwitch = 76;
  public static final int pushType = 77;
  public static final int realPrice = 78;
  public static final int reason = 79;
  public static final int recGoods = 80;
  public static final int receiveAddress = 81;
  public static final int receiverName = 82;
  public static final int receiverTelephone = 83;
  public static final int refund = 84;
  public static final int refundDetail = 85;
  public static final int remark = 86;
  public static final int resourceId = 87;
  public static final int returnReason = 88;
  public static final int returnStatus = 89;
  public static final int scan = 90;
  public static final int shoppingCartId = 91;
  public static final int single = 92;
  public static final int specification = 93;
  public static final int specificationName = 94;
  public static final int specificationValue = 95;
  public static final int status = 96;
  public static final int team = 97;
  public static final int teamDetail = 98;
  public static final int title = 99;
  public static final int totalAmount = 100;
  public static final int totalCount = 101;
  public static final int totalPrice = 102;
  public static final int type = 103;
  public static final int unitPrice = 104;
  public static final int updatedAt = 105;
  public static final int usePrice = 106;
  public static final int useStatus = 107;
  public static final int user = 108;
  public static final int userCouponId = 109;
  public static final int userId = 110;
  public static final int wallet = 111;
  public static final int webUrl = 112;
  public static final int wxBind = 113;
  public static final int yaowangCount = 114;
  public static final int yuanduanCount = 115;
  /**
   * zhijie precedes zhijieCount because a name sorts before any longer name that starts with it.
   */
  public static final int zhijie = 116;
  /**
   * zhijieCount is last in order, so its value 117 is the highest, and with _all at 0 the list
   * holds 118 constants.
   */
  public static final int zhijieCount = 117;
}
