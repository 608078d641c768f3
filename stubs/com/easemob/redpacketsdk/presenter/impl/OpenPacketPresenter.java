// Stand-in for the EaseMob red packet SDK's com.easemob.redpacketsdk.presenter.impl.OpenPacketPresenter (not served
// by any Maven registry). The payment service's "open" is played here in process.
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;

/**
 * Opens a red packet. Like a request, it answers later on the main thread: onSuccess with the opened packet
 * when a red packet token is stored and the money id is given, else onError.
 */
public class OpenPacketPresenter {

    private final RPValueCallback<RedPacketInfo> callback;

    public OpenPacketPresenter(Context context, RPValueCallback<RedPacketInfo> callback) {
        this.callback = callback;
    }

    /**
     * offset and count page the list of who took a share; the stand-in keeps no such list.
     */
    public void openMoney(final String moneyID, int offset, int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(RPPreferenceManager.getInstance().getToken())) {
                    callback.onError("TOKEN_EMPTY", "no red packet token");
                } else if (TextUtils.isEmpty(moneyID)) {
                    callback.onError("MONEY_ID", "no money id");
                } else {
                    RedPacketInfo info = new RedPacketInfo();
                    info.moneyID = moneyID;
                    callback.onSuccess(info);
                }
            }
        });
    }
}
