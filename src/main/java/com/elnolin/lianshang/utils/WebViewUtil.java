/*
 * Opens the in-app web screens by packing arguments into a Bundle, under keys the target
 * activities read. The general viewer gets title, url and needLogin, and the recommend viewer gets
 * a Parcelable RecommendEntity.
 */
package com.elnolin.lianshang.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elnolin.lianshang.bean.RecommendEntity;
import com.elnolin.lianshang.main.WebViewActivity;
import com.elnolin.lianshang.main.recommend.RecommendWebViewActivity;

/**
 * Web跳转工具类
 */

public class WebViewUtil {

    public static void jumpToWebView(Context context, String title, String url, String needLogin) {
        Intent intent = new Intent(context, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        // needLogin travels as a String, not a boolean, and WebViewActivity decides how to read
        // it.
        bundle.putString("needLogin", needLogin);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void jumpToRecommendWebView(Context context, RecommendEntity recommendEntity) {
        Intent intent = new Intent(context, RecommendWebViewActivity.class);
        Bundle bundle = new Bundle();
        // As a Parcelable extra, the started activity gets a rebuilt copy of the entity, not the
        // same object.
        bundle.putParcelable("recommend_model", recommendEntity);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
