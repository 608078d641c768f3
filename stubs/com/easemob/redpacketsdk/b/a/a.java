// Stand-in for the EaseMob red packet SDK's obfuscated com.easemob.redpacketsdk.b.a.a: the Volley error text
// (not served by any Maven registry).
package com.easemob.redpacketsdk.b.a;

import android.content.Context;

import com.android.volley.VolleyError;

/**
 * The message for a failed request: the HTTP status when the server answered, else the error's own message or
 * its kind (never empty).
 */
public class a {

    public static String a(VolleyError error, Context context) {
        if (error.networkResponse != null) {
            return "HTTP " + error.networkResponse.statusCode;
        }
        return error.getMessage() != null ? error.getMessage() : error.getClass().getSimpleName();
    }
}
