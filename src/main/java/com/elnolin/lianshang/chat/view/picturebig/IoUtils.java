package com.elnolin.lianshang.chat.view.picturebig;

import android.os.Environment;

import java.io.File;

/**
 * 图片文件目录
 */
public class IoUtils {

    /**
     * Folder of the pictures the camera takes for the app: one level below the external storage root,
     * so a single mkdir creates it.
     */
    public static final String IMAGE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "lianshang";
}
