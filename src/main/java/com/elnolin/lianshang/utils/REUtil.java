package com.elnolin.lianshang.utils;

import java.util.regex.Pattern;

/**
 * 正则校验工具类
 */
public class REUtil {

    /**
     * Mainland mobile number: 11 digits starting with 1, e.g. 13800138000.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    /**
     * Cashier (shop employee) number typed in place of scanning its code: digits only.
     */
    private static final Pattern OFFLINE_PAY_NUMBER = Pattern.compile("^\\d+$");

    public static boolean isFormatPhone(String phone) {
        return PHONE.matcher(phone).matches();
    }

    public static boolean isOfflinePayNumber(String number) {
        return OFFLINE_PAY_NUMBER.matcher(number).matches();
    }
}
