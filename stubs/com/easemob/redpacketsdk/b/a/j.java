// Stand-in for the EaseMob red packet SDK's obfuscated com.easemob.redpacketsdk.b.a.j: the answer of the token
// renewal that g starts through RPAuthTokenPresenter (not served by any Maven registry).
package com.easemob.redpacketsdk.b.a;

/**
 * Logs how the renewal ended, as d does.
 */
public class j extends d {

    public j(g<?> request) {
        super(request);
    }
}
