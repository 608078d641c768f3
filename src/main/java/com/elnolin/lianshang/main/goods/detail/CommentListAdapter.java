/*
 * Binds one comment to each row of a recycler list: avatar, star rating, user name, text, comment
 * and purchase dates, and a grid of attached images. The base CommonRecyclerAdapter holds the data
 * and calls onBindViewHolder with each row's holder and item. This class only names the row layout
 * and fills its views.
 */
package com.elnolin.lianshang.main.goods.detail;

import android.content.Context;
import android.databinding.ViewDataBinding;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.GoodsCommentEntity;
import com.elnolin.lianshang.bean.ImagePathEntity;
import com.elnolin.lianshang.custom.ninegridimageview.NineGridImageView;
import com.elnolin.lianshang.custom.ninegridimageview.NineGridImageViewAdapterImpl;
import com.elnolin.lianshang.main.frame.adapter.CommonRecyclerAdapter;
import com.elnolin.lianshang.main.frame.adapter.ViewHolder;
import com.elnolin.lianshang.utils.DateUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends CommonRecyclerAdapter<GoodsCommentEntity> {

    public CommentListAdapter(Context context, List<GoodsCommentEntity> data) {
        super(context, data);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.list_item_comment;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ViewDataBinding binding, GoodsCommentEntity item, int position) {
        SimpleDraweeView mAvatar = holder.get(R.id.avatar_img);
        // The avatar address is built from a fixed host prefix, then the user's image path, then
        // the "!avatar" suffix.
        mAvatar.setImageURI("http://cdn.example" + item.getUserImage() + "!avatar");
        SimpleRatingBar starView = holder.get(R.id.star_view);
        starView.setRating(item.getScore());
        holder.setTextView(R.id.name_tv, item.getUserName());
        holder.setTextView(R.id.content_tv, item.getComment());
        // DateUtil formats both timestamps as year-month-day, and the purchase date also gets a
        // label prefix.
        holder.setTextView(R.id.date_tv, DateUtil.timestampToString(item.getCreatedAt(), "yyyy-MM-dd"));
        holder.setTextView(R.id.buy_date_tv, "购买日期：".concat(DateUtil.timestampToString(item.getPayTime(), "yyyy-MM-dd")));
        NineGridImageView nineGridImageView = holder.get(R.id.images);
        // Each attached image is cast to ImagePathEntity and its path is copied.
        // getCommentImages() must therefore return a non-null list of that type, and an empty list
        // gives an empty grid.
        List<String> imagePath = new ArrayList<>();
        for (int i = 0; i < item.getCommentImages().size(); i++) {
            imagePath.add(((ImagePathEntity) item.getCommentImages().get(i)).getImagePath());
        }
        // A new grid adapter is set on every bind, before the data, so a reused row gets an
        // adapter over this comment's own paths.
        nineGridImageView.setAdapter(new NineGridImageViewAdapterImpl(imagePath));
        nineGridImageView.setImagesData(imagePath);
    }
}
