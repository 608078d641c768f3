/*
 * Lists the refund's check-progress entries, one row per entity, binding each entity to the item
 * layout. The first row is styled as the current step, with a larger blue dot and primary-coloured
 * text. Every later row gets a small gray dot and gray text.
 */
package com.elnolin.lianshang.main.order.refund.detail;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.lianshang.BR;
import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.CheckProgressEntity;
import com.elnolin.lianshang.main.frame.adapter.CommonRecyclerAdapter;
import com.elnolin.lianshang.main.frame.adapter.ViewHolder;

import java.util.List;

class RefundDetailAdapter extends CommonRecyclerAdapter<CheckProgressEntity> {

    RefundDetailAdapter(Context context, List<CheckProgressEntity> list) {
        super(context, list);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.list_item_refund_detail;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ViewDataBinding binding, CheckProgressEntity item, int position) {
        // data binding variable id of the list item's entity
        binding.setVariable(BR.checkPro, item);
        binding.executePendingBindings();
        ImageView img = holder.get(R.id.list_item_refund_detail_img);
        TextView msg = holder.get(R.id.list_item_refund_detail_msg_tv);
        TextView time = holder.get(R.id.list_item_refund_detail_time_tv);
        // The dot's params are cast to RelativeLayout's type, so the dot must sit in a
        // RelativeLayout in the item layout. The width and height set below are pixel values.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img.getLayoutParams();
        // Both branches set the image, the size and both colours because rows are recycled. A row
        // that once showed position 0 and is reused for position 3 would otherwise keep the blue
        // 40-pixel dot.
        if (position == 0) {
            img.setImageResource(R.mipmap.refund_blue_point);
            params.width = 40;
            params.height = 40;
            img.setLayoutParams(params);
            msg.setTextColor(ContextCompat.getColor(UserHolder.getInstance(), R.color.colorPrimary));
            time.setTextColor(ContextCompat.getColor(UserHolder.getInstance(), R.color.colorPrimary));
        } else {
            img.setImageResource(R.mipmap.refund_gray_point);
            params.width = 20;
            params.height = 20;
            img.setLayoutParams(params);
            msg.setTextColor(ContextCompat.getColor(UserHolder.getInstance(), R.color.text_gray));
            time.setTextColor(ContextCompat.getColor(UserHolder.getInstance(), R.color.text_gray));
        }

    }

}
