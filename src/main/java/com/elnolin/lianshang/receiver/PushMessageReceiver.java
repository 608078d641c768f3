package com.elnolin.lianshang.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.MessageBean;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.RxBus;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * 极光推送自定义消息: the message content is a MessageBean as JSON. It is stored for the signed-in user
 * (the message lists read it back by USER_ID), the message dot is set and the message becomes the last
 * one of its kind: function 1 parcel, 2/7/8/9/12 rebate and bill, any other a notification. Rebate and
 * bill messages also tell the wallet to reload ("receive_money" for 12, money received by QR code,
 * "business_ok" for the others). Messages that arrive while nobody is signed in are dropped.
 */
public class PushMessageReceiver extends BroadcastReceiver {

    private static final String TAG = LogUtil.makeLogTag(PushMessageReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()) || bundle == null) {
            return;
        }
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        LogUtil.i(TAG, "自定义消息: " + message + " extras: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        UserHolder holder = UserHolder.getInstance();
        if (!holder.isLogin() || holder.getLoginUser() == null) {
            return;
        }
        MessageBean bean;
        try {
            bean = new Gson().fromJson(message, MessageBean.class);
        } catch (JsonParseException e) {
            LogUtil.e(TAG, "不是消息: " + message, e);
            return;
        }
        if (bean == null) {
            return;
        }
        // The row key is the local store's own; the message is the signed-in user's.
        bean.setId(null);
        bean.setUserId(holder.getLoginUser().getUserId());
        if (bean.getCreatedAt() == 0) {
            bean.setCreatedAt(System.currentTimeMillis());
        }
        holder.getDaoSession().getMessageBeanDao().insert(bean);
        holder.setHaveMessage(true);

        switch (bean.getFunctionId()) {
            case 1:
                holder.setLastExpressMessage(bean);
                break;
            case 2:
            case 7:
            case 8:
            case 9:
            case 12:
                holder.setLastBillMessage(bean);
                RxBus.get().post(bean.getFunctionId() == 12 ? "receive_money" : "business_ok",
                        String.valueOf(bean.getFunctionId()));
                break;
            default:
                holder.setLastNotificationMessage(bean);
                break;
        }
    }
}
