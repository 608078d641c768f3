/*
 * Thin wrappers over android.util.Log: makeLogTag uses a class's simple name as the tag, and each
 * level method passes the tag and message to the matching Log call.
 */
package com.elnolin.lianshang.utils;

import android.util.Log;

/**
 * 日志工具类: the tags are the simple class names, the messages go to android.util.Log.
 */
public class LogUtil {

    public static String makeLogTag(Class<?> cls) {
        return cls.getSimpleName();
    }

    public static void v(String tag, String msg) {
        // String.valueOf prints a null message as the text "null".
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
