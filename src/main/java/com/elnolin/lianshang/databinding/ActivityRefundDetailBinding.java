/*
 * Binds a refund record and its nested order item to the refund detail screen through five
 * TextViews: order id, order time, refund type, return reason and refund time. Both objects are
 * observed in listener slots 0 and 1. Property changes are turned into dirty bits by
 * onChangeRefundDetail and onChangeRefundDetailOrderItem, and executeBindings uses masks over
 * those bits to recompute and redraw only the affected views. setRefundDetail registers slot 0.
 * Slot 1 is registered again during each rebind that touches the order item, so the listener
 * follows whatever item the refund currently holds. Dirty-bit access is synchronized on the
 * binding.
 */
package com.elnolin.lianshang.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.RefundDetailEntity;
import com.elnolin.lianshang.bean.RefundDetailItemEntity;
import com.elnolin.lianshang.utils.DataBindingMethod;

public class ActivityRefundDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with no expression fill slots 6–12. Slots 0–5 are the root and the five bound
     * TextViews.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.refund_detail_tops, 6);
        sViewsWithIds.put(R.id.refund_detail_back_img, 7);
        sViewsWithIds.put(R.id.refund_detail_order_id_rl, 8);
        sViewsWithIds.put(R.id.refund_detail_img1, 9);
        sViewsWithIds.put(R.id.refund_detail_img2, 10);
        sViewsWithIds.put(R.id.refund_detail_img3, 11);
        sViewsWithIds.put(R.id.refund_detail_recycle_view, 12);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout activityRefundDetail;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    public final android.widget.ImageView refundDetailBackImg;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView refundDetailImg1;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView refundDetailImg2;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView refundDetailImg3;
    @NonNull
    public final android.widget.LinearLayout refundDetailOrderIdRl;
    @NonNull
    public final android.support.v7.widget.RecyclerView refundDetailRecycleView;
    @NonNull
    public final android.widget.RelativeLayout refundDetailTops;
    // variables
    @Nullable
    private RefundDetailEntity mRefundDetail;
    /**
     * One bit per observed property plus 0x80 for a full rebind, as in the flag mapping below.
     */
    private long mDirtyFlags = -1L;

    public ActivityRefundDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the number of observable slots: 0 for the refund detail and 1 for its order item.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.activityRefundDetail = (android.widget.LinearLayout) bindings[0];
        this.activityRefundDetail.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.refundDetailBackImg = (android.widget.ImageView) bindings[7];
        this.refundDetailImg1 = (com.facebook.drawee.view.SimpleDraweeView) bindings[9];
        this.refundDetailImg2 = (com.facebook.drawee.view.SimpleDraweeView) bindings[10];
        this.refundDetailImg3 = (com.facebook.drawee.view.SimpleDraweeView) bindings[11];
        this.refundDetailOrderIdRl = (android.widget.LinearLayout) bindings[8];
        this.refundDetailRecycleView = (android.support.v7.widget.RecyclerView) bindings[12];
        this.refundDetailTops = (android.widget.RelativeLayout) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is part of every mask in executeBindings, so this redraws all five
                // TextViews.
                mDirtyFlags = 0x80L;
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
        // 85 is the only variable id accepted here. It is also the id sent through
        // notifyPropertyChanged.
        if (85 == variableId) {
            setRefundDetail((RefundDetailEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRefundDetail(@Nullable RefundDetailEntity RefundDetail) {
        // Attaches the change listener in slot 0 to the new object and detaches it from the
        // previous one. Property changes on the entity can then set dirty bits without another
        // setter call.
        updateRegistration(0, RefundDetail);
        this.mRefundDetail = RefundDetail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }
    @Nullable
    public RefundDetailEntity getRefundDetail() {
        return mRefundDetail;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId picks the object the event came from. This matters because field id 23 is
        // handled by both objects and raises a different bit for each.
        switch (localFieldId) {
            case 0 :
                return onChangeRefundDetail((RefundDetailEntity) object, fieldId);
            case 1 :
                return onChangeRefundDetailOrderItem((RefundDetailItemEntity) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRefundDetail(RefundDetailEntity RefundDetail, int fieldId) {
        // Field id 0 marks the whole refund dirty (0x1). Each other recognised id raises the
        // single flag for one property, per the mapping below. An id that is not recognised
        // returns false, which requests no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                        mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 61) {
            synchronized(this) {
                        mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 96) {
            synchronized(this) {
                        mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 88) {
            synchronized(this) {
                        mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                        mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-item change (field id 0) raises 0x2, the refund's orderItem flag. That flag sits in
     * both order-item masks, so the order id and the order time are both redrawn.
     */
    private boolean onChangeRefundDetailOrderItem(RefundDetailItemEntity RefundDetailOrderItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                        mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 60) {
            synchronized(this) {
                        mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                        mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so changes that arrive during this pass are kept
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String orderItemTimeToFmt2 = null;
        long refundDetailCreatedAt = 0;
        java.lang.String orderItemOrderId = null;
        int refundDetailStatus = 0;
        long orderItemCreatedAt = 0;
        com.elnolin.lianshang.bean.RefundDetailEntity refundDetail = mRefundDetail;
        java.lang.String createdAtToFmt1 = null;
        java.lang.String stringRefundTypeRefundDetailStatus = null;
        java.lang.String refundDetailReturnReason = null;
        com.elnolin.lianshang.bean.RefundDetailItemEntity orderItem = null;

        // 0xff is the union of all eight flags, so this block is skipped only when nothing is
        // dirty.
        if ((dirtyFlags & 0xffL) != 0) {

            // 0x91 is the forced-rebind bit, createdAt and the whole refund. For example, a
            // createdAt change of 0x10 passes this test, while a status change of 0x4 does not.
            if ((dirtyFlags & 0x91L) != 0) {

                // A null refund leaves the timestamp at 0 and the status at 0, and these values
                // are still passed to formatTime and getRefundType.
                if (refundDetail != null) {
                    // read RefundDetail.createdAt
                    refundDetailCreatedAt = refundDetail.getCreatedAt();
                }
                // read DataBindingMethod.formatTime(RefundDetail.createdAt)
                createdAtToFmt1 = DataBindingMethod.formatTime(refundDetailCreatedAt);
            }
            if ((dirtyFlags & 0x85L) != 0) {

                    if (refundDetail != null) {
                        // read RefundDetail.status
                        refundDetailStatus = refundDetail.getStatus();
                    }
                    // read @{DataBindingMethod.getRefundType(RefundDetail.status)}
                    stringRefundTypeRefundDetailStatus = DataBindingMethod.getRefundType(refundDetailStatus);
            }
            // 0xe3 covers anything that can change the order item's fields. The item is read
            // again, and the slot-1 listener is moved to it, before the order id or time is
            // derived.
            if ((dirtyFlags & 0xe3L) != 0) {

                    if (refundDetail != null) {
                        // read RefundDetail.orderItem
                        orderItem = refundDetail.getOrderItem();
                    }
                    // read RefundDetail.orderItem
                    updateRegistration(1, orderItem);

                // 0xc3 equals 0x80 | 0x40 | 0x2 | 0x1. A null orderItem gives formatTime a
                // timestamp of 0.
                if ((dirtyFlags & 0xc3L) != 0) {

                    if (orderItem != null) {
                        // read RefundDetail.orderItem.createdAt
                        orderItemCreatedAt = orderItem.getCreatedAt();
                    }
                    // read DataBindingMethod.formatTime(RefundDetail.orderItem.createdAt)
                    orderItemTimeToFmt2 = DataBindingMethod.formatTime(orderItemCreatedAt);
                }
                // 0xa3 swaps the order-time bit 0x40 for the order-id bit 0x20. An order-id change
                // alone (0x20) therefore updates only mboundView1.
                if ((dirtyFlags & 0xa3L) != 0) {

                        if (orderItem != null) {
                            // read RefundDetail.orderItem.orderId
                            orderItemOrderId = orderItem.getOrderId();
                        }
                }
            }
            if ((dirtyFlags & 0x89L) != 0) {

                    if (refundDetail != null) {
                        // read RefundDetail.returnReason
                        refundDetailReturnReason = refundDetail.getReturnReason();
                    }
            }
        }
        // Each TextView is written under the same mask that computed its value, so views whose
        // inputs did not change keep their current text.
        if ((dirtyFlags & 0xa3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, orderItemOrderId);
        }
        if ((dirtyFlags & 0xc3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, orderItemTimeToFmt2);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, stringRefundTypeRefundDetailStatus);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, refundDetailReturnReason);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, createdAtToFmt1);
        }
    }
    // dirty flag values
    /* flag mapping
        flag 0 (0x1L): RefundDetail
        flag 1 (0x2L): RefundDetail.orderItem
        flag 2 (0x4L): RefundDetail.status
        flag 3 (0x8L): RefundDetail.returnReason
        flag 4 (0x10L): RefundDetail.createdAt
        flag 5 (0x20L): RefundDetail.orderItem.orderId
        flag 6 (0x40L): RefundDetail.orderItem.createdAt
        flag 7 (0x80L): null
    flag mapping end*/
    @NonNull
    public static ActivityRefundDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull

    public static ActivityRefundDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityRefundDetailBinding)DataBindingUtil.<ActivityRefundDetailBinding>inflate(inflater, R.layout.activity_refund_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityRefundDetailBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRefundDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then checks the tag in bind.
        return bind(inflater.inflate(R.layout.activity_refund_detail, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityRefundDetailBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRefundDetailBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout's first variant is accepted. Any other view fails at
        // once with its tag in the message.
        if (!"layout/activity_refund_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRefundDetailBinding(bindingComponent, view);
    }
}
