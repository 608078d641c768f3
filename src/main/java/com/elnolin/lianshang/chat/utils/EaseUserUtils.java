/*
 * Helpers that look up chat user data and read the other party's details from messages. User
 * lookups go through a profile provider captured once, when the class is first loaded. The message
 * helpers read the to-user attributes for messages this side sent and the from-user attributes
 * otherwise, returning an empty string when the attribute is absent.
 */
package com.elnolin.lianshang.chat.utils;

import android.content.Context;
import android.widget.TextView;

import com.elnolin.lianshang.chat.controller.EaseUI;
import com.elnolin.lianshang.chat.entity.EaseUser;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMMessage;

/**
 * 环信用户工具类
 *
 */
public class EaseUserUtils {
	
    /**
     * Captured when the class loads, so it holds whatever provider EaseUI had at that moment,
     * possibly null.
     */
    static EaseUI.EaseUserProfileProvider userProvider;

    static {
        userProvider = EaseUI.getInstance().getUserProfileProvider();
    }
    
    /**
     * 根据环信ID获取用户信息
     * @param username
     * @return
     */
    public static EaseUser getUserInfo(String username){
        return userProvider != null ? userProvider.getUser(username) : null;
    }
    
    /**
     * 设置用户头像
     * @param username
     */
    public static void setUserAvatar(Context context, String username, SimpleDraweeView imageView){
        EaseUser user = getUserInfo(username);
        if (user != null) {
            // The avatar value is placed between a fixed host prefix and a suffix; when no user is
            // found, the view keeps its previous image.
            imageView.setImageURI("http://cdn.img-host.example" + user.getAvatar() + "!avatar");
        }
    }
    
    /**
     * 设置用户昵称
     */
    public static void setUserNick(String username,TextView textView){
        if(textView != null){
            EaseUser user = getUserInfo(username);
            // Falls back to the raw username when either the user or its nickname is missing.
            if(user != null && user.getNick() != null){
                textView.setText(user.getNick());
            }else{
                textView.setText(username);
            }
        }
    }

    public static String getOtherId(EMMessage message){
        return message.direct() == EMMessage.Direct.SEND ? message
                .getStringAttribute(Const.EASE_TO_USER_ID, "") : message
                .getStringAttribute(Const.EASE_FROM_USER_ID, "");
    }

    public static String getOtherNick(EMMessage message){
        return message.direct() == EMMessage.Direct.SEND ? message
                .getStringAttribute(Const.EASE_TO_USER_NICK, "") : message
                .getStringAttribute(Const.EASE_FROM_USER_NICK, "");
    }

    public static String getOtherIcon(EMMessage message){
        return message.direct() == EMMessage.Direct.SEND ? message
                .getStringAttribute(Const.EASE_TO_USER_HEAD_IMG, "") : message
                .getStringAttribute(Const.EASE_FROM_USER_HEAD_IMG, "");
    }

}
