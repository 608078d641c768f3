// Stand-in for the JPush SDK's cn.jpush.android.api.JPushInterface (not served by any Maven registry). It keeps
// the push registration of this device in process: the alias and tags. PushDelivery (not an SDK class) delivers
// custom messages to the app the way the push service does.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Push client: debug logging, start, resume and the device's alias and tags.
 */
public class JPushInterface {

    private static final String TAG = "JPush";

    /** Broadcast action of a custom message, sent to the app's package with its package as category. */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    /** String extra of ACTION_MESSAGE_RECEIVED: the message content. */
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    /** String extra of ACTION_MESSAGE_RECEIVED: the message's extra key/value pairs as a JSON object. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean debugMode;
    private static Context appContext;
    private static boolean pushStopped;
    private static String alias;
    private static Set<String> tags = Collections.emptySet();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        if (debugMode) {
            Log.d(TAG, "init " + appContext.getPackageName());
        }
    }

    public static void resumePush(Context context) {
        pushStopped = false;
        if (debugMode) {
            Log.d(TAG, "resumePush");
        }
    }

    /**
     * Replaces the alias and tags and answers the callback with 0 on the main thread, as the SDK does.
     */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        synchronized (JPushInterface.class) {
            JPushInterface.alias = alias;
            JPushInterface.tags = new HashSet<>(tags);
        }
        if (debugMode) {
            Log.d(TAG, "setAliasAndTags alias=" + alias + " tags=" + tags);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, tags);
            }
        });
    }

    static synchronized Context context() {
        return appContext;
    }

    static synchronized String alias() {
        return alias;
    }

    static synchronized Set<String> tags() {
        return new HashSet<>(tags);
    }
}
