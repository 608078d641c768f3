package com.elnolin.lianshang.utils.permission;

import android.Manifest;

/**
 * Permissions asked for together. The request codes are in PermissionCode.
 */
public class PermissionGroup {
    //存储卡
    public static final String[] SDCARD_READ_AND_WRITE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    //拍照
    public static final String[] CAMERA = {
            Manifest.permission.CAMERA
    };
}
