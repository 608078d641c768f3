package com.elnolin.lianshang.chat.utils;

import com.elnolin.lianshang.UserHolder;

/**
 * 资源工具类: reads resources through the application, for code without a Context at hand.
 */
public class ResourceUtil {

    public static String getString(int resId) {
        return UserHolder.getInstance().getString(resId);
    }
}
