// Stand-in for the youth Banner 1.4 library (com.youth.banner), which no Maven registry serves:
// com.youth.banner.listener.OnBannerListener.
package com.youth.banner.listener;

/**
 * Tap on a banner page; the position indexes the list given to Banner.setImages.
 */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
