// Stand-in for the EaseMob red packet SDK's obfuscated com.easemob.redpacketsdk.b.a.d: the answer of the token
// renewal that c starts through RPTokenPresenter (not served by any Maven registry).
package com.easemob.redpacketsdk.b.a;

import com.easemob.redpacketsdk.RPValueCallback;

/**
 * Logs how the renewal ended; the new token is already stored by the presenter. e, i and j are the same answer
 * for the other requests and presenters.
 */
public class d implements RPValueCallback<String> {

    private final Object request;

    public d(Object request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String token) {
        com.easemob.redpacketsdk.utils.b.a("RPToken", "token renewed after a failed " + request.getClass().getName());
    }

    @Override
    public void onError(String code, String message) {
        com.easemob.redpacketsdk.utils.b.a("RPToken", "token renewal failed: " + code + " " + message);
    }
}
