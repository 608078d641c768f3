package com.elnolin.lianshang.bean;

/**
 * Reply data of version/updateVersion (HttpUtil.updateInfo), read by UpdateService: the latest
 * versionCode is compared with the installed one, versionName and description go into the
 * notification, and downloadUrl is opened in the browser when it is tapped.
 */
public class UpdateInfo {

    private int versionCode;
    private String versionName;
    private String downloadUrl;
    private String description;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDescription() {
        return description;
    }
}
