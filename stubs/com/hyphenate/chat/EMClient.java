// Stand-in for the Hyphenate (EaseMob) chat SDK's com.hyphenate.chat.EMClient (io.hyphenate:hyphenate-chat),
// which cannot run off a device (its init needs an Android-only native library). A small in-process client:
// there is no chat server, so the callbacks are answered at once, on the calling thread.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;

/**
 * Chat client: keeps the logged-in user and hands out the group and chat managers.
 */
public class EMClient {

    // Error codes of the chat SDK (EMError) for an empty user name or password.
    private static final int INVALID_USER_NAME = 101;
    private static final int INVALID_PASSWORD = 102;

    private static EMClient instance;

    private final EMGroupManager groupManager = new EMGroupManager(this);
    private final EMChatManager chatManager = new EMChatManager(this);
    private String currentUser;

    private EMClient() {
    }

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    /**
     * Any non-empty user name and password is accepted: the user becomes the current user. An empty
     * one is answered with the SDK's error code and leaves the current user as it was.
     */
    public void login(String username, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(username)) {
            callback.onError(INVALID_USER_NAME, "username is invalid");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            callback.onError(INVALID_PASSWORD, "password is invalid");
            return;
        }
        synchronized (this) {
            currentUser = username;
        }
        callback.onSuccess();
    }

    /**
     * Clears the current user and unloads its groups and conversations. There is no device token to
     * unbind in process, so unbindToken changes nothing.
     */
    public void logout(boolean unbindToken, EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
        }
        groupManager.unload();
        chatManager.unload();
        callback.onSuccess();
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    /**
     * The logged-in user's name, or null.
     */
    public synchronized String getCurrentUser() {
        return currentUser;
    }

    /**
     * Whether a user is logged in.
     */
    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    synchronized String currentUser() {
        return currentUser;
    }
}
