// Stand-in for the EaseMob red packet SDK's obfuscated com.easemob.redpacketsdk.b.a.e: the answer of the token
// renewal that c starts through RPAuthTokenPresenter (not served by any Maven registry).
package com.easemob.redpacketsdk.b.a;

/**
 * Logs how the renewal ended, as d does.
 */
public class e extends d {

    public e(c<?> request) {
        super(request);
    }
}
