// Stand-in for the EaseMob red packet SDK's com.easemob.redpacketsdk.bean.TokenData (not served by any Maven registry).
package com.easemob.redpacketsdk.bean;

/**
 * What a red packet token is asked with: the IM identity (orgName, appName, imUserId, imToken) or the app's
 * signed authorisation (authPartner, authSign, authTimestamp, autoRegister), and the app user id.
 */
public class TokenData {
    public String orgName;
    public String appName;
    public String imUserId;
    public String appUserId;
    public String imToken;
    public String authPartner;
    public String authSign;
    public String authTimestamp;
    public String autoRegister;

    @Override
    public String toString() {
        return "TokenData{orgName=" + orgName + ", appName=" + appName + ", imUserId=" + imUserId
                + ", appUserId=" + appUserId + ", imToken=" + imToken + ", authPartner=" + authPartner
                + ", authSign=" + authSign + ", authTimestamp=" + authTimestamp + ", autoRegister=" + autoRegister + "}";
    }
}
