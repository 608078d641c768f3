/*
 * Adapter that binds each goods entity to an item row through data binding, then sets the image,
 * formatted price and add-to-cart button by hand. A tap on add-to-cart passes the clicked view and
 * the item's package id to the AddCart callback set by the owning screen.
 */
package com.elnolin.lianshang.main.goods;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.lianshang.BR;
import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.GoodsEntity;
import com.elnolin.lianshang.main.frame.adapter.CommonRecyclerAdapter;
import com.elnolin.lianshang.main.frame.adapter.ViewHolder;
import com.elnolin.lianshang.utils.UIUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

class GoodsAdapter extends CommonRecyclerAdapter<GoodsEntity> {

    private AddCart addCart;

    GoodsAdapter(Context context, List<GoodsEntity> list) {
        super(context, list);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_goods;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ViewDataBinding binding, final GoodsEntity item, final int position) {
        binding.setVariable(BR.goods, item);
        // Applies the goods variable immediately, so the bound fields are current within this bind
        // pass, before the manual view updates below.
        binding.executePendingBindings();

        SimpleDraweeView sdv_img = holder.get(R.id.sdv_img);
        // The image address is made of a fixed host prefix, the item's image path and a fixed
        // suffix.
        sdv_img.setImageURI("http://img.shop.example" + item.getImageUrl() + "!itemGoods");
        TextView tv_price = holder.get(R.id.tv_price);
        tv_price.setText(UIUtil.getSpannablePriceText(UIUtil.priceFormat(item.getCurrentPrice()), 12));
        ImageView iv_add_cart = holder.get(R.id.iv_add_cart);
        iv_add_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setAddCart must be called before any click, because a null callback throws here.
                getAddCart().addCart(v, item.getGoodsPackageId());
            }
        });
    }

    public AddCart getAddCart() {
        return addCart;
    }

    void setAddCart(AddCart addCart) {
        this.addCart = addCart;
    }

    interface AddCart {
        void addCart(View v, String goodsPackageId);
    }
}
