package com.elnolin.lianshang.bean;

/**
 * Reply data of wxpay/wxpay_borrow (HttpUtil.wxpay). Nothing in the app reads it: the WeChat pay
 * screens take their parameters as a JSON string instead. It declares no fields; Gson skips the
 * keys it does not know.
 */
public class WeChat {
}
