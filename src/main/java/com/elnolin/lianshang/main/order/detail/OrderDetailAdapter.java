/*
 * Binds each order line of an order-detail list to a list_item_order_detail row: product image,
 * package name, unit price, quantity, line total, discount and a refund button. Whether the refund
 * button shows depends on the line's own status and on the order status given at construction.
 * Tapping the button sends the line's order item id to the OnRefundApply callback that the screen
 * owns.
 */
package com.elnolin.lianshang.main.order.detail;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.OrderDetailListEntity;
import com.elnolin.lianshang.main.frame.adapter.CommonRecyclerAdapter;
import com.elnolin.lianshang.main.frame.adapter.ViewHolder;
import com.elnolin.lianshang.utils.UIUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 订单明细
 */

class OrderDetailAdapter extends CommonRecyclerAdapter<OrderDetailListEntity> {

    /**
     * Receives refund taps. It must be non-null whenever a refund button can be shown, because the
     * click handler calls it without a check.
     */
    private OnRefundApply onRefundApply;

    /**
     * Status of the whole order, set once in the constructor. Every later bind reads this value,
     * and the class has no setter, so a changed order status needs a new adapter.
     */
    private int orderStatus;

    OrderDetailAdapter(Context context, List<OrderDetailListEntity> datas, OnRefundApply onRefundApply, int orderStatus) {
        super(context, datas);
        this.onRefundApply = onRefundApply;
        this.orderStatus = orderStatus;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.list_item_order_detail;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, ViewDataBinding binding, final OrderDetailListEntity item, final int position) {
        final SimpleDraweeView img = holder.get(R.id.order_detail_item_img);
        // The URI is built by plain string joining: the item's image path sits between a fixed
        // host prefix and a fixed suffix. A null path would appear as the text "null" inside the
        // URI.
        img.setImageURI("http://cdn.shop.example" + item.getImageUrl() + "!itemGoods");

        final TextView title = holder.get(R.id.list_item_order_detail_goods_title_tv);
        title.setText(item.getGoodsPackageName());

        final TextView price = holder.get(R.id.list_item_order_detail_goods_price_tv);
        // The "" + turns the formatted price into a String before the helper styles it. The line
        // total and the discount below use the same formatting and size.
        price.setText(UIUtil.getSpannablePriceText("" + UIUtil.priceFormat(item.getUnitPrice()), 12));

        final TextView count = holder.get(R.id.list_item_order_detail_goods_count_tv);
        // The quantity shows as "x" followed by the count, so a count of 3 reads "x3".
        count.setText("x" + item.getCount());

        final TextView totalPrice = holder.get(R.id.list_item_order_detail_total_price_tv);
        totalPrice.setText(UIUtil.getSpannablePriceText("" + UIUtil.priceFormat(item.getTotalPrice()), 12));

        final TextView couponPrice = holder.get(R.id.list_item_order_detail_coupon_price_tv);
        // Prefixing "-" through TextUtils.concat keeps the spans of the helper's result, as on
        // the two price lines above.
        couponPrice.setText(TextUtils.concat("-", UIUtil.getSpannablePriceText("" + UIUtil.priceFormat(item.getPreferentialPrice()), 12)));

        // A return can be applied for on a paid order (2, 3, 4, 8), once: status 3 marks a line applied for.
        final TextView refund = holder.get(R.id.list_item_order_detail_refund_tv);
        refund.setVisibility(item.getStatus() != 3 && (orderStatus == 2 || orderStatus == 3 || orderStatus == 4
                || orderStatus == 8) ? View.VISIBLE : View.GONE);
        // A new listener is set on every bind and captures this row's item, so a recycled row
        // never reports the id of the item it showed before. While the button is GONE it cannot be
        // tapped.
        refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefundApply.apply(item.getOrderItemId());
            }
        });
    }

    /**
     * Callback given the order item id of the line a refund is applied for.
     */
    interface OnRefundApply {
        void apply(String goodsId);
    }
}
