package com.elnolin.lianshang.custom.datetime;

import com.bigkoo.pickerview.adapter.WheelAdapter;

import java.util.List;

/**
 * The period texts of PeriodFragment's wheel, e.g. "09:00".
 */
public class PeriodViewAdapter implements WheelAdapter<String> {
    private final List<String> mItems;

    public PeriodViewAdapter(List<String> items) {
        mItems = items;
    }

    @Override
    public int getItemsCount() {
        return mItems.size();
    }

    /**
     * An index outside the list gives "" rather than throwing.
     */
    @Override
    public String getItem(int index) {
        if (index >= 0 && index < mItems.size()) {
            return mItems.get(index);
        }
        return "";
    }

    @Override
    public int indexOf(String o) {
        return mItems.indexOf(o);
    }
}
