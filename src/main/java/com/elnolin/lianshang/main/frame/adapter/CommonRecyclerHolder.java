package com.elnolin.lianshang.main.frame.adapter;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView holder of CommonRecyclerAdapter: the item's ViewHolder and, where the layout has a
 * binding class, its binding.
 */
public class CommonRecyclerHolder extends RecyclerView.ViewHolder {

    private final ViewHolder viewHolder;
    private final ViewDataBinding binding;

    CommonRecyclerHolder(View itemView, ViewDataBinding binding) {
        super(itemView);
        this.viewHolder = ViewHolder.getViewHolder(itemView);
        this.binding = binding;
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    ViewDataBinding getBinding() {
        return binding;
    }
}
