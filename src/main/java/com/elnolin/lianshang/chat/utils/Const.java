package com.elnolin.lianshang.chat.utils;

/**
 * 常用常量
 *
 */
public class Const {

    /**
     * 环信FromUserId 参数标识
     */
    public static final String EASE_FROM_USER_ID = "ease_from_user_id";
    /**
     * 环信FromUserNick 参数标识
     */
    public static final String EASE_FROM_USER_NICK = "ease_from_user_nick";
    /**
     * 环信FromUserHeadImg 参数标识
     */
    public static final String EASE_FROM_USER_HEAD_IMG = "ease_from_user_head_img";
    /**
     * 环信ToUserId 参数标识
     */
    public static final String EASE_TO_USER_ID = "ease_to_user_id";
    /**
     * 环信ToUserNick 参数标识
     */
    public static final String EASE_TO_USER_NICK = "ease_to_user_nick";
    /**
     * 环信ToUserHeadImg 参数标识
     */
    public static final String EASE_TO_USER_HEAD_IMG = "ease_to_user_head_img";

}
