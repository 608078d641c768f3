/*
 * Wraps one shared Gson instance for turning JSON into objects and objects back into JSON. Any
 * exception is converted into a null result.
 */
package com.elnolin.lianshang.custom.wheel.utils;

import com.elnolin.lianshang.utils.LogUtil;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtil {
    private final static String TAG = LogUtil.makeLogTag(JsonUtil.class);
    private static Gson gson = new Gson();

    /**
     * json字符串转对象
     */
    public static <T> T parseJson(String response, Class<T> c) {
        T t = null;
        try {
            // Malformed JSON is logged with the exception message and yields null, so callers must
            // null-check the result.
            t = gson.fromJson(response, c);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
        return t;
    }

    /**
     * json字符串转对象
     */
    public static <T> T parseJson(String response, Type type) {
        T t = null;
        try {
            // Same as the Class overload, but a Type lets generic targets such as a parameterized
            // List keep their element type.
            t = gson.fromJson(response, type);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
        return t;
    }

    /**
     * 对象转json字符串
     */
    public static String toJson(Object object) {
        try {
            return gson.toJson(object);
        } catch (Exception e) {
            // Serialization errors print a stack trace instead of going through LogUtil, and null
            // is returned.
            e.printStackTrace();
        }
        return null;
    }
}
