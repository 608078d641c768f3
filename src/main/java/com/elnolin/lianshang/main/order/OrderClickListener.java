/*
 * Callback that reports a tapped order along with its list position.
 */
package com.elnolin.lianshang.main.order;

import com.elnolin.lianshang.bean.OrderEntity;

interface OrderClickListener {

    void onOrderClick(int position, OrderEntity order);

}
