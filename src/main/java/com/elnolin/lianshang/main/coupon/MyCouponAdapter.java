/*
 * Binds each coupon to a list_item_my_coupon row through data binding, using that one layout for
 * every view type. The three status constants are the codes the coupon screens send and switch on:
 * the main list requests 1, the used tab 2, and the expired tab 3.
 */
package com.elnolin.lianshang.main.coupon;

import android.content.Context;
import android.databinding.ViewDataBinding;

import com.elnolin.lianshang.BR;
import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.CouponEntity;
import com.elnolin.lianshang.main.frame.adapter.CommonRecyclerAdapter;
import com.elnolin.lianshang.main.frame.adapter.ViewHolder;

import java.util.List;

/**
 * Class Describe:我的优惠券adapter
 */

public class MyCouponAdapter extends CommonRecyclerAdapter<CouponEntity> {

    public static final int STATUS_COUPON = 1;
    public static final int STATUS_USELESS = 2;
    public static final int STATUS_PAST = 3;

    MyCouponAdapter(Context context, List<CouponEntity> list) {
        super(context, list);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.list_item_my_coupon;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ViewDataBinding binding, CouponEntity item, final int position) {
        // executePendingBindings applies the new item at once, so a recycled row never shows the
        // previous coupon.
        binding.setVariable(BR.myCoupon, item);
        binding.executePendingBindings();
    }

}
