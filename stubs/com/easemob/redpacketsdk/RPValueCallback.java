// Stand-in for the EaseMob red packet SDK's com.easemob.redpacketsdk.RPValueCallback (not served by any Maven registry).
package com.easemob.redpacketsdk;

/**
 * Answer of a red packet request that carries a value: onSuccess with it, or onError with a code and a message.
 */
public interface RPValueCallback<T> {

    void onSuccess(T value);

    void onError(String code, String message);
}
