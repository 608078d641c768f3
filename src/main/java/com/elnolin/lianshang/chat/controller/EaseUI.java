package com.elnolin.lianshang.chat.controller;

import com.elnolin.lianshang.chat.entity.EaseUser;

/**
 * 环信UI入口
 * <br>
 * Holds the provider that turns a chat id into an EaseUser. Nothing sets a provider yet, so
 * getUserProfileProvider() returns null and EaseUserUtils falls back to the raw username.
 */
public class EaseUI {
    private static EaseUI instance = null;

    private EaseUserProfileProvider userProvider;

    private EaseUI() {
    }

    public synchronized static EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }

    /**
     * 用户信息提供者
     */
    public interface EaseUserProfileProvider {
        /**
         * 根据环信ID返回用户信息，没有时返回null
         */
        EaseUser getUser(String username);
    }
}
