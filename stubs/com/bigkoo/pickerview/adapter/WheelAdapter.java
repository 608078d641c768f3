// Stand-in for bigkoo Android-PickerView 3's com.bigkoo.pickerview.adapter.WheelAdapter (the library is not
// served by any Maven registry). The data source of com.bigkoo.pickerview.lib.WheelView.
package com.bigkoo.pickerview.adapter;

/**
 * The items of a wheel.
 *
 * @param <T> the item type; the wheel shows each item's toString()
 */
public interface WheelAdapter<T> {

    /**
     * @return the number of items
     */
    int getItemsCount();

    /**
     * @param index the item's position, 0 to getItemsCount() - 1
     * @return the item at that position
     */
    T getItem(int index);

    /**
     * @param o an item
     * @return its position, or -1 when the adapter does not hold it
     */
    int indexOf(T o);
}
