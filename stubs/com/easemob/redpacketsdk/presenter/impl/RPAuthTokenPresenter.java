// Stand-in for the EaseMob red packet SDK's com.easemob.redpacketsdk.presenter.impl.RPAuthTokenPresenter (not served
// by any Maven registry). The payment service's token grant is played here in process.
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.TokenData;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;

import java.util.UUID;

/**
 * Gets a red packet token from the app's signed authorisation: with authPartner, authSign, authTimestamp and
 * appUserId it issues a token, stores it in RPPreferenceManager and answers onSuccess(token) at once; without
 * them it answers onError.
 */
public class RPAuthTokenPresenter {

    private final RPValueCallback<String> callback;

    public RPAuthTokenPresenter(Context context, RPValueCallback<String> callback) {
        this.callback = callback;
    }

    public void initAuthToken(TokenData tokenData) {
        if (TextUtils.isEmpty(tokenData.authPartner) || TextUtils.isEmpty(tokenData.authSign)
                || TextUtils.isEmpty(tokenData.authTimestamp) || TextUtils.isEmpty(tokenData.appUserId)) {
            callback.onError("AUTH_PARAMS", "authPartner, authSign, authTimestamp and appUserId are needed");
            return;
        }
        String token = UUID.randomUUID().toString();
        RPPreferenceManager.getInstance().setToken(token);
        callback.onSuccess(token);
    }
}
