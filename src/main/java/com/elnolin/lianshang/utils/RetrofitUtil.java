/*
 * Builds one Retrofit instance on first use and keeps it in static fields for reuse by the
 * package. The HTTP client comes from OkHttp3Util. When express.server holds a valid URL, an
 * interceptor sends requests for the tracking host to that server's scheme, host and port. The
 * base URL is API_SERVER plus a slash, with Gson converting bodies and RxJava2 call adapters.
 */
package com.elnolin.lianshang.utils;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 获取Retrofit
 */

abstract class RetrofitUtil {

    // A setting (system property "api.server"), so that a run can point the app at another server.
    private final static String API_SERVER = System.getProperty("api.server", "https://api.shop.example/api");
    // Another (system property "express.server"): the tracking API's host, poll.kuaidi100.com, is sent to that base URL.
    private final static HttpUrl EXPRESS_SERVER = HttpUrl.parse(System.getProperty("express.server", ""));

    /**
     * Null until the first getRetrofit call, after which the same instances are returned.
     */
    private static Retrofit mRetrofit = null;
    private static OkHttpClient mOkHttpClient = null;

    static Retrofit getRetrofit() {
        if (mRetrofit == null) {
            if (mOkHttpClient == null) {
                mOkHttpClient = OkHttp3Util.getOkHttpClient();
                // Null when the property's value doesn't parse as an HTTP URL, and the client from
                // OkHttp3Util is then used unchanged.
                if (EXPRESS_SERVER != null) {
                    mOkHttpClient = mOkHttpClient.newBuilder().addInterceptor(chain -> {
                        HttpUrl url = chain.request().url();
                        if ("poll.kuaidi100.com".equals(url.host())) {
                            // Path and query are kept: with an http server on port 8080
                            // configured, a tracking request to path /query goes over http to that
                            // host, port 8080, still at /query.
                            url = url.newBuilder().scheme(EXPRESS_SERVER.scheme()).host(EXPRESS_SERVER.host()).port(EXPRESS_SERVER.port()).build();
                        }
                        // Every request is rebuilt, but for other hosts the URL is the original
                        // one.
                        return chain.proceed(chain.request().newBuilder().url(url).build());
                    }).build();
                }
            }
            // Retrofit rejects a base URL not ending in "/", and relative endpoint paths then
            // resolve under /api.
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(API_SERVER + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(mOkHttpClient)
                    .build();
            return mRetrofit;
        } else {
            return mRetrofit;
        }
    }
}
