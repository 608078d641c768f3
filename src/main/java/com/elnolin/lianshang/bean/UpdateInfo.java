package com.elnolin.lianshang.bean;

/**
 * Reply data of version/updateVersion (HttpUtil.updateInfo). Nothing in the app reads it yet, so
 * it declares no fields; Gson skips the keys it does not know.
 */
public class UpdateInfo {
}
