package com.elnolin.lianshang.chat.controller;

import android.content.Context;
import android.view.View;

/**
 * 方法辅助类（在状态页控制器里面）
 */
public interface ActivityAssistMethods {

    /**
     * 显示加载视图
     */
    void showLoading();

    /**
     * 显示加载视图
     */
    void showLoading(String msg);

    /**
     * 还原
     */
    void restore();

    /**
     * 显示网络错误
     */
    void showNetworkError(View.OnClickListener onClickListener);

    /**
     * 设置视图
     *
     * @param view 视图
     */
    void showCustomView(View view);

    /**
     * 显示空视图
     */
    void showEmpty();

    /**
     * 显示空视图
     */
    void showEmpty(String info);

    /**
     * 显示空视图
     */
    void showEmpty(View.OnClickListener onClickListener);

    /**
     * 显示空视图
     */
    void showEmpty(String info, View.OnClickListener onClickListener);

    /**
     * 显示空视图
     *
     * @param imgRes          图片资源
     * @param info            描述文字
     * @param onClickListener 点击监听
     */
    void showEmpty(int imgRes, String info, View.OnClickListener onClickListener);

    /**
     * 显示错误视图
     */
    void showError();

    /**
     * 显示错误视图
     */
    void showError(View.OnClickListener onClickListener);

    /**
     * 显示错误视图
     */
    void showError(String info);

    /**
     * 显示错误视图
     */
    void showError(String info, View.OnClickListener onClickListener);

    /**
     * 显示网络错误
     */
    void showNetworkError();

    /**
     * 显示等待框
     */
    void showProgressDialog();

    /**
     * 隐藏等待框
     */
    void dismissProgressDialog();

    /**
     * Declared here so code holding only this interface can still reach a Context. An interface
     * keeps no fields, so each implementer must supply one.
     */
    Context getContext();


}
