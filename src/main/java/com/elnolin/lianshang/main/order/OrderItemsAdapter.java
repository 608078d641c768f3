/*
 * Supplies the row layout for order item thumbnails and, for each entry, loads only its image into
 * the row's drawee view; no other fields of the entry are bound.
 */
package com.elnolin.lianshang.main.order;

import android.content.Context;
import android.databinding.ViewDataBinding;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.OrderDetailListEntity;
import com.elnolin.lianshang.main.frame.adapter.CommonRecyclerAdapter;
import com.elnolin.lianshang.main.frame.adapter.ViewHolder;
import com.elnolin.lianshang.utils.LogUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

class OrderItemsAdapter extends CommonRecyclerAdapter<OrderDetailListEntity> {
    OrderItemsAdapter(Context context, List<OrderDetailListEntity> objectList) {
        super(context, objectList);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.list_item_order_items;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ViewDataBinding viewDataBinding, final OrderDetailListEntity t, int position) {
        SimpleDraweeView imgs = holder.get(R.id.order_items_another_img);
        // Logs each entry's image path together with the size of the adapter's list.
        LogUtil.i("========", t.getImageUrl() + "====" + list.size());
        // The path from getImageUrl() is joined as-is between a fixed prefix and a fixed suffix,
        // with nothing inserted between them.
        imgs.setImageURI("http://cdn.shop.example" + t.getImageUrl() + "!itemGoods");
    }
}
