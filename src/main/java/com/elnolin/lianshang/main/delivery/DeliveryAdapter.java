/*
 * Adapter that shows delivery options as rows, each with a name and a radio image, and marks one
 * row as selected by its position. The owning dialog calls setSelected and then refreshes the list
 * to move the mark.
 */
package com.elnolin.lianshang.main.delivery;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.DeliveryBean;
import com.elnolin.lianshang.main.frame.adapter.CommonRecyclerAdapter;
import com.elnolin.lianshang.main.frame.adapter.ViewHolder;
import com.elnolin.lianshang.utils.LogUtil;

import java.util.List;

class DeliveryAdapter extends CommonRecyclerAdapter<DeliveryBean> {
    private static final String TAG = LogUtil.makeLogTag(DeliveryAdapter.class);
    /**
     * Position of the selected row. It starts at 0, so the first row shows as selected until
     * setSelected is called.
     */
    private int index;

    DeliveryAdapter(Context context, List<DeliveryBean> list, double totalPrice) {
        super(context, list);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.list_item_delivery;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ViewDataBinding binding, final DeliveryBean item, final int position) {
        TextView tv = holder.get(R.id.list_item_delivery_tv);
        ImageView img = holder.get(R.id.list_item_delivery_img);

        tv.setText(item.getExpressName());

        if (index == position) {
            img.setBackgroundResource(R.mipmap.radio_on);
        } else {
            img.setBackgroundResource(R.mipmap.radio_off);
        }

    }

    /**
     * Only stores the position. The caller must notify the adapter before any row redraws.
     */
    void setSelected(int selected) {
        index = selected;
    }
}
