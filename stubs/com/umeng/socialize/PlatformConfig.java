// Stand-in for the Umeng share SDK's com.umeng.socialize.PlatformConfig (shipped as manual jars, not served by
// any Maven registry). It keeps the platform keys the app sets; the share API itself is not part of it.
package com.umeng.socialize;

/**
 * The app keys of the share platforms.
 */
public class PlatformConfig {

    private static String weixinAppId;
    private static String weixinAppSecret;
    private static String qqZoneAppId;
    private static String qqZoneAppKey;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }

    public static void setQQZone(String appId, String appKey) {
        qqZoneAppId = appId;
        qqZoneAppKey = appKey;
    }

    /**
     * @return the WeChat app id set with setWeixin, or null before that
     */
    public static String getWeixinAppId() {
        return weixinAppId;
    }
}
