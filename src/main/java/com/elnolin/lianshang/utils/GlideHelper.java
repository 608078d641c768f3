package com.elnolin.lianshang.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Glide 图片加载: a local file or a URL into an ImageView. Glide crops or fits according to the
 * view's scale type.
 */
public class GlideHelper {

    public static void load(Context context, ImageView imageView, File file) {
        Glide.with(context).load(file).into(imageView);
    }

    public static void load(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }
}
