package com.elnolin.lianshang.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 缓存清理工具类: the app's cache folders, internal and (when mounted) external.
 */
public class CleanMessageUtil {

    /**
     * Total size of the cache folders, formatted by getFormatSize, e.g. "0K" or "1.5M".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (isExternalMounted()) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * Deletes everything inside the cache folders; the folders themselves stay.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (isExternalMounted()) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static boolean isExternalMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        for (File child : dir.listFiles()) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    /**
     * Bytes in file, or in all files under it when it is a folder. A missing folder counts 0.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        for (File child : file.listFiles()) {
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * Under 1K gives "0K"; otherwise the largest unit of K, M, G, T that is at least 1, with up to
     * two decimals and no trailing zeros: 1536 bytes gives "1.5K", 1572864 gives "1.5M".
     */
    private static String getFormatSize(double size) {
        String[] units = {"K", "M", "G", "T"};
        double value = size / 1024;
        if (value < 1) {
            return "0K";
        }
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString() + units[unit];
    }
}
