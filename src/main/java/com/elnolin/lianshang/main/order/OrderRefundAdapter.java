/*
 * Binds each refund entry to the refund row. The entity is set as the layout's refund binding
 * variable. Then the image, unit price, count, paid price and courier fee of its order item are
 * set by hand on the row's views.
 */
package com.elnolin.lianshang.main.order;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.widget.TextView;

import com.elnolin.lianshang.BR;
import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.RefundEntity;
import com.elnolin.lianshang.main.frame.adapter.CommonRecyclerAdapter;
import com.elnolin.lianshang.main.frame.adapter.ViewHolder;
import com.elnolin.lianshang.utils.UIUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

class OrderRefundAdapter extends CommonRecyclerAdapter<RefundEntity> {

    OrderRefundAdapter(Context context, List<RefundEntity> objectList) {
        super(context, objectList);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.list_item_refund;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ViewDataBinding viewDataBinding, final RefundEntity t, int position) {
        viewDataBinding.setVariable(BR.refund, t);
        // executePendingBindings applies the binding at once rather than on the next frame, so a
        // recycled row does not show the previous entry's values.
        viewDataBinding.executePendingBindings();
        SimpleDraweeView img = holder.get(R.id.refund_item_img);
        img.setImageURI("http://cdn.shop.example" + t.getOrderItem().getImageUrl() + "!itemGoods");

        TextView price = holder.get(R.id.refund_goods_price_tv);
        price.setText(UIUtil.getSpannablePriceText("" + UIUtil.priceFormat(t.getOrderItem().getUnitPrice()), 12));

        TextView count = holder.get(R.id.refund_goods_count_tv);
        // The count is prefixed with x, so a count of 2 shows as x2.
        count.setText("x" + t.getOrderItem().getCount());

        TextView totalPrice = holder.get(R.id.refund_price_tv);
        totalPrice.setText(UIUtil.getSpannablePriceText("" + UIUtil.priceFormat(t.getOrderItem().getRealPrice()), 12));

        TextView courierPrice = holder.get(R.id.refund_courierPrice_tv);
        // The courier fee passes 10 to getSpannablePriceText, where the two prices above pass 12.
        courierPrice.setText(UIUtil.getSpannablePriceText("" + UIUtil.priceFormat(t.getOrderItem().getCourierPrice()), 10));
    }
}
