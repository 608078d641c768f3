// Stand-in for the Umeng share SDK's com.umeng.socialize.media.UMImage (shipped as manual jars, not served by any
// Maven registry). Only the constructors the project calls.
package com.umeng.socialize.media;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

/**
 * An image to share, from an app resource or a web address. The stand-in's share sends the link as text, so the
 * image itself is not sent.
 */
public class UMImage {
    // android.resource://<package>/<id> or the web address.
    private final Uri mUri;

    public UMImage(Context context, int resId) {
        mUri = new Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(context.getPackageName()).appendPath(String.valueOf(resId)).build();
    }

    public UMImage(Context context, String url) {
        mUri = Uri.parse(url);
    }
}
