package com.elnolin.lianshang.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main thread after a delay.
 */
public class DelayHandle {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Runs runnable on the main thread after delayMillis milliseconds.
     */
    public static void delay(long delayMillis, Runnable runnable) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
