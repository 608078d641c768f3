/*
 * Contract for list adapters that show a pinned section header: report its state per position,
 * then configure the header view.
 */
package com.elnolin.lianshang.custom;

import android.view.View;

/**
 * 分节线的具体实现类必须继承这个接口
 */

public interface IPinnedHeader {

    int PINNED_HEADER_GONE = 0;

    int PINNED_HEADER_VISIBLE = 1;

    int PINNED_HEADER_PUSHED_UP = 2;


    // state  (visible , gone or push_up)
    int getPinnedHeaderState(int position);

    // 配置分节线
    void configurePinnedHeader(View header, int position);

}
