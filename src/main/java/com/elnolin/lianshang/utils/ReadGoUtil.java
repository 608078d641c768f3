/*
 * Starts the chat screen and the full-size picture viewer, packing the extras those activities
 * read from their Intent.
 */
package com.elnolin.lianshang.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elnolin.lianshang.chat.activity.ChatActivity;
import com.elnolin.lianshang.chat.view.picturebig.PictureBigActivity;

import java.util.ArrayList;

/**
 * 页面跳转工具类
 */

public class ReadGoUtil {

    public static void toChatActivity(Context context, String userId, String userImg, String userName) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("realUserId", userId);
        intent.putExtra("userAvatar", userImg);
        intent.putExtra("userNickName", userName);
        // The same id goes under both realUserId and userId, so the chat screen gets one value
        // whichever key it reads.
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * 0x20 is 32, the request code the three-argument overload uses so that onActivityResult can
     * tell the viewer's result apart.
     */
    public static final int REQUEST_PICTURE_BIG_DEF_CODE = 0x20;

    public static void toPictureBigActivity(Activity activity, ArrayList<String> bigImagePath, int index) {
        toPictureBigActivity(activity, bigImagePath, index, REQUEST_PICTURE_BIG_DEF_CODE);
    }

    /**
     * index is the position in bigImagePath shown first, and an Activity is required because
     * startActivityForResult needs one.
     */
    public static void toPictureBigActivity(Activity activity, ArrayList<String> bigImagePath, int index, int requestCode) {
        Intent intent = new Intent(activity, PictureBigActivity.class);
        //大图片路径列表
        intent.putExtra("picture_uris", bigImagePath);
        //跳转的图片序号
        intent.putExtra("position", index);
        activity.startActivityForResult(intent, requestCode);
    }
}
