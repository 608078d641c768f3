// Stand-in for the Umeng share SDK's com.umeng.socialize.utils.ShareBoardlistener (shipped as manual jars, not
// served by any Maven registry).
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

/**
 * Told which platform was tapped on the share board; the board has closed by then.
 */
public interface ShareBoardlistener {
    void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media);
}
