/*
 * Binds the order-detail layout to an OrderDetailEntity, filling the receiver name, telephone and
 * address text views, and exposes the other laid-out views as public fields. setOrderDetail
 * registers the entity for change notices, marks it dirty and requests a rebind.
 * onChangeOrderDetail turns each property notice into one dirty bit. executeBindings takes and
 * clears the bits under the lock and updates only the text views whose mask matches, reading each
 * getter only when needed. bind checks the root tag before the constructor maps the views.
 */
package com.elnolin.lianshang.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.OrderDetailEntity;

public class IncludeOrderDetailBinding extends ViewDataBinding {

    /**
     * Pending bits, guarded by synchronized(this): 0x1 for a replaced entity, 0x2 to 0x8 for
     * single properties, 0x10 for full invalidation.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final LinearLayout contactSellerRl;
    @NonNull
    public final TextView ensureAddressTv;
    @NonNull
    public final TextView ensureOrderAddressTv;
    @NonNull
    public final TextView ensureOrderConsignee;
    @NonNull
    public final TextView ensureOrderConsigneeTelTv;
    @NonNull
    public final TextView ensureOrderConsigneeTv;
    /**
     * May be null; then all three bound text views receive null on the next pass.
     */
    @Nullable
    private OrderDetailEntity mOrderDetail;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView orderDetailDeliveryTv;
    @NonNull
    public final TextView orderDetailNeedsToPayTv;
    @NonNull
    public final TextView orderDetailOrderTotalTv;
    @NonNull
    public final RecyclerView orderDetailRecycleView;
    @NonNull
    public final TextView orderDetailTotalPriceTv;
    @NonNull
    public final TextView orderDetailYouhuiTv;

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ensure_order_consignee, 4);
        sViewsWithIds.put(R.id.ensure_address_tv, 5);
        sViewsWithIds.put(R.id.order_detail_recycle_view, 6);
        sViewsWithIds.put(R.id.order_detail_total_price_tv, 7);
        sViewsWithIds.put(R.id.order_detail_delivery_tv, 8);
        sViewsWithIds.put(R.id.order_detail_youhui_tv, 9);
        sViewsWithIds.put(R.id.order_detail_order_total_tv, 10);
        sViewsWithIds.put(R.id.order_detail_needs_to_pay_tv, 11);
        sViewsWithIds.put(R.id.contact_seller_rl, 12);
    }

    public IncludeOrderDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // 13 slots cover indices 0 to 12.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.contactSellerRl = (LinearLayout) bindings[12];
        this.ensureAddressTv = (TextView) bindings[5];
        this.ensureOrderAddressTv = (TextView) bindings[3];
        // Only the three bound text views and the root get their tags cleared; the id-mapped views
        // keep theirs.
        this.ensureOrderAddressTv.setTag(null);
        this.ensureOrderConsignee = (TextView) bindings[4];
        this.ensureOrderConsigneeTelTv = (TextView) bindings[2];
        this.ensureOrderConsigneeTelTv.setTag(null);
        this.ensureOrderConsigneeTv = (TextView) bindings[1];
        this.ensureOrderConsigneeTv.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.orderDetailDeliveryTv = (TextView) bindings[8];
        this.orderDetailNeedsToPayTv = (TextView) bindings[11];
        this.orderDetailOrderTotalTv = (TextView) bindings[10];
        this.orderDetailRecycleView = (RecyclerView) bindings[6];
        this.orderDetailTotalPriceTv = (TextView) bindings[7];
        this.orderDetailYouhuiTv = (TextView) bindings[9];
        setRootTag(root);
        // The initial invalidation makes the first pass write all three text views even with no
        // entity set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in every text mask (0x13, 0x15, 0x19), so it forces all three updates.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 59, which is also the id notified in setOrderDetail.
        if (59 == variableId) {
            setOrderDetail((OrderDetailEntity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setOrderDetail(@Nullable OrderDetailEntity OrderDetail) {
        // Moves the change listener from the previous entity to this one under slot 0, so its
        // property notices reach onFieldChange.
        updateRegistration(0, OrderDetail);
        this.mOrderDetail = OrderDetail;
        synchronized(this) {
            // 0x1 is in every text mask, so a new entity refreshes all three views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }
    @Nullable
    public OrderDetailEntity getOrderDetail() {
        return mOrderDetail;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeOrderDetail((OrderDetailEntity) object, fieldId);
        }
        return false;
    }
    /**
     * Property 82 sets 0x2 (receiverName), 83 sets 0x4 (receiverTelephone), 81 sets 0x8
     * (receiveAddress), and 0 marks the whole entity; unknown ids return false and mark nothing.
     */
    private boolean onChangeOrderDetail(OrderDetailEntity object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 82) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 83) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 81) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot-and-clear under the lock lets a change during the pass set new bits for a later
        // pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String orderDetailReceiveAddress = null;
        java.lang.String orderDetailReceiverName = null;
        java.lang.String orderDetailReceiverTelephone = null;
        com.elnolin.lianshang.bean.OrderDetailEntity orderDetail = mOrderDetail;

        // 0x1f spans all five bits; the inner masks equal the setText masks below, so each getter
        // runs only when its view will be written.
        if ((dirtyFlags & 0x1fL) != 0) {
                // Example: a notice for property 81 sets 0x8; 0x8 & 0x19 is nonzero so the address
                // is read and written, while 0x8 & 0x13 and 0x8 & 0x15 are zero, so name and
                // telephone are left as they are.
                if ((dirtyFlags & 0x19L) != 0) {
                        // A null entity leaves the local null, and setText then applies null as
                        // the view's text.
                        if (orderDetail != null) {
                            // read OrderDetail.receiveAddress
                            orderDetailReceiveAddress = orderDetail.getReceiveAddress();
                        }
                }
                if ((dirtyFlags & 0x13L) != 0) {
                        if (orderDetail != null) {
                            // read OrderDetail.receiverName
                            orderDetailReceiverName = orderDetail.getReceiverName();
                        }
                }
                if ((dirtyFlags & 0x15L) != 0) {
                        if (orderDetail != null) {
                            // read OrderDetail.receiverTelephone
                            orderDetailReceiverTelephone = orderDetail.getReceiverTelephone();
                        }
                }
        }
        // Each view's mask is its own property bit plus 0x1 for a new entity and 0x10 for
        // invalidateAll.
        if ((dirtyFlags & 0x19L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.ensureOrderAddressTv, orderDetailReceiveAddress);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.ensureOrderConsigneeTelTv, orderDetailReceiverTelephone);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.ensureOrderConsigneeTv, orderDetailReceiverName);
        }
    }
    @NonNull
    public static IncludeOrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeOrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (IncludeOrderDetailBinding)DataBindingUtil.inflate(inflater, com.elnolin.lianshang.R.layout.include_order_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static IncludeOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeOrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and routes through bind, so the tag check applies.
        return bind(inflater.inflate(com.elnolin.lianshang.R.layout.include_order_detail, null, false), bindingComponent);
    }
    @NonNull
    public static IncludeOrderDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeOrderDetailBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view without the matching tag, including a null tag, is rejected before any binding is
        // built.
        if (!"layout/include_order_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeOrderDetailBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): OrderDetail
        flag 1 (0x2L): OrderDetail.receiverName
        flag 2 (0x4L): OrderDetail.receiverTelephone
        flag 3 (0x8L): OrderDetail.receiveAddress
        flag 4 (0x10L): null
    flag mapping end*/
}
