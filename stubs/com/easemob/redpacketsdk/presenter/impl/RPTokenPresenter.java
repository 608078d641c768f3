// Stand-in for the EaseMob red packet SDK's com.easemob.redpacketsdk.presenter.impl.RPTokenPresenter (not served by
// any Maven registry). The payment service's token grant is played here in process.
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.TokenData;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;

import java.util.UUID;

/**
 * Gets a red packet token for an IM user: with imUserId and imToken it issues a token, stores it in
 * RPPreferenceManager and answers onSuccess(token) at once; without them it answers onError.
 */
public class RPTokenPresenter {

    private final RPValueCallback<String> callback;

    public RPTokenPresenter(Context context, RPValueCallback<String> callback) {
        this.callback = callback;
    }

    public void initRPToken(TokenData tokenData) {
        if (TextUtils.isEmpty(tokenData.imUserId) || TextUtils.isEmpty(tokenData.imToken)) {
            callback.onError("TOKEN_PARAMS", "imUserId and imToken are needed");
            return;
        }
        String token = UUID.randomUUID().toString();
        RPPreferenceManager.getInstance().setToken(token);
        callback.onSuccess(token);
    }
}
