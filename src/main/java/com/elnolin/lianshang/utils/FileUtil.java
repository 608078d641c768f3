package com.elnolin.lianshang.utils;

import android.content.Context;

import com.elnolin.lianshang.UserHolder;

import java.io.File;

/**
 * 文件路径工具类
 */
public class FileUtil {

    /**
     * Folder for cropped avatars, "icon" under the app's external files folder (the cache folder
     * when there is no external storage). Created if missing; the path ends with a separator, so a
     * file name can be appended.
     */
    public static String getIconPath() {
        Context context = UserHolder.getInstance();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, "icon");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
