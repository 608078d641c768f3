// Stand-in for the Umeng share SDK's com.umeng.socialize.UMShareAPI (shipped as manual jars, not served by any
// Maven registry). Only the members the project calls.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * The share SDK's entry point, one per process.
 */
public class UMShareAPI {
    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /**
     * Receives the activity results meant for the share SDK. The stand-in's ShareAction starts the platform apps
     * with a plain send intent, which returns no result, so there is nothing here to hand on.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
