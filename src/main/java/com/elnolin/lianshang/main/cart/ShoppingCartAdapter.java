/*
 * Binds shopping-cart goods rows in one of two modes chosen at construction: cart mode (checkbox,
 * quantity stepper, stock warnings) or order-confirmation mode (row total, courier fee, remark
 * box). Both modes also show a coupon row. The checked flag uses 1 for checked and 2 for
 * unchecked. checkCount tracks how many items are checked, and comparing it with list.size() tells
 * the host through onCheckImgChange whether every item is checked. The price and count getters add
 * into fields instead of local sums, so callers must clear them between calculations. A coupon is
 * picked in CouponActivity, and the host feeds the result back through setCouponPrice.
 */
package com.elnolin.lianshang.main.cart;

import android.app.Activity;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.lianshang.BR;
import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.GoodsEntity;
import com.elnolin.lianshang.bean.SerializableMap;
import com.elnolin.lianshang.custom.AddSubView;
import com.elnolin.lianshang.main.coupon.CouponActivity;
import com.elnolin.lianshang.main.frame.adapter.CommonRecyclerAdapter;
import com.elnolin.lianshang.main.frame.adapter.ViewHolder;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.UIUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingCartAdapter extends CommonRecyclerAdapter<GoodsEntity> {

    /**
     * Changed by itemCheck, checkAll, unCheckAll and the stepper callback; equality with
     * list.size() means all items are checked.
     */
    int checkCount;         //被选中的个数
    /**
     * Summed into by getTotalPrice and never cleared inside the adapter, so the caller must reset
     * it before recalculating.
     */
    public double totalPrice = 0;           //总价,忽略优惠券价格
    /**
     * Shared by getRealTotalPrice and getPriceNoCourier; only a status argument of 1 clears it
     * first.
     */
    double realTotalPrice = 0;      //真实的总价
    /**
     * Summed into by getTotalCount and not cleared there; a second call without a reset adds the
     * same quantities again.
     */
    public int totalCount = 0;              //商品的个数
    public double couponPrice = 0d;              //优惠券的价格
    public onCheckImgChange onCheckImgChange;
    private TextView couponTv;
    private RelativeLayout relativeLayout;
    /**
     * Goods package id to chosen coupon id, filled by setCouponPrice and sent to CouponActivity so
     * it knows which coupons are already used.
     */
    private Map<String, Object> map;
    public static final int STATUS_ENSURE_ORDER = 1;                 //确认订单中使用
    static final int STATUS_CART = 0;                       //购物车中使用
    private onCountChangeListener onCountChangeListener;
    private onImgClickListener onImgClickListener;
    /**
     * Fixed at construction; onBindViewHolder uses it to pick which views each row shows.
     */
    private int status;
    private static final String TAG = LogUtil.makeLogTag(ShoppingCartAdapter.class);

    public ShoppingCartAdapter(Activity mContext, List<GoodsEntity> list, int status) {
        super(mContext, list);
        this.status=status;
        map = new HashMap<>();
    }

    void setOnCountChangeListener(onCountChangeListener onCountChangeListener) {
        this.onCountChangeListener = onCountChangeListener;
    }

    public void setOnCheckImgChange(onCheckImgChange onCheckImgChange) {
        this.onCheckImgChange = onCheckImgChange;
    }

    void setOnImgClickListener(onImgClickListener onImgClickListener) {
        this.onImgClickListener = onImgClickListener;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.list_item_shopping_cart;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ViewDataBinding binding, final GoodsEntity item, int position) {
        binding.setVariable(BR.goods, item);
        binding.executePendingBindings();

        TextView priceTv = holder.get(R.id.list_item_shop_cart_price_tv);
        priceTv.setText(UIUtil.getSpannablePriceText("" + UIUtil.priceFormat(item.getCurrentPrice()), 12));
        SimpleDraweeView img = holder.get(R.id.list_item_shop_cart_img);
        img.setImageURI("http://cdn.shop.example" + item.getImageUrl() + "!itemGoods");
        final AddSubView countTv = holder.get(R.id.list_item_shop_cart_count_tv);
        // A quantity above stock is shown as the stock. For example, a count of 5 with 3 in stock
        // shows 3 and stores 3. With 0 in stock it shows 0 but keeps the stored 5, so the sold-out
        // item keeps its count.
        if (item.getTotalCount() > item.getInventory()) {
            countTv.setCurrentValue(item.getInventory());
            if (item.getInventory() != 0) {
                item.setTotalCount(item.getInventory());
            }
        } else {
            countTv.setCurrentValue(item.getTotalCount());
        }
        countTv.setMaxValue(item.getInventory());
        countTv.setOnAddSubClickListener(new AddSubView.OnAddSubClickListener() {
            @Override
            public void onNumberChange(int currentNum) {
                // Changing the quantity of an unchecked item checks it, and may complete the
                // all-checked state.
                if (item.getChecked() == 2) {
                    checkCount++;
                    item.setChecked(1);
                    if (checkCount == list.size()) {
                        onCheckImgChange.changeStatus(true);
                    }
                }
                item.setTotalCount(currentNum);
                onCountChangeListener.changePrice();
            }
        });
        final TextView freightTv = holder.get(R.id.list_item_shop_cart_freight_tv);
        TextView orderCount = holder.get(R.id.list_item_shop_order_count_tv);
        final CheckBox ckb = holder.get(R.id.list_item_shop_cart_cb);
        // A click listener is used instead of a checked-change listener, so the setChecked calls
        // below during binding do not run itemCheck.
        ckb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemCheck(item);
            }
        });
        if (item.getChecked() == 1) {
            ckb.setChecked(true);
        } else {
            ckb.setChecked(false);
        }

        //确认订单的参数
        RelativeLayout mCouponRl = holder.get(R.id.ensure_order_coupon_rl);
        RelativeLayout mSumRl = holder.get(R.id.ensure_order_sum_rl);
        RelativeLayout mCourier = holder.get(R.id.ensure_courier_rl);
        RelativeLayout mRemarkRl = holder.get(R.id.ensure_order_remark_rl);
        // Cart mode: only the cart controls are shown, and the image opens the item through
        // onImgClickListener.
        if (status == STATUS_CART) {
            //显示购物车的内容
            countTv.setVisibility(View.VISIBLE);
            freightTv.setVisibility(View.VISIBLE);
            orderCount.setVisibility(View.GONE);
            ckb.setVisibility(View.VISIBLE);

            //确认订单隐藏的内容
            mCouponRl.setVisibility(View.GONE);
            mSumRl.setVisibility(View.GONE);
            mCourier.setVisibility(View.GONE);
            mRemarkRl.setVisibility(View.GONE);

            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onImgClickListener.onImgClick(item);
                }
            });
            TextView invenImg = holder.get(R.id.list_item_shop_cart_invertory_tv);
            TextView invenTv = holder.get(R.id.list_item_shop_cart_not_enough_btn);
            // Stock bands: 0 dims the image and hides the stepper behind a sold-out notice; 1 to
            // 10 shows the remaining count; above 10 shows no notice.
            if (item.getInventory() == 0) {
                invenImg.setVisibility(View.GONE);
                invenTv.setVisibility(View.VISIBLE);
                countTv.setVisibility(false);
                img.setAlpha(0.5f);
            } else if (item.getInventory() <= 10 && item.getInventory() > 0) {
                invenImg.setVisibility(View.VISIBLE);
                invenTv.setVisibility(View.GONE);
                countTv.setVisibility(true);
                invenImg.setText("库存仅剩" + item.getInventory() + "件");
            } else {
                invenImg.setVisibility(View.GONE);
                invenTv.setVisibility(View.GONE);
                countTv.setVisibility(true);
            }
        }else if (status == STATUS_ENSURE_ORDER){
            //显示确认订单的内容
            TextView ensurePriceTv = holder.get(R.id.ensure_order_total_price_tv);
            // Row total is price × quantity capped at stock, plus courier fee, minus coupon. For
            // example, 20.0 × min(3, 2) + 5 − 10 = 35.0.
            ensurePriceTv.setText(UIUtil.getSpannablePriceText("" + UIUtil.priceFormat(item.getCurrentPrice() * getRealTotalNum(item.getTotalCount(), item.getInventory()) + item.getCourierPrice() - item.getCouponPrice()), 12));

            EditText remarkEt = holder.get(R.id.ensure_order_remark_et);
            // Views are recycled, so the watcher stored in the tag by the previous bind is
            // removed; otherwise typing would also write into the item bound earlier.
            Object oldRemarkWatcher = remarkEt.getTag(R.id.ensure_order_remark_et);
            if (oldRemarkWatcher instanceof TextWatcher) {
                remarkEt.removeTextChangedListener((TextWatcher) oldRemarkWatcher);
            }
            TextWatcher remarkWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String toString = s.toString();
                    item.setRemark(toString);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            remarkEt.addTextChangedListener(remarkWatcher);
            remarkEt.setTag(R.id.ensure_order_remark_et, remarkWatcher);

            mRemarkRl.setVisibility(View.VISIBLE);
            //隐藏购物车的内容
            countTv.setVisibility(View.GONE);
            freightTv.setVisibility(View.GONE);
            orderCount.setVisibility(View.VISIBLE);
            ckb.setVisibility(View.GONE);

            //显示确认订单的内容
            mCouponRl.setVisibility(View.VISIBLE);
            mSumRl.setVisibility(View.VISIBLE);
            mCourier.setVisibility(View.VISIBLE);

            //显示快递的价格
            TextView courierTv = holder.get(R.id.ensure_order_courier_price_tv);
            // A courier fee of exactly 0 is shown as free shipping instead of a number.
            if (item.getCourierPrice() == 0) {
                courierTv.setText("快递   免邮");
            } else {
                courierTv.setText("快递   " + item.getCourierPrice());
            }
        }

        //显示优惠券
        relativeLayout = holder.get(R.id.ensure_order_coupon_rl);
        couponTv = holder.get(R.id.ensure_order_coupon_tv);
        getCoupon(item);
    }


    /**
     * Toggles the flag between 1 and 2 and keeps checkCount in step. Unchecking always reports
     * not-all-checked; checking reports true only when the count reaches the list size.
     */
    void itemCheck(GoodsEntity item) {
        if (item.getChecked() == 1) {
            checkCount--;
            item.setChecked(2);
            onCheckImgChange.changeStatus(false);
        } else {
            checkCount++;
            item.setChecked(1);
            if (checkCount == list.size()) {
                onCheckImgChange.changeStatus(true);
            } else {
                onCheckImgChange.changeStatus(false);
            }
        }
    }

    /**
     * 设置优惠券的金额
     */
    private void getCoupon(final GoodsEntity item) {
        // With no coupons the row reads "none available". Otherwise it shows how many are
        // available, or the chosen coupon amount truncated to an int, so 12.5 shows as -￥12.
        couponTv.setText(item.getCouponCount() == 0 ? "无可用优惠券" : item.getCouponCount() + "张可用");
        if (item.getCouponCount() != 0) {
            // The click listener is attached only when coupons exist; otherwise the row is just
            // disabled.
            relativeLayout.setEnabled(true);
            if (item.getCouponPrice() != 0) {
                couponTv.setText("-￥"+String.valueOf((int)item.getCouponPrice()));
            }
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), CouponActivity.class);
                    intent.putExtra("extra_coupon_package_id", item.getGoodsPackageId());
                    // Sends the pre-coupon subtotal (price × quantity capped at stock), so the
                    // coupon screen can check thresholds against the goods alone.
                    intent.putExtra("extra_coupon_total_price_cart", item.getCurrentPrice() * getRealTotalNum(item.getTotalCount(), item.getInventory()));
                    intent.putExtra("extra_coupon_id", item.getUserCouponId());
                    // The already-used map is attached only when at least one coupon has been
                    // recorded through setCouponPrice.
                    if (!map.isEmpty()) {
                        SerializableMap myMap = new SerializableMap();
                        myMap.setMap(map);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("extra_coupon_used", myMap);
                        intent.putExtras(bundle);
                    }
                    ((Activity) getContext()).startActivityForResult(intent, 1056);
                }
            });
        } else {
            // No coupons available, so the row is disabled.
            relativeLayout.setEnabled(false);
        }
    }

    /**
     * Adds the stock-capped quantity of each checked item into totalCount. For example, checked
     * counts 2 and 3 return 5, and calling again without a reset returns 10.
     */
    public int getTotalCount() {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getChecked() == 1) {
                totalCount += getRealTotalNum(list.get(i).getTotalCount(), list.get(i).getInventory());
            }
        }
        return totalCount;
    }

    /**
     * 获取实际的数量
     *
     * @param num 选择的数量
     * @param totalNum 库存
     * @return 不超过库存的数量,库存为0时返回选择的数量
     */
    private int getRealTotalNum(int num, int totalNum) {
        // Caps quantity at stock, but 0 stock means no cap. For example, (5, 3) gives 3, (2, 3)
        // gives 2, and (5, 0) gives 5.
        return num < totalNum || totalNum == 0 ? num : totalNum;
    }

    /**
     * 实际总价,减去了优惠券的价格,加上了快递的价格
     *
     * @param status 为1时先清零再计算
     */
    public double getRealTotalPrice(int status) {
        // With any status other than 1, the new sum is added on top of the previous result.
        if (status == 1) {
            realTotalPrice = 0;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getChecked() == 1) {
                // Per checked item: capped quantity × unit price − coupon + courier fee.
                realTotalPrice = realTotalPrice + getRealTotalNum(list.get(i).getTotalCount(), list.get(i).getInventory()) * list.get(i).getCurrentPrice() - list.get(i).getCouponPrice()+list.get(i).getCourierPrice();
            }
        }
        return realTotalPrice;
    }


    /**
     * 价格，但,减去了优惠券的价格,不含快递的价格
     *
     * @param status 为1时先清零再计算
     */
    public double getPriceNoCourier(int status) {
        // Writes into the same realTotalPrice as getRealTotalPrice, so calling one after the other
        // without status 1 mixes both sums.
        if (status == 1) {
            realTotalPrice = 0;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getChecked() == 1) {
                realTotalPrice = realTotalPrice + getRealTotalNum(list.get(i).getTotalCount(), list.get(i).getInventory()) * list.get(i).getCurrentPrice() - list.get(i).getCouponPrice();
            }

        }
        return realTotalPrice;
    }

    /**
     * 总价,不减优惠券的价格,加上了快递的价格
     */
    public double getTotalPrice() {
        // totalPrice is never cleared here, so each call adds on top of the last one.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getChecked() == 1) {
                totalPrice = totalPrice + getRealTotalNum(list.get(i).getTotalCount(), list.get(i).getInventory()) * list.get(i).getCurrentPrice() + list.get(i).getCourierPrice();
            }
        }
        return totalPrice;
    }


    /**
     * Marks every item checked, sets checkCount to match, and rebinds all rows so the checkboxes
     * update.
     */
    public void checkAll() {
        checkCount = list.size();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setChecked(1);
        }
        notifyDataSetChanged();
    }

    /**
     * Marks every item unchecked with flag 2, zeroes checkCount, and rebinds.
     */
    public void unCheckAll() {
        checkCount = 0;
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setChecked(2);
        }
        notifyDataSetChanged();
    }

    /**
     * The argument is true only when every item in the list is checked.
     */
    public interface onCheckImgChange {
        void changeStatus(boolean recoveryState);
    }

    /**
     * Called after a stepper change has stored the new quantity, so the host can recompute totals.
     */
    interface onCountChangeListener {
        void changePrice();
    }

    /**
     * Called with the bound item when its image is tapped in cart mode.
     */
    interface onImgClickListener {
        void onImgClick(GoodsEntity item);
    }

    /**
     * Applies the coupon amount and id to every item sharing the package id, and records the pair
     * in map so later coupon picks can see it. A later call for the same package replaces the
     * earlier id.
     */
    public void setCouponPrice(double couponPrice, String goodsPackageId, String couponId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getGoodsPackageId().equals(goodsPackageId)) {
                list.get(i).setCouponPrice(couponPrice);
                list.get(i).setUserCouponId(couponId);
            }
        }
        map.put(goodsPackageId, couponId);
    }


}
