// Stand-in for the Umeng share SDK's com.umeng.socialize.Config (shipped as manual jars, not served by any
// Maven registry). Only the members the project sets.
package com.umeng.socialize;

/**
 * Global switches of the share SDK.
 */
public class Config {

    /**
     * Debug logging of the share SDK; off unless set.
     */
    public static boolean DEBUG = false;
}
