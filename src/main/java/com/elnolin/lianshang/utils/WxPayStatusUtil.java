/*
 * Integer codes for payment entry points, plus a shared mutable field wxPayStatus that starts at
 * WX_PAY_ENSURE_ORDER.
 */
package com.elnolin.lianshang.utils;

/**
 * 微信支付状态Code
 */

public class WxPayStatusUtil {

    public static final int WX_PAY_ENSURE_ORDER = 0;
    public static final int WX_PAY_ORDER_FRAGMENT = 1;
    public static final int WX_PAY_ORDER_DETAIL = 2;
    public static final int WX_PAY_CHARGE_RAISE = 4;
    public static final int WX_PAY_QRCODE = 5;
    public static int wxPayStatus = 0;
}
