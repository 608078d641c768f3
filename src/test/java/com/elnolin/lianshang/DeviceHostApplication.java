package com.elnolin.lianshang;

import android.content.pm.ApplicationInfo;

import java.io.File;

/**
 * The app's own Application (UserHolder) as Robolectric hosts it, with the package storage a device gives every
 * app and Robolectric leaves out: a native library folder and an installed package file. Fresco's SoLoader reads
 * both while UserHolder.onCreate initialises it.
 */
public class DeviceHostApplication extends UserHolder {

    @Override
    public void onCreate() {
        ApplicationInfo info = getApplicationInfo();
        File lib = new File(info.dataDir, "lib");
        lib.mkdirs();
        info.nativeLibraryDir = lib.getAbsolutePath();
        super.onCreate();
    }
}
