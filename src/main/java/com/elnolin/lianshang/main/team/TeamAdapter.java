/*
 * Binds each User in the team list to list_item_team. The data-binding variable receives the user,
 * and the avatar view is loaded separately from a CDN URL built from the user's image path.
 */
package com.elnolin.lianshang.main.team;

import android.content.Context;
import android.databinding.ViewDataBinding;

import com.elnolin.lianshang.BR;
import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.User;
import com.elnolin.lianshang.main.frame.adapter.CommonRecyclerAdapter;
import com.elnolin.lianshang.main.frame.adapter.ViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class TeamAdapter extends CommonRecyclerAdapter<User> {

    public TeamAdapter(Context context, List<User> list) {
        super(context, list);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.list_item_team;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ViewDataBinding binding, User item, int position) {
        // generated binding variable id of the item layout
        binding.setVariable(BR.user, item);
        // Applies the binding immediately, so a recycled row shows the new user's fields at once.
        binding.executePendingBindings();
        SimpleDraweeView userImg = holder.get(R.id.team_user_img);
        // Uses the same host-plus-path-plus-"!avatar" pattern as ShareActivity.
        userImg.setImageURI("http://cdn.shop.example" +item.getImageUrl()+"!avatar");

    }
}
