/*
 * Binds coupon rows through data binding and decides, per row, whether the reason text, the check
 * image and the in-use image appear. Selection state comes from couponId, set through setCheck by
 * the activity. While binding, the adapter also writes isUsed on each item from the shared map,
 * and the activity's click handler reads that value.
 */
package com.elnolin.lianshang.main.coupon;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.lianshang.BR;
import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.CouponEntity;
import com.elnolin.lianshang.bean.SerializableMap;
import com.elnolin.lianshang.main.frame.adapter.CommonRecyclerAdapter;
import com.elnolin.lianshang.main.frame.adapter.ViewHolder;

import java.util.List;

/**
 * 优惠券的adapter
 */
class CouponAdapter extends CommonRecyclerAdapter<CouponEntity> {

    /**
     * Id of the coupon to show as checked; until setCheck is called it is null and no row shows
     * the check image.
     */
    private String couponId;
    private SerializableMap map ;


    CouponAdapter(Context context, List<CouponEntity> list, SerializableMap couponMap) {
        super(context, list);
        map = couponMap;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.list_item_coupon;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ViewDataBinding binding, CouponEntity item, int position) {
        // Pending bindings are executed at once so the row shows this item's data before the views
        // below are adjusted.
        binding.setVariable(BR.coupon, item);
        binding.executePendingBindings();
        TextView reasonTv = holder.get(R.id.list_item_coupon_reason_tv);
        // The reason text is shown only when the coupon has a reason, which is also what makes the
        // activity refuse it.
        if (TextUtils.isEmpty(item.getReason())) {
            reasonTv.setVisibility(View.GONE);
        } else {
            reasonTv.setVisibility(View.VISIBLE);
        }
        ImageView img = holder.get(R.id.list_item_coupon_check_img);
        if(item.getUserCouponId().equals(couponId)) {
            img.setVisibility(View.VISIBLE);
        } else{
            img.setVisibility(View.INVISIBLE);
        }

        ImageView useImg = holder.get(R.id.list_item_coupon_is_useing_img);
        // With no map, isUsed is left as the item already had it and the in-use image is not
        // changed.
        if(map != null) {
            // 已被其他商品占用的优惠券标为1，可选的标为2
            if (map.getMap().containsValue(item.getUserCouponId())) {
                // isUsed is rewritten on every bind, and the activity reads it on click. The
                // coupon equal to couponId gets 2 even when it is in the map, and its icon is
                // hidden.
                item.setIsUsed(1);
                if (item.getUserCouponId().equals(couponId)) {
                    item.setIsUsed(2);
                    useImg.setVisibility(View.GONE);
                } else{
                    useImg.setVisibility(View.VISIBLE);
                }
            } else{
                // A coupon absent from the map is always selectable and never shows the in-use
                // image.
                item.setIsUsed(2);
                useImg.setVisibility(View.GONE);
            }
        }
    }

    public void setCheck(String couponId) {
        this.couponId = couponId;
    }
}
