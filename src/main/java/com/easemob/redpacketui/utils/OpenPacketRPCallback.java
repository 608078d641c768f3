/*
 * Bridges one RPCallback step to opening a red packet: errors pass straight to the caller's
 * callback, while success builds a presenter through openPacketUtil and then either requests the
 * money or reports no connection.
 */
package com.easemob.redpacketui.utils;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.easemob.redpacketsdk.RPCallback;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.presenter.impl.OpenPacketPresenter;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.netstatus.NetUtils;

class OpenPacketRPCallback implements RPCallback {
    final RPOpenPacketUtil openPacketUtil;

    final RedPacketInfo packetInfo;

    final FragmentActivity activity;

    final RPOpenPacketUtil.RPOpenPacketCallBack callBack;

    OpenPacketRPCallback(RPOpenPacketUtil openPacketUtil, RedPacketInfo packetInfo,
                         FragmentActivity activity, RPOpenPacketUtil.RPOpenPacketCallBack callBack) {
        super();
        this.openPacketUtil = openPacketUtil;
        this.packetInfo = packetInfo;
        this.activity = activity;
        this.callBack = callBack;
    }

    @Override
    public void onError(String code, String message) {
        // Forwards the code and message unchanged; no presenter is created on this path.
        callBack.onError(code, message);
    }

    @Override
    public void onSuccess() {
        // The presenter is built before the network check, so it exists even when offline.
        OpenPacketPresenter presenter = openPacketUtil.openPacket(packetInfo, activity, callBack);
        if (NetUtils.isNetworkAvailable(activity)) {
            // Requests the packet by its moneyID; loading is shown only after the request is
            // issued.
            presenter.openMoney(packetInfo.moneyID, 0, 12);
            callBack.showLoading();
        } else {
            // Offline, the caller gets hideLoading and a toast rather than onError, so no error
            // code reaches it.
            callBack.hideLoading();
            Toast.makeText(activity, activity.getResources().getString(R.string.no_network_connected), Toast.LENGTH_SHORT).show();
        }
    }
}
