// Stand-in for the youth Banner 1.4 library (com.youth.banner), which no Maven registry serves:
// com.youth.banner.BannerConfig, the styles Banner.setBannerStyle takes.
package com.youth.banner;

public class BannerConfig {

    /** No indicator. */
    public static final int NOT_INDICATOR = 0;
    /** A row of dots, the current page's one highlighted. */
    public static final int CIRCLE_INDICATOR = 1;
    /** The page number, "current/total". */
    public static final int NUM_INDICATOR = 2;

    /** Milliseconds each page shows before auto-play moves on. */
    public static final int TIME = 2000;
}
