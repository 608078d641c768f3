/*
 * Callback for a click on a wheel item, receiving the wheel and that item's index.
 */
package com.elnolin.lianshang.custom.wheel.view.wheelview;

public interface MyOnWheelClickedListener {
    void onItemClicked(MyWheelView wheel, int itemIndex);
}
