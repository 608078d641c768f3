/*
 * Binds each RecommendEntity to the list_item_recommend row used by the recommend activity and
 * fragment, setting the data-binding variable and loading the item image.
 */
package com.elnolin.lianshang.main.recommend;

import android.content.Context;
import android.databinding.ViewDataBinding;

import com.elnolin.lianshang.BR;
import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.RecommendEntity;
import com.elnolin.lianshang.main.frame.adapter.CommonRecyclerAdapter;
import com.elnolin.lianshang.main.frame.adapter.ViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 推荐频道列表适配器
 */

class RecommendAdapter extends CommonRecyclerAdapter<RecommendEntity> {

    RecommendAdapter(Context context, List<RecommendEntity> list) {
        super(context, list);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.list_item_recommend;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ViewDataBinding binding, RecommendEntity item, int position) {
        binding.setVariable(BR.recGoods, item);
        // Applies the binding immediately rather than on the next frame, so a recycled row does
        // not briefly show the previous item.
        binding.executePendingBindings();

        SimpleDraweeView img = holder.get(R.id.list_item_recommend_img);
        // The URL is a fixed host, then the entity's image path, then a fixed suffix; a path of
        // /a.jpg becomes the host followed by /a.jpg!itemGoods.
        String url = "http://cdn.app.example" + item.getImageUrl() + "!itemGoods";
        img.setImageURI(url);
    }
}
