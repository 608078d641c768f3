/*
 * Binds each Address into the item_address_select layout for the picker in SelectAddressActivity.
 * The row has no buttons of its own; selection goes through the item click listener the activity
 * registers.
 */
package com.elnolin.lianshang.main.address;

import android.content.Context;
import android.databinding.ViewDataBinding;

import com.elnolin.lianshang.BR;
import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.Address;
import com.elnolin.lianshang.main.frame.adapter.CommonRecyclerAdapter;
import com.elnolin.lianshang.main.frame.adapter.ViewHolder;

import java.util.List;

/**
 * 选择收货地址列表
 */
class AddressSelectAdapter extends CommonRecyclerAdapter<Address> {

    AddressSelectAdapter(Context context, List<Address> list) {
        super(context, list);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_address_select;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ViewDataBinding binding, final Address item, int position) {
        binding.setVariable(BR.address, item);
        // Applies the binding now, so a recycled row shows the new address at once.
        binding.executePendingBindings();
    }
}
