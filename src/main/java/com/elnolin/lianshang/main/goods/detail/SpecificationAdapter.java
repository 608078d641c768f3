/*
 * Binds each Specification to one item_specification row through data binding, for use by the list
 * in SpecificationDialog.
 */
package com.elnolin.lianshang.main.goods.detail;

import android.content.Context;
import android.databinding.ViewDataBinding;

import com.elnolin.lianshang.BR;
import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.Specification;
import com.elnolin.lianshang.main.frame.adapter.CommonRecyclerAdapter;
import com.elnolin.lianshang.main.frame.adapter.ViewHolder;

import java.util.List;

class SpecificationAdapter extends CommonRecyclerAdapter<Specification> {

    SpecificationAdapter(Context context, List<Specification> list) {
        super(context, list);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_specification;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ViewDataBinding binding, Specification item, int position) {
        binding.setVariable(BR.specification, item);
        // Applies the binding right away instead of on the next frame, so a reused row never
        // briefly shows the previous item.
        binding.executePendingBindings();
    }
}
