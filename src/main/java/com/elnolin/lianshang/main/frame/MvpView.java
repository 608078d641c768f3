package com.elnolin.lianshang.main.frame;

/**
 * 框架API
 *
 */
interface MvpView {
}
