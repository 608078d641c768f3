/*
 * Contract for the views handed to presenters, with hooks that show and hide a loading state.
 */
package com.elnolin.lianshang.main.frame.base;

/**
 * View基类
 */
public interface BaseView<T> {

    void showLoading();

    void hideLoading();
}
