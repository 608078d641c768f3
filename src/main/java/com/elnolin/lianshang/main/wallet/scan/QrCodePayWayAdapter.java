/*
 * Fills the rows of the pay-way list. Each row binds its PayWayEntity, sets its icon and shows a
 * radio image that is on only for the stored index. The row with id 3 is greyed, shows a "not
 * enough" hint and gets a disabled radio when the amount exceeds the wallet balance. setSelected
 * only stores the index; rows change only when they are bound again.
 */
package com.elnolin.lianshang.main.wallet.scan;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.lianshang.BR;
import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.PayWayEntity;
import com.elnolin.lianshang.main.frame.adapter.CommonRecyclerAdapter;
import com.elnolin.lianshang.main.frame.adapter.ViewHolder;

import java.util.List;

/**
 * 付款方式适配器
 *
 */

public class QrCodePayWayAdapter extends CommonRecyclerAdapter<PayWayEntity> {
    /**
     * Position of the chosen row; it starts at 0, so the first row shows as selected until
     * setSelected is called.
     */
    private int index;
    /**
     * Compared with the parsed wallet balance to decide whether the id-3 row is usable.
     */
    private double amount;

    QrCodePayWayAdapter(Context context, List<PayWayEntity> datas, double money) {
        super(context, datas);
        this.amount = money;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.list_item_pay_way;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ViewDataBinding binding, PayWayEntity item, int position) {
        binding.setVariable(BR.payWay, item);
        binding.executePendingBindings();
        ImageView img = holder.get(R.id.pay_way_img);
        img.setImageResource(item.getImg());
        TextView nameTv = holder.get(R.id.pay_way_name_tv);
        TextView enoughTv = holder.get(R.id.not_enough_money_tv);
        ImageView check = holder.get(R.id.pay_way_check);
        if (position == 0) {
            check.setImageResource(R.mipmap.radio_on);
        }
        if (index == position) {
            check.setImageResource(R.mipmap.radio_on);
        } else {
            check.setImageResource(R.mipmap.radio_off);
        }
        // Recycled rows keep their old state, so the hint and alpha are reset before the balance
        // check may grey the row again.
        enoughTv.setVisibility(View.GONE);
        img.setAlpha(1f);
        nameTv.setAlpha(1f);
        //判断余额是否足够
        if (item.getId() == 3) {
            // For example, with amount 120 and wallet "100.00", the row shows the hint, goes to
            // half alpha and gets radio_disable, even if it is the selected index. A wallet string
            // that is not a number throws here.
            if (amount > Double.parseDouble(UserHolder.getInstance().getWallet())) {
                enoughTv.setVisibility(View.VISIBLE);
                img.setAlpha(0.5f);
                nameTv.setAlpha(0.5f);
                check.setImageResource(R.mipmap.radio_disable);
            }
        }
    }

    /**
     * Does not redraw anything; the list must rebind its rows to show the new selection.
     */
    void setSelected(int position) {
        this.index = position;
    }
}
