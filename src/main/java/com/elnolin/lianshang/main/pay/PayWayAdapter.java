/*
 * Recycler adapter for the payment-method list. It renders each PayWayEntity through data binding
 * plus an icon and a radio image, and marks one row as checked from a stored index.
 */
package com.elnolin.lianshang.main.pay;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.widget.ImageView;

import com.elnolin.lianshang.BR;
import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.PayWayEntity;
import com.elnolin.lianshang.main.frame.adapter.CommonRecyclerAdapter;
import com.elnolin.lianshang.main.frame.adapter.ViewHolder;

import java.util.List;

class PayWayAdapter extends CommonRecyclerAdapter<PayWayEntity> {

    PayWayAdapter(Context context, List<PayWayEntity> datas) {
        super(context, datas);
    }

    /**
     * Position of the checked row; it starts at 0, so the first row is checked until setSelected
     * is called.
     */
    private int index;

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.list_item_pay_way;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ViewDataBinding binding, final PayWayEntity item, int position) {

        binding.setVariable(BR.payWay, item);
        // Applies the binding immediately so a recycled row shows this item's values at once.
        binding.executePendingBindings();

        ImageView img = holder.get(R.id.pay_way_img);
        img.setImageResource(item.getImg());
        ImageView check = holder.get(R.id.pay_way_check);
        if (position == 0) {
            check.setImageResource(R.mipmap.radio_on);
        }
        // Decides the final radio image: the row equal to index is on and every other row is off.
        if (index == position) {
            check.setImageResource(R.mipmap.radio_on);
        } else {
            check.setImageResource(R.mipmap.radio_off);
        }
    }

    /**
     * Only stores the position; the caller must refresh the list for the radio images to change,
     * which the dialog does with notifyDataSetChanged.
     */
    void setSelected(int position) {
        index = position;
    }

}
