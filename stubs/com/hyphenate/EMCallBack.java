// Stand-in for the Hyphenate (EaseMob) chat SDK's com.hyphenate.EMCallBack (io.hyphenate:hyphenate-chat),
// which cannot run off a device. Only the members the project calls.
package com.hyphenate;

/**
 * Answer of an asynchronous chat client operation (login, logout).
 */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
