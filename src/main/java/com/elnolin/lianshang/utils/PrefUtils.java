/*
 * Stores app settings in one private SharedPreferences file through static helpers that share a
 * single preferences instance and editor set up by init, so init must run before any put or get.
 * Each put commits synchronously on the calling thread. A list is saved by Java-serializing the
 * whole list, Base64-encoding the bytes and storing the result as a string. getList reverses those
 * steps and yields null when the key is absent with a null default, or when decoding or
 * deserializing fails.
 */
package com.elnolin.lianshang.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**偏好Utils类*/
public class PrefUtils {

    protected static final String TAG = LogUtil.makeLogTag(PrefUtils.class);

    /**
     * Both fields stay null until init assigns them, and every helper uses them directly.
     */
    private static SharedPreferences.Editor editor;
    private static SharedPreferences mSharedPreferences;
    private static final String PREF_NAME = "aninin";

    /**
     * Calling init again replaces both the preferences and the editor, and later puts commit
     * through the new editor.
     */
    public static synchronized void init(Context cxt) {
        mSharedPreferences = cxt.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = mSharedPreferences.edit();
    }

    public static void putBoolean(String key, boolean value) {
        // commit() returns whether the write succeeded, and that result is dropped here.
        editor.putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return mSharedPreferences.getBoolean(key, defValue);
    }

    public static void putString(String key, String value) {
        editor.putString(key, value).commit();
    }

    public static String getString(String key, String defValue) {
        return mSharedPreferences.getString(key, defValue);
    }

    public static void putInt(String key, int value) {
        editor.putInt(key, value).commit();
    }

    public static int getInt(String key, int defValue) {
        return mSharedPreferences.getInt(key, defValue);
    }

    public static <T> void putList(String key, List<T> list) {
        String liststr = null;
        try {
            // If serialization fails, liststr stays null, and putString with a null value removes
            // the key on commit, so a failed save also clears the list stored before.
            liststr = SceneList2String(list);
        } catch (Exception e) {
            LogUtil.e(TAG, "往SharedPreferences保存集合报错了", e);
        }
        editor.putString(key, liststr).commit();
    }

    /**
     * defValue is an encoded string used when the key is absent, so a null default makes the
     * result null.
     */
    public static <T> List<T> getList(String key, String defValue) {
        String listStr = mSharedPreferences.getString(key, defValue);
        return String2SceneList(listStr);
    }

    /**
     * 将List转换成String
     */
    private static String SceneList2String(List SceneList) {
        // Stays null if writing fails, for example when an element isn't Serializable.
        String SceneListString = null;

        // 创建字节输出流对象
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 创建字节对象输出流对象
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            // 然后将得到的字符数据装载到ObjectOutputStream
            oos.writeObject(SceneList);

            // 然后将数据生成字符串
            SceneListString = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            LogUtil.e(TAG, "List转换为String报异常了...", e);
        } finally {
            try {
                // 关闭objectOutputStream
                if (oos != null) oos.close();
            } catch (IOException e) {
                LogUtil.e(TAG, "objectInputStream流关闭报异常了...", e);
            }
        }
        return SceneListString;
    }

    /**
     * 将String转换成List
     */
    private static <T> List<T> String2SceneList(String SceneListString) {
        List<T> sceneList = null;
        if (SceneListString == null) {
            return null;
        }

        // 读取字节
        byte[] mobileBytes;
        try {
            // Uses the same flag as the encoder, and malformed Base64 throws
            // IllegalArgumentException, which returns null here.
            mobileBytes = Base64.decode(SceneListString.getBytes(), Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            LogUtil.e(TAG, "String转换为List报异常了...", e);
            return null;
        }

        // 封装到字节流
        ByteArrayInputStream bais = new ByteArrayInputStream(mobileBytes);
        // 再次封装
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(bais);
            // 读取对象
            sceneList = (List<T>) ois.readObject();
        } catch (Exception e) {
            LogUtil.e(TAG, "String转换为List报异常了...", e);
        } finally {
            try {
                // 关闭objectInputStream
                if (ois != null) ois.close();
            } catch (IOException e) {
                LogUtil.e(TAG, "objectInputStream流关闭报异常了...", e);
            }
        }
        return sceneList;
    }
}
