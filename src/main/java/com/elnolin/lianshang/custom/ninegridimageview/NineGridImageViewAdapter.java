package com.elnolin.lianshang.custom.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * Tells a NineGridImageView how to show and answer its images.
 *
 * @param <T> the type of one image's data, e.g. its path
 */
public abstract class NineGridImageViewAdapter<T> {

    /**
     * Loads the image t into imageView.
     */
    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);

    /**
     * Called when the image at index is tapped; list holds every image of the grid. Does nothing
     * unless overridden.
     */
    protected void onItemImageClick(Context context, int index, List<T> list) {
    }

    /**
     * Makes the view for one cell: a centre-cropped ImageView.
     */
    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
