// Stand-in for the EaseMob red packet SDK's obfuscated com.easemob.redpacketsdk.b.a.j: the answer of the token
// renewal that g starts through RPAuthTokenPresenter (not served by any Maven registry).
package com.easemob.redpacketsdk.b.a;

import com.easemob.redpacketsdk.RPValueCallback;

/**
 * Logs how the renewal ended; the new token is already stored by the presenter.
 */
public class j implements RPValueCallback<String> {

    private final g<?> request;

    public j(g<?> request) {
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
