/*
 * Binds one order row layout to an OrderEntity and writes three texts from it: the total item
 * count, the creation date and the status. The constructor maps the inflated view tree into view
 * fields. setOrder stores the entity and subscribes to its property changes, and executeBindings
 * writes the texts. mDirtyFlags is a bit set read and written under the instance lock that records
 * which texts are stale. Setters and change callbacks set bits and request a rebind, and
 * executeBindings takes a snapshot of the bits and clears them. The static inflate and bind
 * helpers are the entry points, and bind rejects any view whose tag is not this layout's marker.
 */
package com.elnolin.lianshang.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnolin.lianshang.R;

public class ListItemOrderBinding extends ViewDataBinding {
    /**
     * Null because this layout includes no other layouts, so mapBindings has no included bindings
     * to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view resource ids to slot indexes in the bindings array. The slots start at 4 because
     * slots 0 to 3 hold the root and the three text views that binding expressions write to.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.order_item_goods_info_layout, 4);
        sViewsWithIds.put(R.id.order_item_img, 5);
        sViewsWithIds.put(R.id.list_item_order_goods_title_tv, 6);
        sViewsWithIds.put(R.id.list_item_order_goods_price_tv, 7);
        sViewsWithIds.put(R.id.list_item_order_goods_count_tv, 8);
        sViewsWithIds.put(R.id.order_item_recycle_view, 9);
        sViewsWithIds.put(R.id.order_price_tv, 10);
        sViewsWithIds.put(R.id.order_courierPrice_tv, 11);
        sViewsWithIds.put(R.id.order_over_nav_var, 12);
        sViewsWithIds.put(R.id.order_delete_tv, 13);
        sViewsWithIds.put(R.id.order_check_post_tv, 14);
        sViewsWithIds.put(R.id.order_buy_again_tv, 15);
        sViewsWithIds.put(R.id.order_to_comment_tv, 16);
        sViewsWithIds.put(R.id.order_cancel_order_tv, 17);
        sViewsWithIds.put(R.id.order_buy_tv, 18);
        sViewsWithIds.put(R.id.order_alert_post_tv, 19);
        sViewsWithIds.put(R.id.order_sure_receive_tv, 20);
    }

    // views
    @NonNull
    public final android.widget.TextView listItemOrderGoodsCountTv;
    @NonNull
    public final android.widget.TextView listItemOrderGoodsPriceTv;
    @NonNull
    public final android.widget.TextView listItemOrderGoodsTitleTv;
    @NonNull
    public final android.widget.TextView orderAlertPostTv;
    @NonNull
    public final android.widget.TextView orderBuyAgainTv;
    @NonNull
    public final android.widget.TextView orderBuyTv;
    @NonNull
    public final android.widget.TextView orderCancelOrderTv;
    @NonNull
    public final android.widget.TextView orderCheckPostTv;
    @NonNull
    public final android.widget.TextView orderCourierPriceTv;
    @NonNull
    public final android.widget.TextView orderDeleteTv;
    @NonNull
    public final android.widget.LinearLayout orderItemGoodsInfoLayout;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView orderItemImg;
    @NonNull
    public final android.support.v7.widget.RecyclerView orderItemRecycleView;
    @NonNull
    public final android.widget.LinearLayout orderOverNavVar;
    @NonNull
    public final android.widget.TextView orderPriceTv;
    @NonNull
    public final android.widget.TextView orderSureReceiveTv;
    @NonNull
    public final android.widget.TextView orderToCommentTv;
    /**
     * Private because only executeBindings writes to these views. The public views above are left
     * for callers to fill in.
     */
    @NonNull
    private final android.widget.RelativeLayout orderRootLayout;
    @NonNull
    private final android.widget.TextView orderTotalCountTv;
    @NonNull
    private final android.widget.TextView orderCreatedAtTv;
    @NonNull
    private final android.widget.TextView orderStatusTv;
    // variables
    @Nullable
    private com.elnolin.lianshang.bean.OrderEntity mOrder;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x10. The
     * bits are: 0x1 for a replaced order or a change on field 0, 0x2 for field 101, 0x4 for field
     * 23, 0x8 for field 96, and 0x10 for a full invalidation.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The 1 passed to super is the number of observed-object slots, and slot 0 is the order. The
     * array size of 21 must be larger than the highest index, 20, used in sViewsWithIds.
     */
    public ListItemOrderBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.listItemOrderGoodsCountTv = (android.widget.TextView) bindings[8];
        this.listItemOrderGoodsPriceTv = (android.widget.TextView) bindings[7];
        this.listItemOrderGoodsTitleTv = (android.widget.TextView) bindings[6];
        this.orderRootLayout = (android.widget.RelativeLayout) bindings[0];
        // Removes the marker tag that mapBindings used to find this view, which leaves the view's
        // tag free.
        this.orderRootLayout.setTag(null);
        this.orderTotalCountTv = (android.widget.TextView) bindings[1];
        this.orderTotalCountTv.setTag(null);
        this.orderCreatedAtTv = (android.widget.TextView) bindings[2];
        this.orderCreatedAtTv.setTag(null);
        this.orderStatusTv = (android.widget.TextView) bindings[3];
        this.orderStatusTv.setTag(null);
        this.orderAlertPostTv = (android.widget.TextView) bindings[19];
        this.orderBuyAgainTv = (android.widget.TextView) bindings[15];
        this.orderBuyTv = (android.widget.TextView) bindings[18];
        this.orderCancelOrderTv = (android.widget.TextView) bindings[17];
        this.orderCheckPostTv = (android.widget.TextView) bindings[14];
        this.orderCourierPriceTv = (android.widget.TextView) bindings[11];
        this.orderDeleteTv = (android.widget.TextView) bindings[13];
        this.orderItemGoodsInfoLayout = (android.widget.LinearLayout) bindings[4];
        this.orderItemImg = (com.facebook.drawee.view.SimpleDraweeView) bindings[5];
        this.orderItemRecycleView = (android.support.v7.widget.RecyclerView) bindings[9];
        this.orderOverNavVar = (android.widget.LinearLayout) bindings[12];
        this.orderPriceTv = (android.widget.TextView) bindings[10];
        this.orderSureReceiveTv = (android.widget.TextView) bindings[20];
        this.orderToCommentTv = (android.widget.TextView) bindings[16];
        // Links this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        // Schedules the first full bind, so the texts are filled even if setOrder is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x10 falls inside every mask in executeBindings (0x1f,
            // 0x13, 0x15 and 0x19), so all three texts are rebuilt.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Returns true from any change until the next executeBindings clears the bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 58 is accepted, and every other id returns false so the caller knows it
        // was ignored. If the value passed with id 58 is not an OrderEntity, the cast throws a
        // ClassCastException.
        if (58 == variableId) {
            setOrder((com.elnolin.lianshang.bean.OrderEntity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setOrder(@Nullable com.elnolin.lianshang.bean.OrderEntity Order) {
        // Moves observer slot 0 onto the new order, so its property changes arrive in
        // onFieldChange with localFieldId 0.
        updateRegistration(0, Order);
        this.mOrder = Order;
        synchronized (this) {
            // Bit 0x1 is in all three text masks, so replacing the order refreshes every text.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding object itself that the order variable changed.
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Nullable
    public com.elnolin.lianshang.bean.OrderEntity getOrder() {
        return mOrder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so any other localFieldId is ignored and returns false.
        switch (localFieldId) {
            case 0:
                return onChangeOrder((com.elnolin.lianshang.bean.OrderEntity) object, fieldId);
        }
        return false;
    }

    private boolean onChangeOrder(com.elnolin.lianshang.bean.OrderEntity Order, int fieldId) {
        // Field id 0 is handled like replacing the whole order and marks all three texts stale.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 101) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 23) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 96) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the bits and clears them in the same locked step. A change that
        // arrives while binding is running sets new bits and asks for another pass, instead of
        // being erased once this pass ends.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int orderTotalCountInt = 0;
        java.lang.String orderTotalCountTvResourcesStringGongOrderTotalCountStringGoodsCount = null;
        int orderStatusInt = 0;
        java.lang.String orderStatusGetOrderTypeOrderStatus = null;
        long orderCreatedAtLong = 0;
        java.lang.String orderCreatedAtTvTextOrderCreatedAtFormatDateOrderCreatedAt = null;
        // Reads the field once, so a setOrder call during binding cannot swap the entity between
        // the three reads.
        com.elnolin.lianshang.bean.OrderEntity order = mOrder;

        // 0x1f is the union of all five bits, so nothing is read when no bit is set.
        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x13L) != 0) {

                    // With a null order the count stays 0. With a count of 3, the text is the gong
                    // string, then "3", then the goods_count string, joined with no separator.
                    if (order != null) {
                        // read order.totalCount
                        orderTotalCountInt = order.getTotalCount();
                    }

                    // @string/gong + order.totalCount + @string/goods_count
                    orderTotalCountTvResourcesStringGongOrderTotalCountStringGoodsCount = ((((orderTotalCountTv.getResources().getString(R.string.gong)) + (orderTotalCountInt))) + (orderTotalCountTv.getResources().getString(R.string.goods_count)));
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    // With a null order, status 0 is passed to getOrderType.
                    if (order != null) {
                        // read order.status
                        orderStatusInt = order.getStatus();
                    }
                    // read DataBindingMethod.getOrderType(order.status)
                    orderStatusGetOrderTypeOrderStatus = com.elnolin.lianshang.utils.DataBindingMethod.getOrderType(orderStatusInt);
            }
            if ((dirtyFlags & 0x15L) != 0) {

                    // With a null order, 0 is passed to formatDate as the timestamp.
                    if (order != null) {
                        // read order.createdAt
                        orderCreatedAtLong = order.getCreatedAt();
                    }
                    // read DataBindingMethod.formatDate(order.createdAt)
                    orderCreatedAtTvTextOrderCreatedAtFormatDateOrderCreatedAt = com.elnolin.lianshang.utils.DataBindingMethod.formatDate(orderCreatedAtLong);
            }
        }
        // Repeats the same masks as above, so each text is set only when its value was just
        // computed.
        if ((dirtyFlags & 0x13L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.orderTotalCountTv, orderTotalCountTvResourcesStringGongOrderTotalCountStringGoodsCount);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.orderCreatedAtTv, orderCreatedAtTvTextOrderCreatedAtFormatDateOrderCreatedAt);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.orderStatusTv, orderStatusGetOrderTypeOrderStatus);
        }
    }

    @NonNull
    public static ListItemOrderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemOrderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout, optionally attach it to root, and build this
        // binding.
        return (ListItemOrderBinding)android.databinding.DataBindingUtil.<ListItemOrderBinding>inflate(inflater, com.elnolin.lianshang.R.layout.list_item_order, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListItemOrderBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemOrderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then passes through bind, so the layout tag check still
        // applies.
        return bind(inflater.inflate(com.elnolin.lianshang.R.layout.list_item_order, null, false), bindingComponent);
    }

    @NonNull
    public static ListItemOrderBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemOrderBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root view's tag must equal this layout's marker. A view from any other layout throws
        // a RuntimeException, and a view with no tag shows "null" in the message.
        if (!"layout/list_item_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemOrderBinding(bindingComponent, view);
    }
}
