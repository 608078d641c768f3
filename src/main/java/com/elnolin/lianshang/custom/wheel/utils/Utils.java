/*
 * Holds a static helper that copies a bundled asset file into a string through a 4 KB buffer.
 */
package com.elnolin.lianshang.custom.wheel.utils;

import android.content.Context;

import com.elnolin.lianshang.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Utils {
    private final static String TAG = LogUtil.makeLogTag(Utils.class);

    /**
     * Reads the whole asset file as UTF-8 text. A missing or unreadable file is logged and gives
     * null.
     */
    public static String readAssert(Context context, String fileName) {
        try {
            InputStream is = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // read returns -1 only at the end of the stream, and only the len bytes actually read
            // are copied, so a short read never adds stale buffer bytes.
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            is.close();
            // Decoding all bytes at once keeps a multi-byte character that straddles two reads
            // whole.
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.e(TAG, e.getMessage());
        }
        return null;
    }
}
