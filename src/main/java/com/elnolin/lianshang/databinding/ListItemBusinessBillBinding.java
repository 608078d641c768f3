/*
 * Holds the views of one bill row and copies a BusinessBillEntity into them. Calling setBill, or a
 * property change on the observed bill, sets bits in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits under the lock, reads only the properties whose
 * bits are set, converts them through DataBindingMethod, and writes the results to the views. Bits
 * 0x1 (the whole bill) and 0x20 (full invalidate) appear in every property's mask, so replacing
 * the bill or invalidating refreshes all four fields. Instances come from the inflate and bind
 * factories, which check the root view's tag first.
 */
package com.elnolin.lianshang.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.BusinessBillEntity;
import com.elnolin.lianshang.utils.DataBindingMethod;

/**
 * Binds one BusinessBillEntity to the list_item_business_bill row: type icon and text, time,
 * amount and pay way.
 */
public class ListItemBusinessBillBinding extends ViewDataBinding {
    /**
     * Null because this layout includes no other binding layouts; it is passed to mapBindings as
     * such.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no extra views are mapped by id alone; every mapped view comes from a binding
     * tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.widget.TextView listItemBusinessBillPayWayTv;
    @NonNull
    public final android.widget.TextView listItemBusinessBillTimeTv;
    @NonNull
    public final android.widget.TextView listItemBusinessBillTv;
    @NonNull
    public final android.widget.ImageView listItemBusinessBillTypeImg;
    @NonNull
    public final android.widget.TextView listItemBusinessBillTypeTv;
    /**
     * The row's root LinearLayout, index 0 of the mapped views.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private BusinessBillEntity mBill;

    /**
     * The constructor's invalidateAll call replaces this all-ones start value with 0x20 before any
     * binding pass reads it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemBusinessBillBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot: setBill registers the bill in slot 0.
        super(bindingComponent, root, 1);
        // Fills six slots in layout order: 0 root, 1 type image, 2 type text, 3 time, 4 amount, 5
        // pay way; the casts below depend on that order.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.listItemBusinessBillPayWayTv = (android.widget.TextView) bindings[5];
        // Clears the binding tag the view carried so that mapBindings could find it.
        this.listItemBusinessBillPayWayTv.setTag(null);
        this.listItemBusinessBillTimeTv = (android.widget.TextView) bindings[3];
        this.listItemBusinessBillTimeTv.setTag(null);
        this.listItemBusinessBillTv = (android.widget.TextView) bindings[4];
        this.listItemBusinessBillTv.setTag(null);
        this.listItemBusinessBillTypeImg = (android.widget.ImageView) bindings[1];
        this.listItemBusinessBillTypeImg.setTag(null);
        this.listItemBusinessBillTypeTv = (android.widget.TextView) bindings[2];
        this.listItemBusinessBillTypeTv.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so the binding can later be found again from that
        // view.
        setRootTag(root);
        // Schedules the first full binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is only read or written under this lock, and executeBindings takes and
        // clears it under the same lock.
        synchronized(this) {
                // 0x20 is in every mask executeBindings tests.
                mDirtyFlags = 0x20L;
        }
        // Schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero value means at least one change has not yet been written to the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the bill id; any other id returns false and changes nothing.
        if (7 == variableId) {
            setBill((BusinessBillEntity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBill(@Nullable BusinessBillEntity Bill) {
        // Moves listener slot 0 from the previous bill to this one, so the new bill's property
        // changes reach onFieldChange with localFieldId 0; with a null bill the slot only stops
        // listening.
        updateRegistration(0, Bill);
        this.mBill = Bill;
        synchronized(this) {
            // 0x1 is in every mask, so a new bill rewrites all four views.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding that its bill variable changed.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Nullable
    public BusinessBillEntity getBill() {
        return mBill;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; only slot 0 is used, and any other
        // slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeBill((BusinessBillEntity) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a property id to its own dirty bit: 103 type, 6 amount, 53 method, 23 createdAt. 0 means
     * every property changed; any other id returns false.
     */
    private boolean onChangeBill(BusinessBillEntity Bill, int fieldId) {
        // Example: fieldId 6 sets 0x4, and executeBindings then passes only the 0x25 mask, so only
        // the amount text is rewritten; fieldId 0 sets 0x1 and refreshes everything.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 103) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 53) {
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

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the bits and clears them in one locked step, so a change that
        // arrives during this pass sets fresh bits and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int billType = 0;
        java.lang.String billAmount = null;
        java.lang.String billMethod = null;
        long billCreatedAt = 0;
        android.graphics.drawable.Drawable methodGetBillTypeBillType = null;
        java.lang.String methodGetBillTypeStrBillType = null;
        java.lang.String methodGetPayWayBillMethod = null;
        java.lang.String methodFormatTimeBillCreatedAt = null;
        // mBill is read once, so the whole pass works on one bill even if setBill runs meanwhile.
        com.elnolin.lianshang.bean.BusinessBillEntity bill = mBill;

        // 0x3f is the union of all six bits; with no bit set, nothing is read.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x23 is the bill, type and invalidate bits.
            if ((dirtyFlags & 0x23L) != 0) {

                    // With a null bill, type stays 0 and 0 is still converted into an icon and a
                    // text.
                    if (bill != null) {
                        // read bill.type
                        billType = bill.getType();
                    }
                    // read DataBindingMethod.getBillType(bill.type)
                    methodGetBillTypeBillType = DataBindingMethod.getBillType(billType);
                    // read DataBindingMethod.getBillTypeStr(bill.type)
                    methodGetBillTypeStrBillType = DataBindingMethod.getBillTypeStr(billType);
            }
            if ((dirtyFlags & 0x25L) != 0) {

                    // With a null bill, amount stays null and the amount view receives null text.
                    if (bill != null) {
                        // read bill.amount
                        billAmount = bill.getAmount();
                    }
            }
            if ((dirtyFlags & 0x29L) != 0) {

                    // With a null bill, a null method is passed to getPayWay.
                    if (bill != null) {
                        // read bill.method
                        billMethod = bill.getMethod();
                    }
                    // read DataBindingMethod.getPayWay(bill.method)
                    methodGetPayWayBillMethod = DataBindingMethod.getPayWay(billMethod);
            }
            // A null bill leaves createdAt at 0, and 0 is still passed to formatTime.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (bill != null) {
                        // read bill.createdAt
                        billCreatedAt = bill.getCreatedAt();
                    }
                    // read DataBindingMethod.formatTime(bill.createdAt)
                    methodFormatTimeBillCreatedAt = DataBindingMethod.formatTime(billCreatedAt);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x23L) != 0) {

            // Views are written only after every needed value has been read, using the same masks
            // as the reads.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.listItemBusinessBillTypeImg, methodGetBillTypeBillType);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.listItemBusinessBillTypeTv, methodGetBillTypeStrBillType);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.listItemBusinessBillTimeTv, methodFormatTimeBillCreatedAt);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.listItemBusinessBillTv, billAmount);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.listItemBusinessBillPayWayTv, methodGetPayWayBillMethod);
        }
    }
    /* flag mapping
        flag 0 (0x1L): bill
        flag 1 (0x2L): bill.type
        flag 2 (0x4L): bill.amount
        flag 3 (0x8L): bill.method
        flag 4 (0x10L): bill.createdAt
        flag 5 (0x20L): null
    flag mapping end*/
    @NonNull
    public static com.elnolin.lianshang.databinding.ListItemBusinessBillBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.elnolin.lianshang.databinding.ListItemBusinessBillBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the new root.
        return bind(inflater.inflate(R.layout.list_item_business_bill, null, false), bindingComponent);
    }
    @NonNull
    public static com.elnolin.lianshang.databinding.ListItemBusinessBillBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.elnolin.lianshang.databinding.ListItemBusinessBillBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates against the given parent, which supplies the layout params and attaches the
        // view if attachToRoot is true.
        return android.databinding.DataBindingUtil.<ListItemBusinessBillBinding>inflate(inflater, R.layout.list_item_business_bill, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static com.elnolin.lianshang.databinding.ListItemBusinessBillBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.elnolin.lianshang.databinding.ListItemBusinessBillBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the layout's tag with the _0 suffix; any other view, including one
        // with no tag, throws.
        if (!"layout/list_item_business_bill_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.elnolin.lianshang.databinding.ListItemBusinessBillBinding(bindingComponent, view);
    }
}
