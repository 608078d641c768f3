package com.elnolin.lianshang.bean;

/**
 * One element of the coupon/availableCount reply (HttpUtil.getCouponCount: how many coupons the
 * chosen goods can use). Nothing in the app reads it, so it declares no fields; Gson skips the
 * keys it does not know.
 */
public class CouponCountEntity {
}
