// Stand-in for the EaseMob red packet SDK's obfuscated com.easemob.redpacketsdk.utils.a: the app key reader
// (not served by any Maven registry).
package com.easemob.redpacketsdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the EaseMob app key "org#app" from the manifest's meta-data EASEMOB_APPKEY: a(context) gives the org
 * name, b(context) the app name; both are "" when there is no key.
 */
public class a {

    private static final a INSTANCE = new a();

    public static a a() {
        return INSTANCE;
    }

    public String a(Context context) {
        return part(context, 0);
    }

    public String b(Context context) {
        return part(context, 1);
    }

    private String part(Context context, int index) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            String key = meta == null ? null : meta.getString("EASEMOB_APPKEY");
            String[] parts = key == null ? new String[0] : key.split("#");
            return index < parts.length ? parts[index] : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
