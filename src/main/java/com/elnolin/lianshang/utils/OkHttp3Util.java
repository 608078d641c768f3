/*
 * Builds an OkHttp client whose connect, read and write timeouts share one limit.
 */
package com.elnolin.lianshang.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one OkHttp client that RetrofitUtil hands to Retrofit.
 */
public class OkHttp3Util {

    private static final long TIMEOUT_SECONDS = 15;

    /**
     * Each call builds a new client rather than returning a cached one.
     */
    public static OkHttpClient getOkHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
    }
}
