// Stand-in for the Umeng share SDK's com.umeng.socialize.shareboard.SnsPlatform (shipped as manual jars, not served
// by any Maven registry).
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * One button of the share board.
 */
public class SnsPlatform {
    /** The button's label. */
    public String mShowWord;
    /** The platform's key, the lower-case SHARE_MEDIA name. */
    public String mKeyword;
    public SHARE_MEDIA mPlatform;
}
