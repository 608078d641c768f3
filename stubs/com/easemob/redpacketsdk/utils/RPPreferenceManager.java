// Stand-in for the EaseMob red packet SDK's com.easemob.redpacketsdk.utils.RPPreferenceManager (not served by any
// Maven registry). It keeps its values in process memory, not in shared preferences.
package com.easemob.redpacketsdk.utils;

/**
 * The red packet identity and token: the IM user and token, the app's signed authorisation, the red packet token
 * last issued, and the retry flag that allows one token renewal after a failed request (set at start).
 */
public class RPPreferenceManager {

    private static final RPPreferenceManager INSTANCE = new RPPreferenceManager();

    private String imToken;
    private String imUserId;
    private String appUserId;
    private String authPartner;
    private String authSign;
    private String authTimestamp;
    private String token;
    private boolean retry = true;

    public static RPPreferenceManager getInstance() {
        return INSTANCE;
    }

    public String getIMToken() {
        return imToken;
    }

    public void setIMToken(String imToken) {
        this.imToken = imToken;
    }

    public String getIMUserId() {
        return imUserId;
    }

    public void setIMUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public String getAuthPartner() {
        return authPartner;
    }

    public void setAuthPartner(String authPartner) {
        this.authPartner = authPartner;
    }

    public String getAuthSign() {
        return authSign;
    }

    public void setAuthSign(String authSign) {
        this.authSign = authSign;
    }

    public String getAuthTimestamp() {
        return authTimestamp;
    }

    public void setAuthTimestamp(String authTimestamp) {
        this.authTimestamp = authTimestamp;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean getRetry() {
        return retry;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }
}
