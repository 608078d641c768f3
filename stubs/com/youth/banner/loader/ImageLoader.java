// Stand-in for the youth Banner 1.4 library (com.youth.banner), which no Maven registry serves:
// com.youth.banner.loader.ImageLoader.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Image loader for banner pages that are plain ImageViews: subclasses only load the image (displayImage);
 * override createImageView to use an ImageView subclass.
 */
public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
