/*
 * Items that expose a name and carry settable sort letters used for ordering.
 */
package com.elnolin.lianshang.chat.utils;

/**
 * 附加排序间接口
 *
 */
public interface ISortModel {
    String getSortLetters();

    void setSortLetters(String sortLetters);

    String getName();
}
