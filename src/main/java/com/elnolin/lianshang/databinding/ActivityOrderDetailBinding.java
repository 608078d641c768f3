/*
 * Binds the order-detail layout to one observable OrderDetailEntity and passes that same entity on
 * to the binding of an included order-detail layout. The constructor maps the view tree into 25
 * slots, one of which holds the included binding, and then invalidates both bindings. Setting the
 * entity, or a change to one of its observed properties, ORs a bit into mDirtyFlags.
 * executeBindings then reads only the changed properties, formats the three timestamps and the
 * status through DataBindingMethod, and writes five text views. It then hands the entity to the
 * included binding and finally runs that binding's pending work. Invalidation and pending checks
 * also reach the included binding, so the two are refreshed together.
 */
package com.elnolin.lianshang.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.OrderDetailEntity;
import com.elnolin.lianshang.utils.DataBindingMethod;

public class ActivityOrderDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // 25 slots in all; the include is declared inside the view in slot 1, and its binding is
        // stored in slot 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        sIncludes.setIncludes(1, new String[]{"include_order_detail"}, new int[]{7}, new int[]{R.layout.include_order_detail});
        sViewsWithIds = new android.util.SparseIntArray();
        // Id-mapped views take slots 8 to 24. Slots 0 to 6 are the views found by their binding
        // tags, and slot 7 is the include.
        sViewsWithIds.put(R.id.order_detail_top, 8);
        sViewsWithIds.put(R.id.order_detail_back_img, 9);
        sViewsWithIds.put(R.id.order_detail_top_line, 10);
        sViewsWithIds.put(R.id.order_detail_msg_tv, 11);
        sViewsWithIds.put(R.id.order_detail_timer_count_tv, 12);
        sViewsWithIds.put(R.id.order_detail_deal_time_rl, 13);
        sViewsWithIds.put(R.id.order_detail_post_rl, 14);
        sViewsWithIds.put(R.id.order_detail_post_msg_tv, 15);
        sViewsWithIds.put(R.id.order_detail_bottom_rl, 16);
        sViewsWithIds.put(R.id.order_delete_tv, 17);
        sViewsWithIds.put(R.id.order_check_post_tv, 18);
        sViewsWithIds.put(R.id.order_buy_again_tv, 19);
        sViewsWithIds.put(R.id.order_to_comment_tv, 20);
        sViewsWithIds.put(R.id.order_cancel_order_tv, 21);
        sViewsWithIds.put(R.id.order_buy_tv, 22);
        sViewsWithIds.put(R.id.order_alert_post_tv, 23);
        sViewsWithIds.put(R.id.order_sure_receive_tv, 24);
    }

    /**
     * These views are reached by id only; nothing in this class writes to them.
     */
    public final android.widget.TextView orderAlertPostTv;
    public final android.widget.TextView orderBuyAgainTv;
    public final android.widget.TextView orderBuyTv;
    public final android.widget.TextView orderCancelOrderTv;
    public final android.widget.TextView orderCheckPostTv;
    public final android.widget.TextView orderDeleteTv;
    public final android.widget.ImageView orderDetailBackImg;
    public final android.widget.RelativeLayout orderDetailBottomRl;
    public final android.widget.LinearLayout orderDetailDealTimeRl;
    public final android.widget.TextView orderDetailMsgTv;
    public final android.widget.TextView orderDetailPostMsgTv;
    public final android.widget.RelativeLayout orderDetailPostRl;
    public final android.widget.TextView orderDetailStatusTv;
    public final android.widget.TextView orderDetailTimerCountTv;
    public final android.widget.RelativeLayout orderDetailTop;
    public final android.view.View orderDetailTopLine;
    public final android.widget.TextView orderSureReceiveTv;
    public final android.widget.TextView orderToCommentTv;
    /**
     * Binding of the included layout in slot 7. This class gives it the same entity and runs its
     * pending bindings at the end of each pass.
     */
    @Nullable
    public final IncludeOrderDetailBinding publicOrderDetail;
    // views
    @NonNull
    public final android.widget.RelativeLayout activityOrderDetail;
    /**
     * Tagged views in slots 1 and 3 to 6, kept private; executeBindings writes the text ones.
     */
    @NonNull
    private final android.widget.LinearLayout orderDetailInfoLl;
    @NonNull
    private final android.widget.TextView orderDetailOrderIdTv;
    @NonNull
    private final android.widget.TextView orderDetailCreatedAtTv;
    @NonNull
    private final android.widget.TextView orderDetailCompleteTimeTv;
    @NonNull
    private final android.widget.TextView orderDetailUpdatedAtTv;
    // variables
    @Nullable
    private OrderDetailEntity mOrderDetail;
    /**
     * Every bit is set initially, then replaced by 0x80 in the constructor's invalidateAll. Bits
     * are named in the table after executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityOrderDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable local slots: 0 for the entity registered in setOrderDetail, and 1, which
        // onFieldChange treats as the included binding.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        this.activityOrderDetail = (android.widget.RelativeLayout) bindings[0];
        this.activityOrderDetail.setTag(null);
        this.orderDetailInfoLl = (android.widget.LinearLayout) bindings[1];
        this.orderDetailInfoLl.setTag(null);
        this.orderDetailOrderIdTv = (android.widget.TextView) bindings[3];
        this.orderDetailOrderIdTv.setTag(null);
        this.orderDetailCreatedAtTv = (android.widget.TextView) bindings[4];
        this.orderDetailCreatedAtTv.setTag(null);
        this.orderDetailCompleteTimeTv = (android.widget.TextView) bindings[5];
        this.orderDetailCompleteTimeTv.setTag(null);
        this.orderDetailUpdatedAtTv = (android.widget.TextView) bindings[6];
        this.orderDetailUpdatedAtTv.setTag(null);
        this.orderAlertPostTv = (android.widget.TextView) bindings[23];
        this.orderBuyAgainTv = (android.widget.TextView) bindings[19];
        this.orderBuyTv = (android.widget.TextView) bindings[22];
        this.orderCancelOrderTv = (android.widget.TextView) bindings[21];
        this.orderCheckPostTv = (android.widget.TextView) bindings[18];
        this.orderDeleteTv = (android.widget.TextView) bindings[17];
        this.orderDetailBackImg = (android.widget.ImageView) bindings[9];
        this.orderDetailBottomRl = (android.widget.RelativeLayout) bindings[16];
        this.orderDetailDealTimeRl = (android.widget.LinearLayout) bindings[13];
        this.orderDetailMsgTv = (android.widget.TextView) bindings[11];
        this.orderDetailPostMsgTv = (android.widget.TextView) bindings[15];
        this.orderDetailPostRl = (android.widget.RelativeLayout) bindings[14];
        this.orderDetailStatusTv = (android.widget.TextView) bindings[2];
        this.orderDetailStatusTv.setTag(null);
        this.orderDetailTimerCountTv = (android.widget.TextView) bindings[12];
        this.orderDetailTop = (android.widget.RelativeLayout) bindings[8];
        this.orderDetailTopLine = (android.view.View) bindings[10];
        this.orderSureReceiveTv = (android.widget.TextView) bindings[24];
        this.orderToCommentTv = (android.widget.TextView) bindings[20];
        this.publicOrderDetail = (IncludeOrderDetailBinding) bindings[7];
        // Makes this binding the container of the included one, so the child's rebind requests are
        // routed through this binding and are executed by executeBindingsOn at the end of
        // executeBindings.
        setContainedBinding(this.publicOrderDetail);
        setRootTag(root);
        // The first pass writes every text view and hands the entity, possibly still null, to the
        // included binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is in every mask below, including 0xfd, so a full pass follows.
            mDirtyFlags = 0x80L;
        }
        // Invalidates the included binding too, so the next pass rebinds all of it, not only what
        // a new entity would mark.
        publicOrderDetail.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending only in the included binding still counts, because this binding's
        // executeBindings is what runs it.
        if (publicOrderDetail.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 59 is the variable id for the order detail; any other id returns false.
        if (59 == variableId) {
            setOrderDetail((OrderDetailEntity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setOrderDetail(@Nullable OrderDetailEntity OrderDetail) {
        // Moves the property listener from the previous entity to this one under local slot 0;
        // passing null only removes it.
        updateRegistration(0, OrderDetail);
        this.mOrderDetail = OrderDetail;
        synchronized (this) {
            // Bit 0x1 is in every mask below, so a new entity refreshes all five text views and is
            // passed on to the included binding.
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
        // Slot 0 is the entity and slot 1 the included binding; any other slot reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeOrderDetail((OrderDetailEntity) object, fieldId);
            case 1:
                return onChangePublicOrderDetail((IncludeOrderDetailBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeOrderDetail(OrderDetailEntity object, int fieldId) {
        // fieldId 0 (the whole object changed) sets 0x1, the same as a new entity. Each other
        // known id sets the single bit the flag table names; for example, 60 sets 0x8 for orderId.
        // Unknown ids return false and request no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 96) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 60) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 23) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 17) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 105) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePublicOrderDetail(IncludeOrderDetailBinding object, int fieldId) {
        // Only a whole-binding change (id 0) counts. Bit 0x2 is outside 0xfd and outside every
        // write mask, so it updates none of this class's views and only makes hasPendingBindings
        // true until the next pass.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags under the lock, so a change arriving mid-pass sets fresh
        // bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String methodFormatTimeOrderDetailUpdatedAt = null;
        java.lang.String methodFormatTimeOrderDetailCompleteTime = null;
        java.lang.String OrderDetailOrderId = null;
        java.lang.String methodFormatTimeOrderDetailCreatedAt = null;
        long OrderDetailCompleteTime = 0;
        long OrderDetailCreatedAt = 0;
        java.lang.String methodGetOrderTypeOrderDetailStatus = null;
        long OrderDetailUpdatedAt = 0;
        int OrderDetailStatus = 0;
        OrderDetailEntity orderDetail = mOrderDetail;

        // 0xfd is every bit except 0x2, so a change only in the included binding skips every
        // getter and formatter.
        if ((dirtyFlags & 0xfdL) != 0) {


            // 0xa1 = 0x80 | 0x20 | 0x1. If the entity is null, the timestamp stays 0 and
            // formatTime is still called with 0, so the view shows whatever formatTime returns for
            // 0.
            if ((dirtyFlags & 0xa1L) != 0) {

                if (orderDetail != null) {
                    // read orderDetail.completeTime
                    OrderDetailCompleteTime = orderDetail.getCompleteTime();
                }
                // read DataBindingMethod.formatTime(orderDetail.completeTime)
                methodFormatTimeOrderDetailCompleteTime = DataBindingMethod.formatTime(OrderDetailCompleteTime);
            }
            // 0x89 = 0x80 | 0x8 | 0x1. With a null entity the id stays null, and null is written.
            if ((dirtyFlags & 0x89L) != 0) {

                if (orderDetail != null) {
                    // read orderDetail.orderId
                    OrderDetailOrderId = orderDetail.getOrderId();
                }
            }
            // 0x91 = 0x80 | 0x10 | 0x1, with the same null handling as completeTime.
            if ((dirtyFlags & 0x91L) != 0) {

                if (orderDetail != null) {
                    // read orderDetail.createdAt
                    OrderDetailCreatedAt = orderDetail.getCreatedAt();
                }
                // read DataBindingMethod.formatTime(orderDetail.createdAt)
                methodFormatTimeOrderDetailCreatedAt = DataBindingMethod.formatTime(OrderDetailCreatedAt);
            }
            // 0xc1 = 0x80 | 0x40 | 0x1, again formatting 0 when the entity is null.
            if ((dirtyFlags & 0xc1L) != 0) {

                if (orderDetail != null) {
                    // read orderDetail.updatedAt
                    OrderDetailUpdatedAt = orderDetail.getUpdatedAt();
                }
                // read DataBindingMethod.formatTime(orderDetail.updatedAt)
                methodFormatTimeOrderDetailUpdatedAt = DataBindingMethod.formatTime(OrderDetailUpdatedAt);
            }
            // 0x85 = 0x80 | 0x4 | 0x1. A null entity leaves status at 0, which is still passed to
            // getOrderType.
            if ((dirtyFlags & 0x85L) != 0) {

                if (orderDetail != null) {
                    // read orderDetail.status
                    OrderDetailStatus = orderDetail.getStatus();
                }
                // read DataBindingMethod.getOrderType(orderDetail.status)
                methodGetOrderTypeOrderDetailStatus = DataBindingMethod.getOrderType(OrderDetailStatus);
            }
        }
        // Each write repeats the mask of its read, so a view is written only when its source may
        // have changed.
        if ((dirtyFlags & 0x89L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.orderDetailOrderIdTv, OrderDetailOrderId);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.orderDetailCreatedAtTv, methodFormatTimeOrderDetailCreatedAt);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.orderDetailCompleteTimeTv, methodFormatTimeOrderDetailCompleteTime);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.orderDetailUpdatedAtTv, methodFormatTimeOrderDetailUpdatedAt);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.orderDetailStatusTv, methodGetOrderTypeOrderDetailStatus);
        }
        // 0x81 means only a full rebind or a new entity passes the entity to the included binding
        // again; property-only bits 0x4 to 0x40 do not.
        if ((dirtyFlags & 0x81L) != 0) {

                this.publicOrderDetail.setOrderDetail(orderDetail);
        }
        // Runs last so the included binding sees the entity set just above within the same pass.
        // It runs on every pass, including one where only 0x2 was set.
        executeBindingsOn(publicOrderDetail);
    }
    /* dirty flags
        0x1L: orderDetail
        0x2L: publicOrderDetail
        0x4L: orderDetail.status
        0x8L: orderDetail.orderId
        0x10L: orderDetail.createdAt
        0x20L: orderDetail.completeTime
        0x40L: orderDetail.updatedAt
        0x80L: all bindings
    */

    @NonNull
    public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityOrderDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_order_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, then validates the root tag and binds.
        return bind(inflater.inflate(R.layout.activity_order_detail, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityOrderDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOrderDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted. Anything else throws, rather than
        // having slots mapped onto the wrong tree.
        if (!"layout/activity_order_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOrderDetailBinding(bindingComponent, view);
    }

}
