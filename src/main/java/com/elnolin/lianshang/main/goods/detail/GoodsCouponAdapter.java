/*
 * Lists the coupons offered for a goods item, binding each CouponEntity to its row through data
 * binding. A tap on a row's claim button is passed, with that row's coupon, to a GetCoupon
 * callback supplied by the owner.
 */
package com.elnolin.lianshang.main.goods.detail;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.elnolin.lianshang.BR;
import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.CouponEntity;
import com.elnolin.lianshang.main.frame.adapter.CommonRecyclerAdapter;
import com.elnolin.lianshang.main.frame.adapter.ViewHolder;

import java.util.List;

class GoodsCouponAdapter extends CommonRecyclerAdapter<CouponEntity> {
    private GetCoupon getCoupon;

    /**
     * Callback run with the tapped row's coupon; the owner decides what claiming does.
     */
    interface GetCoupon {
        void getCoupon(CouponEntity item);
    }

    GoodsCouponAdapter(Context context, List<CouponEntity> mDatas, GetCoupon getCoupon) {
        super(context, mDatas);
        this.getCoupon = getCoupon;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_goods_cupon;
    }

    public GetCoupon getGetCoupon() {
        return getCoupon;
    }

    public void setGetCoupon(GetCoupon getCoupon) {
        this.getCoupon = getCoupon;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ViewDataBinding binding, final CouponEntity item, int position) {
        // data-binding variable id of the coupon item
        binding.setVariable(BR.coupon, item);
        // Applies the binding now rather than on the next frame, so a reused row shows this coupon
        // at once.
        binding.executePendingBindings();

        TextView tv_get_coupon = holder.get(R.id.tv_get_coupon);
        // The listener reads the getCoupon field at click time, so a callback swapped in through
        // setGetCoupon also applies to rows already bound.
        tv_get_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCoupon.getCoupon(item);
            }
        });

    }


}
