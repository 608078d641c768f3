/*
 * Binds one product line of an order to a row, filling in its image, package name, formatted unit
 * price and quantity.
 */
package com.elnolin.lianshang.main.order;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.OrderDetailListEntity;
import com.elnolin.lianshang.main.frame.adapter.CommonRecyclerAdapter;
import com.elnolin.lianshang.main.frame.adapter.ViewHolder;
import com.elnolin.lianshang.utils.UIUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class OrderItemAdapter extends CommonRecyclerAdapter<OrderDetailListEntity> {


    public OrderItemAdapter(Context context, List<OrderDetailListEntity> data) {
        super(context, data);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        // Every view type uses this one row layout.
        return R.layout.list_item_order_item;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ViewDataBinding binding, OrderDetailListEntity item, int position) {

        //适配器
        SimpleDraweeView img = holder.get(R.id.order_item_img);
        // The image URL is the item's path between a fixed host prefix and the "!itemGoods"
        // suffix, so getImageUrl must return a path.
        img.setImageURI("http://cdn.shop.example" + item.getImageUrl() + "!itemGoods");
        TextView title = holder.get(R.id.list_item_order_goods_title_tv);
        title.setText(item.getGoodsPackageName());
        TextView price = holder.get(R.id.list_item_order_goods_price_tv);
        // The formatted unit price is wrapped in a spannable price text at size 12.
        price.setText(UIUtil.getSpannablePriceText("" + UIUtil.priceFormat(item.getUnitPrice()), 12));
        TextView count = holder.get(R.id.list_item_order_goods_count_tv);
        // A count of 3 shows as "x3".
        count.setText("x" + item.getCount());


    }
}
