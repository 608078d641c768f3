/*
 * Binds one shopping-cart row layout to a GoodsEntity. The constructor locates 24 views, and
 * setGoods or setVariable stores the entity and marks it stale. executeBindings later copies
 * coupon count, inventory, checked state, name and total count into the views. A long bit mask,
 * guarded by the instance lock, records which parts are stale, so a property change reported
 * through onFieldChange rebinds only the views that depend on it. Views in slots 1–7 receive
 * values; the others are only exposed as fields. Instances come from the static inflate and bind
 * methods.
 */
package com.elnolin.lianshang.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.GoodsEntity;
import com.elnolin.lianshang.custom.AddSubView;
import com.facebook.drawee.view.SimpleDraweeView;

public class ListItemShoppingCartBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 8–23 of the binding array are found by view id through this table; slots 0–7 are
        // located by mapBindings through their tags instead.
        sViewsWithIds = new SparseIntArray();
        ListItemShoppingCartBinding.sViewsWithIds.put(R.id.list_item_shopping_cart_all_line, 8);
        ListItemShoppingCartBinding.sViewsWithIds.put(R.id.list_item_shop_cart_img, 9);
        ListItemShoppingCartBinding.sViewsWithIds.put(R.id.list_item_shop_cart_invertory_tv, 10);
        ListItemShoppingCartBinding.sViewsWithIds.put(R.id.list_item_shop_cart_freight_tv, 11);
        ListItemShoppingCartBinding.sViewsWithIds.put(R.id.list_item_shop_cart_count_tv, 12);
        ListItemShoppingCartBinding.sViewsWithIds.put(R.id.list_item_shop_cart_not_enough_btn, 13);
        ListItemShoppingCartBinding.sViewsWithIds.put(R.id.ensure_order_coupon_rl, 14);
        ListItemShoppingCartBinding.sViewsWithIds.put(R.id.ensure_order_coupon_img, 15);
        ListItemShoppingCartBinding.sViewsWithIds.put(R.id.ensure_courier_rl, 16);
        ListItemShoppingCartBinding.sViewsWithIds.put(R.id.ensure_order_courier_price_tv, 17);
        ListItemShoppingCartBinding.sViewsWithIds.put(R.id.ensure_order_remark_rl, 18);
        ListItemShoppingCartBinding.sViewsWithIds.put(R.id.ensure_order_remark_tv, 19);
        ListItemShoppingCartBinding.sViewsWithIds.put(R.id.ensure_order_remark_et, 20);
        ListItemShoppingCartBinding.sViewsWithIds.put(R.id.ensure_order_sum_rl, 21);
        ListItemShoppingCartBinding.sViewsWithIds.put(R.id.ensure_order_total_price, 22);
        ListItemShoppingCartBinding.sViewsWithIds.put(R.id.ensure_order_total_price_tv, 23);
    }
    /**
     * Bit 0x1 means the goods entity was replaced or sent a field-id 0 change. Bits 0x2, 0x4 and
     * 0x8 stand for its property ids 14, 55 and 101, and 0x10 for full invalidation. The value
     * starts as -1 (every bit set) until the constructor's invalidateAll sets it to 0x10.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final RelativeLayout ensureCourierRl;
    @NonNull
    public final ImageView ensureOrderCouponImg;
    @NonNull
    public final RelativeLayout ensureOrderCouponRl;
    @NonNull
    public final TextView ensureOrderCouponTv;
    @NonNull
    public final TextView ensureOrderCourierPriceTv;
    @NonNull
    public final EditText ensureOrderRemarkEt;
    @NonNull
    public final RelativeLayout ensureOrderRemarkRl;
    @NonNull
    public final TextView ensureOrderRemarkTv;
    @NonNull
    public final RelativeLayout ensureOrderSumRl;
    @NonNull
    public final TextView ensureOrderTotalCountTv;
    @NonNull
    public final TextView ensureOrderTotalPrice;
    @NonNull
    public final TextView ensureOrderTotalPriceTv;
    @NonNull
    public final CheckBox listItemShopCartCb;
    @NonNull
    public final AddSubView listItemShopCartCountTv;
    @NonNull
    public final TextView listItemShopCartFreightTv;
    @NonNull
    public final TextView listItemShopCartGoodsNameTv;
    @NonNull
    public final SimpleDraweeView listItemShopCartImg;
    @NonNull
    public final TextView listItemShopCartInvertoryTv;
    @NonNull
    public final TextView listItemShopCartNotEnoughBtn;
    @NonNull
    public final TextView listItemShopCartPriceTv;
    @NonNull
    public final TextView listItemShopOrderCountTv;
    @NonNull
    public final LinearLayout listItemShoppingCartAllLine;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView2;
    @Nullable
    private GoodsEntity mGoods;
    
    public ListItemShoppingCartBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 1);
        // Walks the inflated tree once into a 24-slot array; the 1 passed to super reserves one
        // observable listener slot, slot 0, used for the goods entity.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 24, ListItemShoppingCartBinding.sIncludes, ListItemShoppingCartBinding.sViewsWithIds);
        this.ensureCourierRl = (RelativeLayout)bindings[16];
        this.ensureOrderCouponImg = (ImageView)bindings[15];
        this.ensureOrderCouponRl = (RelativeLayout)bindings[14];
        this.ensureOrderCouponTv = (TextView)bindings[6];
        // Slots 0–7 carry tags only so they can be located, so each tag is cleared once its field
        // is assigned; the root tag is then replaced by setRootTag.
        this.ensureOrderCouponTv.setTag(null);
        this.ensureOrderCourierPriceTv = (TextView)bindings[17];
        this.ensureOrderRemarkEt = (EditText)bindings[20];
        this.ensureOrderRemarkRl = (RelativeLayout)bindings[18];
        this.ensureOrderRemarkTv = (TextView)bindings[19];
        this.ensureOrderSumRl = (RelativeLayout)bindings[21];
        this.ensureOrderTotalCountTv = (TextView)bindings[7];
        this.ensureOrderTotalCountTv.setTag(null);
        this.ensureOrderTotalPrice = (TextView)bindings[22];
        this.ensureOrderTotalPriceTv = (TextView)bindings[23];
        this.listItemShopCartCb = (CheckBox)bindings[1];
        this.listItemShopCartCb.setTag(null);
        this.listItemShopCartCountTv = (AddSubView)bindings[12];
        this.listItemShopCartFreightTv = (TextView)bindings[11];
        this.listItemShopCartGoodsNameTv = (TextView)bindings[3];
        this.listItemShopCartGoodsNameTv.setTag(null);
        this.listItemShopCartImg = (SimpleDraweeView)bindings[9];
        this.listItemShopCartInvertoryTv = (TextView)bindings[10];
        this.listItemShopCartNotEnoughBtn = (TextView)bindings[13];
        this.listItemShopCartPriceTv = (TextView)bindings[4];
        this.listItemShopCartPriceTv.setTag(null);
        this.listItemShopOrderCountTv = (TextView)bindings[5];
        this.listItemShopOrderCountTv.setTag(null);
        this.listItemShoppingCartAllLine = (LinearLayout)bindings[8];
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (ImageView)bindings[2];
        this.mboundView2.setTag(null);
        this.setRootTag(root);
        // Forces a first full bind, so the row shows default values even if setGoods is never
        // called.
        this.invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops any single-property bits, since 0x10 alone already
            // matches every mask in executeBindings.
            this.mDirtyFlags = 16L;
        }
        // Schedules an executeBindings pass rather than updating views here.
        this.requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
    
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Only variable id 36 is accepted; any other id returns false so the caller can tell this
        // layout has no such variable.
        if (36 == variableId) {
            this.setGoods((GoodsEntity)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    
    public void setGoods(@Nullable final GoodsEntity Goods) {
        // Moves listener slot 0 to the new entity before storing it, so changes on a previously
        // bound entity stop reaching this row.
        this.updateRegistration(0, Goods);
        this.mGoods = Goods;
        synchronized (this) {
            // Bit 0x1 is part of all four masks in executeBindings, so a new entity refreshes
            // every bound view.
            this.mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable checks.
        this.notifyPropertyChanged(36);
        super.requestRebind();
    }
    
    @Nullable
    public GoodsEntity getGoods() {
        return this.mGoods;
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        boolean onChangeGoods = false;
        switch (localFieldId) {
            case 0: {
                onChangeGoods = this.onChangeGoods((GoodsEntity)object, fieldId);
                break;
            }
        }
        return onChangeGoods;
    }
    
    private boolean onChangeGoods(final GoodsEntity Goods, final int fieldId) {
        // Each recognised property id sets its own bit. For example, a change on id 55 sets 0x4,
        // which matches only the 0x15 mask in executeBindings, so only the name text is rewritten.
        // Id 0 sets 0x1 and refreshes everything; any other id returns false and triggers nothing.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        if (fieldId == 14) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        if (fieldId == 55) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
                return true;
            }
        }
        if (fieldId == 101) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reads and clears the flags under the lock, so changes arriving while views are being
            // updated set fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        boolean isChecked = false;
        int couponCount = 0;
        final GoodsEntity goods = this.mGoods;
        int inventory = 0;
        int checked = 0;
        float alpha = 0.0f;
        String totalCountText = null;
        String name = null;
        int soldOutVisibility = 0;
        String orderCountText = null;
        int totalCount = 0;
        int couponColor = 0;
        // 0x1F covers every bit written by setGoods, onChangeGoods and invalidateAll, so values
        // are computed only when something is stale.
        if ((0x1FL & dirtyFlags) != 0x0L) {
            // Coupon colour, alpha and marker visibility depend on no single property id, so only
            // a new entity or full invalidation (mask 0x11) recomputes them.
            if ((dirtyFlags & 0x11L) != 0x0L) {
                // With a null entity both counts stay 0, so the row shows as having no coupon and
                // being out of stock.
                if (goods != null) {
                    couponCount = goods.getCouponCount();
                    inventory = goods.getInventory();
                }
                final boolean noCoupon = (couponCount == 0);
                // Only exactly 0 counts as out of stock; a negative inventory is treated like
                // stock on hand.
                final boolean outOfStock = (inventory == 0);
                if ((dirtyFlags & 0x11L) != 0x0L) {
                    if (noCoupon) {
                        dirtyFlags |= 1024L;
                    }
                    else {
                        dirtyFlags |= 512L;
                    }
                }
                if ((dirtyFlags & 0x11L) != 0x0L) {
                    if (outOfStock) {
                        dirtyFlags |= 64L;
                        dirtyFlags |= 256L;
                    }
                    else {
                        dirtyFlags |= 32L;
                        dirtyFlags |= 128L;
                    }
                }
                // No coupons gives the coupon text R.color.text_gray, and any non-zero count gives
                // R.color.text_black, resolved through that view's resources.
                if (noCoupon) {
                    couponColor = getColorFromResource(this.ensureOrderCouponTv, R.color.text_gray);
                }
                else {
                    couponColor = getColorFromResource(this.ensureOrderCouponTv, R.color.text_black);
                }
                // Out-of-stock items are dimmed and get the marker image shown
                if (outOfStock) {
                    alpha = 0.5f;
                }
                else {
                    alpha = 1.0f;
                }
                if (outOfStock) {
                    // 0 and 8 are View.VISIBLE and View.GONE, so the slot-2 image takes no space
                    // while the item is in stock.
                    soldOutVisibility = 0;
                }
                else {
                    soldOutVisibility = 8;
                }
            }
            // Mask 0x13 adds bit 0x2, so an id-14 change refreshes only the checkbox. Only a
            // checked value of exactly 1 ticks it, and a null entity leaves it unticked.
            if ((dirtyFlags & 0x13L) != 0x0L) {
                if (goods != null) {
                    checked = goods.getChecked();
                }
                if (checked == 1) {
                    isChecked = true;
                }
                else {
                    isChecked = false;
                }
            }
            // Mask 0x15 adds bit 0x4 (property id 55); a null entity leaves name null.
            if ((dirtyFlags & 0x15L) != 0x0L && goods != null) {
                name = goods.getName();
            }
            // Worked example: with totalCount 3, the slot-5 text becomes the R.string.cheng text
            // followed by "3". The slot-7 text becomes the R.string.gong text, then "3", then the
            // R.string.goods_count text. A null entity yields 0 in both.
            if ((dirtyFlags & 0x19L) != 0x0L) {
                if (goods != null) {
                    totalCount = goods.getTotalCount();
                }
                final String gongText = this.ensureOrderTotalCountTv.getResources().getString(R.string.gong) + totalCount;
                orderCountText = this.listItemShopOrderCountTv.getResources().getString(R.string.cheng) + totalCount;
                totalCountText = gongText + this.ensureOrderTotalCountTv.getResources().getString(R.string.goods_count);
            }
        }
        // Each view is written only under the same mask that computed its value, so a variable
        // still at its default is never applied.
        if ((dirtyFlags & 0x11L) != 0x0L) {
            this.ensureOrderCouponTv.setTextColor(couponColor);
            this.mboundView2.setVisibility(soldOutVisibility);
            // View.setAlpha exists only from API 11, so on older builds out-of-stock rows keep
            // full opacity.
            if (getBuildSdkInt() >= 11) {
                this.listItemShopCartGoodsNameTv.setAlpha(alpha);
                this.listItemShopCartPriceTv.setAlpha(alpha);
                this.listItemShopOrderCountTv.setAlpha(alpha);
            }
        }
        if ((dirtyFlags & 0x19L) != 0x0L) {
            TextViewBindingAdapter.setText(this.ensureOrderTotalCountTv, totalCountText);
            TextViewBindingAdapter.setText(this.listItemShopOrderCountTv, orderCountText);
        }
        if ((dirtyFlags & 0x13L) != 0x0L) {
            CompoundButtonBindingAdapter.setChecked(this.listItemShopCartCb, isChecked);
        }
        if ((dirtyFlags & 0x15L) != 0x0L) {
            TextViewBindingAdapter.setText(this.listItemShopCartGoodsNameTv, name);
        }
    }
    
    @NonNull
    public static ListItemShoppingCartBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ListItemShoppingCartBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return (ListItemShoppingCartBinding)DataBindingUtil.inflate(inflater, R.layout.list_item_shopping_cart, root, attachToRoot, bindingComponent);
    }
    
    @NonNull
    public static ListItemShoppingCartBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ListItemShoppingCartBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then hands the root to bind for the tag
        // check.
        return bind(inflater.inflate(R.layout.list_item_shopping_cart, null, false), bindingComponent);
    }
    
    @NonNull
    public static ListItemShoppingCartBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ListItemShoppingCartBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // The root tag must equal this layout's marker string; a view from another layout, or one
        // without the tag, throws RuntimeException instead of being cast to the wrong view types.
        if ("layout/list_item_shopping_cart_0".equals(view.getTag())) {
            return new ListItemShoppingCartBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
