/*
 * Checks whether the app currently holds a given runtime permission, using the application context
 * from UserHolder.
 */
package com.elnolin.lianshang.utils;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.elnolin.lianshang.UserHolder;

public class PermissionsRequestUtil {

    /**
     * 检测是否有这个权限
     *
     * @param permission Manifest.permission.*
     * @return success true
     */

    public static Boolean isHaveThisPermission(String permission) {
        // Any result other than PERMISSION_GRANTED gives false, and the primitive is boxed into
        // Boolean.
        return ActivityCompat.checkSelfPermission(UserHolder.getInstance().getApplicationContext(), permission) == PackageManager.PERMISSION_GRANTED;

    }
}
