package com.elnolin.lianshang.main.frame.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.elnolin.lianshang.R;

/**
 * Finds the child views of one item view once and keeps them. The holder is stored on the item
 * view (tag id_view_holder), so getViewHolder gives the same holder for the same view.
 */
public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View itemView;

    private ViewHolder(View itemView) {
        this.itemView = itemView;
        itemView.setTag(R.id.id_view_holder, this);
    }

    public static ViewHolder getViewHolder(View view) {
        ViewHolder holder = (ViewHolder) view.getTag(R.id.id_view_holder);
        return holder != null ? holder : new ViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V get(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }

    public void setTextView(int id, CharSequence text) {
        TextView textView = get(id);
        textView.setText(text);
    }
}
