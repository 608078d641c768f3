// Not part of the JPush SDK: the push service side of the JPush stand-in. On a device the JPush service receives
// a custom message from the push server and broadcasts it to the app; here a test or a stand-in server hands the
// message to this class, which sends the same broadcast (JPushInterface.ACTION_MESSAGE_RECEIVED to the app's
// package, category the package name, extras EXTRA_MESSAGE and EXTRA_EXTRA) through the Context given to
// JPushInterface.init. Receivers run on the main thread once its looper runs.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

/**
 * Delivers custom push messages to this device: to every device, or only when its alias or one of its tags
 * (JPushInterface.setAliasAndTags) matches, as the push server's audiences do.
 */
public final class PushDelivery {

    private PushDelivery() {
    }

    /**
     * Delivers to this device. False when the push client was not started (JPushInterface.init).
     *
     * @param message the message content (EXTRA_MESSAGE)
     * @param extras  a JSON object of extra key/value pairs (EXTRA_EXTRA); null gives "{}"
     */
    public static boolean toAll(String message, String extras) {
        Context context = JPushInterface.context();
        if (context == null) {
            return false;
        }
        String packageName = context.getPackageName();
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        intent.addCategory(packageName);
        intent.setPackage(packageName);
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, message);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extras != null ? extras : "{}");
        context.sendBroadcast(intent);
        return true;
    }

    /**
     * Delivers only when this device's alias is alias; tells whether it was delivered.
     */
    public static boolean toAlias(String alias, String message, String extras) {
        return alias != null && !alias.isEmpty() && alias.equals(JPushInterface.alias()) && toAll(message, extras);
    }

    /**
     * Delivers only when this device has the tag; tells whether it was delivered.
     */
    public static boolean toTag(String tag, String message, String extras) {
        return JPushInterface.tags().contains(tag) && toAll(message, extras);
    }
}
