/*
 * Base for wheel adapters backed by a List of objects. The item count and index lookups read mList
 * directly, and AbstractWheelTextAdapter's remaining abstract members are left to subclasses.
 */
package com.elnolin.lianshang.custom.wheel.base;

import android.content.Context;

import com.elnolin.lianshang.custom.wheel.view.wheelview.AbstractWheelTextAdapter;

import java.util.List;

/**
 * 数据类型为对象的Adapter
 * 
 * @param <T>
 *            对象泛型
 */
public abstract class BaseWheelAdapter<T> extends AbstractWheelTextAdapter {
    private static final int DEFAULT_LENGTH = -1;
    // 数据集
    protected List<T> mList = null;

    private BaseWheelAdapter(Context context, List<T> results, int length) {
        super(context);
        mList = results;
    }

    public BaseWheelAdapter(Context context, List<T> results) {
        this(context, results, DEFAULT_LENGTH);
    }

    /**
     * 获取指定position的数据
     */
    protected T getItemData(int position) {
        // Positions outside 0 to size-1, including negatives, return null instead of throwing.
        if (position >= 0 && position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    /**
     * 获取总数
     */
    @Override
    public int getItemsCount() {
        // Counts straight from mList, so changes to the shared list show up on the next call.
        return mList.size();
    }
}
