// Stand-in for the Umeng share SDK's com.umeng.socialize.bean.SHARE_MEDIA (shipped as manual jars, not served by
// any Maven registry). Only the platforms the project offers.
package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

/**
 * The share platforms, each with the name the share board shows and the package of the app that shares to it.
 */
public enum SHARE_MEDIA {
    WEIXIN("微信", "com.tencent.mm"),
    WEIXIN_CIRCLE("微信朋友圈", "com.tencent.mm"),
    QQ("QQ", "com.tencent.mobileqq"),
    QZONE("QQ空间", "com.tencent.mobileqq");

    private final String mShowWord;
    private final String mAppPackage;

    SHARE_MEDIA(String showWord, String appPackage) {
        mShowWord = showWord;
        mAppPackage = appPackage;
    }

    /**
     * @return the package of the platform's app, which a share to this platform needs
     */
    public String getAppPackage() {
        return mAppPackage;
    }

    /**
     * @return this platform as a button of the share board
     */
    public SnsPlatform toSnsPlatform() {
        SnsPlatform platform = new SnsPlatform();
        platform.mShowWord = mShowWord;
        platform.mKeyword = name().toLowerCase();
        platform.mPlatform = this;
        return platform;
    }
}
