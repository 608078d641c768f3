package com.elnolin.lianshang.chat.controller;

import android.content.Context;
import android.view.View;

/**
 * 状态视图辅助类接口
 * <br>
 * <strong>Help to switch between different kinds of view quickly</strong><br>
 * <br>
 * VaryViewHelper 提供了一种方便高效的切换视图的方法
 */
public interface IVaryViewHelper {
    /**
     * 显示布局
     */
    void showLayout(View layout);

    /**
     * 获取当前布局
     */
    View getCurrentLayout();

    /**
     * 还原布局
     */
    void restoreView();

    View getView();

    /**
     * Takes a layout resource id. The returned View can then be passed to showLayout.
     */
    View inflate(int layoutId);

    Context getContext();
}
