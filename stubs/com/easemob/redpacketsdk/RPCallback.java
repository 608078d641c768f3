// Stand-in for the EaseMob red packet SDK's com.easemob.redpacketsdk.RPCallback (the SDK is not served by any Maven registry).
package com.easemob.redpacketsdk;

/**
 * Answer of a red packet step that carries no value: onSuccess, or onError with a code and a message.
 */
public interface RPCallback {

    void onSuccess();

    void onError(String code, String message);
}
