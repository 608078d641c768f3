package com.elnolin.lianshang.chat;

/**
 * 环信常量基类
 * <br>
 * Constant extends this class without an import, so it has to live in this package. No constant
 * declared here is read anywhere yet; the app's own chat constants are in Constant.
 */
public class EaseConstant {
}
