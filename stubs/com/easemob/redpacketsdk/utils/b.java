// Stand-in for the EaseMob red packet SDK's obfuscated com.easemob.redpacketsdk.utils.b: its logger (not served by
// any Maven registry).
package com.easemob.redpacketsdk.utils;

import android.util.Log;

public class b {

    public static void a(String tag, String message) {
        Log.d(tag, message);
    }
}
