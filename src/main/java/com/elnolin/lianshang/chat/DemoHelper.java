package com.elnolin.lianshang.chat;

import android.content.Context;

import com.elnolin.lianshang.chat.db.DemoDBManager;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * 环信帮助类: keeps the chat side of the app (application context, current chat user) and logs the chat
 * client out.
 */
public class DemoHelper {

    private static DemoHelper instance;

    private Context appContext;
    private String username;

    private DemoHelper() {
    }

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /**
     * 初始化. Called once from the Application's onCreate, before any chat database is opened.
     */
    public void init(Context context) {
        appContext = context;
    }

    public Context getAppContext() {
        return appContext;
    }

    /**
     * The current chat user; its name also names the chat database (see DemoDBManager).
     */
    public void setCurrentUserName(String username) {
        this.username = username;
    }

    public String getCurrentUserName() {
        return username;
    }

    /**
     * 退出登录. Logs the chat client out and closes the chat database whether it succeeds or fails;
     * callback may be null.
     */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {
            @Override
            public void onSuccess() {
                reset();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }

            @Override
            public void onError(int code, String error) {
                reset();
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    private synchronized void reset() {
        DemoDBManager.getInstance().closeDB();
    }
}
