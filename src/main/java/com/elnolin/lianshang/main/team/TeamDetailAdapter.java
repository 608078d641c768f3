/*
 * Binds each TeamDetailEntity record to list_item_team_detail through data binding alone. Every
 * field shown comes from the layout's binding expressions on that record.
 */
package com.elnolin.lianshang.main.team;

import android.content.Context;
import android.databinding.ViewDataBinding;

import com.elnolin.lianshang.BR;
import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.TeamDetailEntity;
import com.elnolin.lianshang.main.frame.adapter.CommonRecyclerAdapter;
import com.elnolin.lianshang.main.frame.adapter.ViewHolder;

import java.util.List;

public class TeamDetailAdapter extends CommonRecyclerAdapter<TeamDetailEntity> {

    public TeamDetailAdapter(Context context, List<TeamDetailEntity> list) {
        super(context, list);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.list_item_team_detail;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ViewDataBinding binding, TeamDetailEntity item, int position) {
        // generated binding variable id of the item layout
        binding.setVariable(BR.teamDetail, item);
        // Applies the binding immediately, so a recycled row shows the new record without waiting
        // for the next frame.
        binding.executePendingBindings();
    }
}
