/*
 * Binds each GoodsEntity of a ranking list into an item_rank row. Data binding fills the fields
 * declared in the layout, while the image, the formatted price and the add-to-cart tap are set by
 * hand. A tap is forwarded through the AddCart callback, which the owner must install with
 * setAddCart before any row can be tapped.
 */
package com.elnolin.lianshang.main.home;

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

class RankAdapter extends CommonRecyclerAdapter<GoodsEntity> {

	private AddCart addCart;

	RankAdapter(Context ctx, List<GoodsEntity> datas) {
		super(ctx, datas);
	}

	@Override
	public int onCreateViewLayoutID(int viewType) {
		return R.layout.item_rank;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, ViewDataBinding binding, final GoodsEntity item, int position) {
		// executePendingBindings applies the goods variable at once, so a recycled row does not
		// show the previous item's values until the next frame.
		binding.setVariable(BR.goods, item);
		binding.executePendingBindings();
		SimpleDraweeView sdv_img = holder.get(R.id.sdv_img);
		// The image address is a fixed host, then the item's image path, then a fixed suffix.
		sdv_img.setImageURI("http://cdn.shop.example" + item.getImageUrl() + "!itemGoods");
		TextView tvTopNum = holder.get(R.id.tv_top_num);
		TextView tvNum = holder.get(R.id.tv_num);
		TextView priceTv = holder.get(R.id.tv_price_real);
		priceTv.setText(UIUtil.getSpannablePriceText(UIUtil.priceFormat(item.getCurrentPrice()), 14));

		ImageView iv_add_cart = holder.get(R.id.iv_add_cart);
		// A new listener is attached on every bind and replaces the one from the row's previous
		// item, so the captured item always matches the row on screen.
		iv_add_cart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addCart.addCart(v, item.getGoodsPackageId());
			}
		});
	}


	public AddCart getAddCart() {
		return addCart;
	}

	void setAddCart(AddCart addCart) {
		this.addCart = addCart;
	}

	/**
	 * Implemented by the screen that hosts the list; it receives the tapped view and the item's
	 * goods package id as productId.
	 */
	interface AddCart {
		void addCart(View view, String productId);
	}
}
