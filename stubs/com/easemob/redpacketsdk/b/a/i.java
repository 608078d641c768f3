// Stand-in for the EaseMob red packet SDK's obfuscated com.easemob.redpacketsdk.b.a.i: the answer of the token
// renewal that g starts through RPTokenPresenter (not served by any Maven registry).
package com.easemob.redpacketsdk.b.a;

/**
 * Logs how the renewal ended, as d does.
 */
public class i extends d {

    public i(g<?> request) {
        super(request);
    }
}
