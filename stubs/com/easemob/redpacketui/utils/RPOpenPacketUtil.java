// Stand-in for the EaseMob red packet UI's com.easemob.redpacketui.utils.RPOpenPacketUtil (not served by any Maven
// registry).
package com.easemob.redpacketui.utils;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.easemob.redpacketsdk.RPCallback;
import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.presenter.impl.OpenPacketPresenter;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;

/**
 * Opens a red packet for a screen: openRedPacket checks that a red packet token is stored (see
 * RPTokenPresenter), then OpenPacketRPCallback opens the packet through an OpenPacketPresenter from openPacket.
 */
public class RPOpenPacketUtil {

    private static final RPOpenPacketUtil INSTANCE = new RPOpenPacketUtil();

    public static RPOpenPacketUtil getInstance() {
        return INSTANCE;
    }

    /**
     * What the screen hears: loading shown and hidden, then the opened packet or an error.
     */
    public interface RPOpenPacketCallBack {
        void onSuccess(RedPacketInfo packetInfo);

        void onError(String code, String message);

        void showLoading();

        void hideLoading();
    }

    public void openRedPacket(RedPacketInfo packetInfo, FragmentActivity activity, RPOpenPacketCallBack callBack) {
        RPCallback tokenReady = new OpenPacketRPCallback(this, packetInfo, activity, callBack);
        if (TextUtils.isEmpty(RPPreferenceManager.getInstance().getToken())) {
            tokenReady.onError("TOKEN_EMPTY", "no red packet token");
        } else {
            tokenReady.onSuccess();
        }
    }

    /**
     * A presenter whose answer hides the loading and passes the opened packet or the error to callBack.
     */
    OpenPacketPresenter openPacket(RedPacketInfo packetInfo, FragmentActivity activity, final RPOpenPacketCallBack callBack) {
        return new OpenPacketPresenter(activity, new RPValueCallback<RedPacketInfo>() {
            @Override
            public void onSuccess(RedPacketInfo opened) {
                callBack.hideLoading();
                callBack.onSuccess(opened);
            }

            @Override
            public void onError(String code, String message) {
                callBack.hideLoading();
                callBack.onError(code, message);
            }
        });
    }
}
