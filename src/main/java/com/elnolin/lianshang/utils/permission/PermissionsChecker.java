package com.elnolin.lianshang.utils.permission;

import android.content.Context;

import com.elnolin.lianshang.utils.PermissionsRequestUtil;

/**
 * 检查权限: tells whether any of the given permissions is still missing. Grants belong to the
 * whole app, so the check goes through PermissionsRequestUtil with the application context; the
 * context passed in is not needed for it.
 */
public class PermissionsChecker {

    public PermissionsChecker(Context context) {
    }

    /**
     * @return true when at least one permission is not granted
     */
    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (!PermissionsRequestUtil.isHaveThisPermission(permission)) {
                return true;
            }
        }
        return false;
    }
}
