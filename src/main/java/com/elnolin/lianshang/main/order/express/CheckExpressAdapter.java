/*
 * Binds each ExpressBean to the item_express data-binding layout; CommonRecyclerAdapter supplies
 * the binding, the item and its position. Only the row at position 0 gets the primary colour on
 * its dot, and every other row gets the hint colour.
 */
package com.elnolin.lianshang.main.order.express;

import android.content.Context;
import android.databinding.ViewDataBinding;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.ExpressBean;
import com.elnolin.lianshang.databinding.ItemExpressBinding;
import com.elnolin.lianshang.main.frame.adapter.CommonRecyclerAdapter;
import com.elnolin.lianshang.main.frame.adapter.ViewHolder;

import java.util.List;

/**
 * Tracking steps, newest first; the newest one's dot is in the theme colour.
 */
class CheckExpressAdapter extends CommonRecyclerAdapter<ExpressBean> {

    CheckExpressAdapter(Context context, List<ExpressBean> list) {
        super(context, list);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_express;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ViewDataBinding binding, ExpressBean item, int position) {
        ItemExpressBinding itemBinding = (ItemExpressBinding) binding;
        itemBinding.setExpress(item);
        // Both branches set the colour on every bind, so a recycled row that was once at the top
        // does not keep the primary colour.
        itemBinding.ivExpress.setBackgroundResource(position == 0 ? R.color.colorPrimary : R.color.text_color_hint);
    }
}
