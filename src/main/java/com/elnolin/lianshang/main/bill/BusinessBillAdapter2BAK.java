/*
 * Binds each bill record to a single data-binding layout by setting it as the bill variable and
 * running the bindings at once.
 */
package com.elnolin.lianshang.main.bill;

import android.content.Context;
import android.databinding.ViewDataBinding;

import com.elnolin.lianshang.BR;
import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.BusinessBillEntity;
import com.elnolin.lianshang.main.frame.adapter.CommonRecyclerAdapter;
import com.elnolin.lianshang.main.frame.adapter.ViewHolder;

import java.util.List;

@SuppressWarnings("ALL")
class BusinessBillAdapter2BAK extends CommonRecyclerAdapter<BusinessBillEntity> {


    BusinessBillAdapter2BAK(Context context, List<BusinessBillEntity> records) {
        super(context, records);

    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.list_item_business_bill;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ViewDataBinding binding, BusinessBillEntity item, int position) {
        // Executing pending bindings right away makes a recycled row show this record's values
        // before it is drawn, not on the next frame.
        binding.setVariable(BR.bill, item);
        binding.executePendingBindings();
    }

}
