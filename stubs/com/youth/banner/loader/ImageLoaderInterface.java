// Stand-in for the youth Banner 1.4 library (com.youth.banner), which no Maven registry serves:
// com.youth.banner.loader.ImageLoaderInterface.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Makes the view of one banner page and loads an image into it. The banner calls createImageView once per
 * image, then displayImage with that image's entry of the list given to Banner.setImages.
 */
public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
