package com.elnolin.lianshang.main.frame.base;

/**
 * Presenter基类
 */
public interface BasePresenter {

}
