/*
 * Binds a refund list row to a RefundEntity, showing the refund's creation date, an item count
 * line, a refund type text derived from its status, and the order item's package name. setRefund
 * stores the entity, listens to it in slot 0 and sets a dirty bit. Observable changes on the
 * refund or its nested order item set narrower bits through onFieldChange. executeBindings then
 * takes and clears those bits under the lock, recomputes only the strings whose masks are hit, and
 * writes them to the four bound text views. The inflate and bind factories build instances only
 * from a root view carrying this layout's tag.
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
import com.elnolin.lianshang.utils.DataBindingMethod;

public class ListItemRefundBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id that has no binding expression to its slot in the array from mapBindings,
     * so the constructor can pull those views out by index; slots 0 to 4 are not listed here and
     * have their tags cleared in the constructor instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.refund_goods_rl, 5);
        sViewsWithIds.put(R.id.refund_item_img, 6);
        sViewsWithIds.put(R.id.refund_goods_count_tv, 7);
        sViewsWithIds.put(R.id.refund_goods_price_tv, 8);
        sViewsWithIds.put(R.id.refund_price_tv, 9);
        sViewsWithIds.put(R.id.refund_courierPrice_tv, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    public final android.widget.TextView refundCourierPriceTv;
    @NonNull
    public final android.widget.TextView refundGoodsCountTv;
    @NonNull
    public final android.widget.TextView refundGoodsPriceTv;
    @NonNull
    public final android.widget.LinearLayout refundGoodsRl;
    @NonNull
    public final android.widget.TextView refundGoodsTitleTv;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView refundItemImg;
    @NonNull
    public final android.widget.TextView refundPriceTv;
    // variables
    @Nullable
    private com.elnolin.lianshang.bean.RefundEntity mRefund;

    /**
     * Passes 2 as the count of observed slots: slot 0 for the refund and slot 1 for its order
     * item. Each view is read from the 11-entry array by its index, the views that carry
     * expressions get their tags cleared after lookup, and invalidateAll runs last so the first
     * pass fills every text.
     */
    public ListItemRefundBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.refundCourierPriceTv = (android.widget.TextView) bindings[10];
        this.refundGoodsCountTv = (android.widget.TextView) bindings[7];
        this.refundGoodsPriceTv = (android.widget.TextView) bindings[8];
        this.refundGoodsRl = (android.widget.LinearLayout) bindings[5];
        this.refundGoodsTitleTv = (android.widget.TextView) bindings[1];
        this.refundGoodsTitleTv.setTag(null);
        this.refundItemImg = (com.facebook.drawee.view.SimpleDraweeView) bindings[6];
        this.refundPriceTv = (android.widget.TextView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the 0x40 bit is set, but every mask in executeBindings includes it, so all
                // four texts are recomputed on the next pass.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including one set by a change on the nested order
            // item.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id is rejected by returning false, and the current refund is left as
        // it was.
        if (84 == variableId) {
            setRefund((com.elnolin.lianshang.bean.RefundEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRefund(@Nullable com.elnolin.lianshang.bean.RefundEntity Refund) {
        // Points the slot 0 listener at the new refund before storing it, so later property
        // changes on this entity reach onChangeRefund.
        updateRegistration(0, Refund);
        this.mRefund = Refund;
        synchronized(this) {
            // Bit 0x1 is in every refund-based mask, so a new refund, even null, refreshes all
            // four texts; for example 0x1 & 0x49 is nonzero.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }
    @Nullable
    public com.elnolin.lianshang.bean.RefundEntity getRefund() {
        return mRefund;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 1 is the order item registered during executeBindings; returning true tells the
        // base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeRefund((com.elnolin.lianshang.bean.RefundEntity) object, fieldId);
            case 1 :
                return onChangeRefundOrderItem((com.elnolin.lianshang.bean.OrderDetailListEntity) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRefund(com.elnolin.lianshang.bean.RefundEntity Refund, int fieldId) {
        // Field id 0 means the whole refund changed and is treated like a new refund; the other
        // ids set only the bit of the property they map to, e.g. 23 sets 0x4, which appears only
        // in the date mask, so only the date text is recomputed.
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
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 96) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Unknown field ids return false, so no rebind is requested for them.
        return false;
    }
    private boolean onChangeRefundOrderItem(com.elnolin.lianshang.bean.OrderDetailListEntity RefundOrderItem, int fieldId) {
        // A change to the whole order item sets 0x2, which refreshes both the title and the count
        // line; 39 and 18 refresh just one of them, the title through 0x10 and the count through
        // 0x20.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 39) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step, so a change arriving during
            // this pass sets fresh bits that are kept for the next pass rather than wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mboundView3AndroidStringGongRefundOrderItemCountMboundView3AndroidStringGoodsCount = null;
        com.elnolin.lianshang.bean.OrderDetailListEntity refundOrderItem = null;
        java.lang.String refundOrderItemGoodsPackageName = null;
        java.lang.String methodGetRefundTypeRefundStatus = null;
        int refundOrderItemCount = 0;
        long refundCreatedAt = 0;
        int refundStatus = 0;
        com.elnolin.lianshang.bean.RefundEntity refund = mRefund;
        java.lang.String methodFormatDateRefundCreatedAt = null;
        java.lang.String mboundView3AndroidStringGongRefundOrderItemCount = null;

        // 0x7f covers all seven bits; each inner mask is the set of bits a value depends on plus
        // the 0x40 full-refresh bit.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x49 means refund, status or full refresh; with a null refund the status stays 0 and
            // the result of getRefundType(0) is still shown.
            if ((dirtyFlags & 0x49L) != 0) {

                    if (refund != null) {
                        // read refund.status
                        refundStatus = refund.getStatus();
                    }
                    // read methodGetRefundType(refund.status)
                    methodGetRefundTypeRefundStatus = DataBindingMethod.getRefundType(refundStatus);
            }
            // 0x45 means refund, createdAt or full refresh; with a null refund a time of 0 is
            // formatted and shown.
            if ((dirtyFlags & 0x45L) != 0) {

                    if (refund != null) {
                        // read refund.createdAt
                        refundCreatedAt = refund.getCreatedAt();
                    }
                    // read methodFormatDate(refund.createdAt)
                    methodFormatDateRefundCreatedAt = DataBindingMethod.formatDate(refundCreatedAt);
            }
            // 0x73 covers every bit that can affect the order item or its fields, so the item is
            // read again and slot 1 is pointed at it; this keeps onChangeRefundOrderItem listening
            // to the current item after the refund or its orderItem is replaced.
            if ((dirtyFlags & 0x73L) != 0) {

                    if (refund != null) {
                        // read refund.orderItem
                        refundOrderItem = refund.getOrderItem();
                    }
                    updateRegistration(1, refundOrderItem);


                // 0x53 adds the goodsPackageName bit to the order item bits; a null item leaves
                // the title null.
                if ((dirtyFlags & 0x53L) != 0) {

                        if (refundOrderItem != null) {
                            // read refund.orderItem.goodsPackageName
                            refundOrderItemGoodsPackageName = refundOrderItem.getGoodsPackageName();
                        }
                }
                // 0x63 adds the count bit to the order item bits; a null item counts as 0.
                if ((dirtyFlags & 0x63L) != 0) {

                        if (refundOrderItem != null) {
                            // read refund.orderItem.count
                            refundOrderItemCount = refundOrderItem.getCount();
                        }
                        // read ((@string/gong) + (refund.orderItem.count)) + (@string/goods_count)
                        mboundView3AndroidStringGongRefundOrderItemCount = (mboundView3.getResources().getString(R.string.gong)) + (refundOrderItemCount);
                        // The line is the gong string, then the count, then the goods_count
                        // string, e.g. a count of 3 gives gong + "3" + goods_count, with both
                        // strings read from mboundView3's resources.
                        mboundView3AndroidStringGongRefundOrderItemCountMboundView3AndroidStringGoodsCount = (mboundView3AndroidStringGongRefundOrderItemCount) + (mboundView3.getResources().getString(R.string.goods_count));
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x45L) != 0) {

            // Each view is written under the same mask used to compute its value, so a view whose
            // inputs did not change keeps its current text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, methodFormatDateRefundCreatedAt);
        }
        if ((dirtyFlags & 0x63L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, mboundView3AndroidStringGongRefundOrderItemCountMboundView3AndroidStringGoodsCount);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, methodGetRefundTypeRefundStatus);
        }
        if ((dirtyFlags & 0x53L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.refundGoodsTitleTv, refundOrderItemGoodsPackageName);
        }
    }

    @NonNull
    public static ListItemRefundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemRefundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ListItemRefundBinding>inflate(inflater, R.layout.list_item_refund, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemRefundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemRefundBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent so the root is not attached, then checks and wraps it through
        // bind.
        return bind(inflater.inflate(R.layout.list_item_refund, null, false), bindingComponent);
    }
    @NonNull
    public static ListItemRefundBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemRefundBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other view, including an
        // untagged one whose null tag fails equals, gets a RuntimeException.
        if (!"layout/list_item_refund_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemRefundBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): refund
        flag 1 (0x2L): refund.orderItem
        flag 2 (0x4L): refund.createdAt
        flag 3 (0x8L): refund.status
        flag 4 (0x10L): refund.orderItem.goodsPackageName
        flag 5 (0x20L): refund.orderItem.count
        flag 6 (0x40L): null
    flag mapping end*/
}
