/*
 * Binds the order-confirmation layout to one observable Address and keeps the consignee name,
 * telephone and full-address text views in step with it. The constructor maps the inflated view
 * tree into fixed slots and then marks everything dirty. setAddress and the field-change callbacks
 * OR bits into mDirtyFlags and request a rebind. executeBindings later consumes those bits, calls
 * only the getters whose bits are set, and writes the resulting strings into the three text views.
 * Every flag update happens under the object's own lock, so callbacks and the binding pass share
 * mDirtyFlags consistently.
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
import com.elnolin.lianshang.bean.Address;

public class ActivityEnsureOrderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to binding slots 4 to 15. Slots 0 to 3 are the views found through their
     * binding tags; the constructor clears those tags, and these four are the only views the
     * bindings write to.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ensure_order_top, 4);
        sViewsWithIds.put(R.id.ensure_order_back_img, 5);
        sViewsWithIds.put(R.id.ensure_order_top_line, 6);
        sViewsWithIds.put(R.id.address_rl, 7);
        sViewsWithIds.put(R.id.ensure_order_consignee, 8);
        sViewsWithIds.put(R.id.ensure_address_tv, 9);
        sViewsWithIds.put(R.id.empty_address_rl, 10);
        sViewsWithIds.put(R.id.ensure_order_recycle_view, 11);
        sViewsWithIds.put(R.id.ensure_bottom_line, 12);
        sViewsWithIds.put(R.id.ensure_order_nav_bar, 13);
        sViewsWithIds.put(R.id.ensure_order_submit_price_tv, 14);
        sViewsWithIds.put(R.id.ensure_order_submit_btn, 15);
    }

    // views
    @NonNull
    public final android.widget.RelativeLayout activityEnsureOrder;
    @NonNull
    public final android.widget.LinearLayout addressRl;
    @NonNull
    public final android.widget.RelativeLayout emptyAddressRl;
    @NonNull
    public final android.widget.TextView ensureAddressTv;
    @NonNull
    public final android.view.View ensureBottomLine;
    @NonNull
    public final android.widget.TextView ensureOrderAddressTv;
    @NonNull
    public final android.widget.ImageView ensureOrderBackImg;
    @NonNull
    public final android.widget.TextView ensureOrderConsignee;
    @NonNull
    public final android.widget.TextView ensureOrderConsigneeTelTv;
    @NonNull
    public final android.widget.TextView ensureOrderConsigneeTv;
    @NonNull
    public final android.widget.RelativeLayout ensureOrderNavBar;
    @NonNull
    public final android.support.v7.widget.RecyclerView ensureOrderRecycleView;
    @NonNull
    public final android.widget.Button ensureOrderSubmitBtn;
    @NonNull
    public final android.widget.TextView ensureOrderSubmitPriceTv;
    @NonNull
    public final android.widget.RelativeLayout ensureOrderTop;
    @NonNull
    public final android.view.View ensureOrderTopLine;
    // variables
    @Nullable
    private Address mAddress;

    /**
     * Starts with every bit set, but the constructor's invalidateAll immediately replaces it with
     * 0x20, the all-bindings bit. Each bit is named in the table after executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityEnsureOrderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observable local fields; slot 0 is the Address that setAddress
        // registers.
        super(bindingComponent, root, 1);
        // 16 is the total slot count, one more than the highest index (15) in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.activityEnsureOrder = (android.widget.RelativeLayout) bindings[0];
        // Views found by tag have the tag cleared once they are mapped; views found by id keep
        // theirs.
        this.activityEnsureOrder.setTag(null);
        this.addressRl = (android.widget.LinearLayout) bindings[7];
        this.emptyAddressRl = (android.widget.RelativeLayout) bindings[10];
        this.ensureAddressTv = (android.widget.TextView) bindings[9];
        this.ensureBottomLine = (android.view.View) bindings[12];
        this.ensureOrderAddressTv = (android.widget.TextView) bindings[3];
        this.ensureOrderAddressTv.setTag(null);
        this.ensureOrderBackImg = (android.widget.ImageView) bindings[5];
        this.ensureOrderConsignee = (android.widget.TextView) bindings[8];
        this.ensureOrderConsigneeTelTv = (android.widget.TextView) bindings[2];
        this.ensureOrderConsigneeTelTv.setTag(null);
        this.ensureOrderConsigneeTv = (android.widget.TextView) bindings[1];
        this.ensureOrderConsigneeTv.setTag(null);
        this.ensureOrderNavBar = (android.widget.RelativeLayout) bindings[13];
        this.ensureOrderRecycleView = (android.support.v7.widget.RecyclerView) bindings[11];
        this.ensureOrderSubmitBtn = (android.widget.Button) bindings[15];
        this.ensureOrderSubmitPriceTv = (android.widget.TextView) bindings[14];
        this.ensureOrderTop = (android.widget.RelativeLayout) bindings[4];
        this.ensureOrderTopLine = (android.view.View) bindings[6];
        setRootTag(root);
        // Without this the screen shows no bound text until setAddress is first called. Bit 0x20
        // matches every mask in executeBindings, so the first pass writes all three text views:
        // the address text is "" and the name and telephone are null if no Address has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses assignment rather than OR because 0x20 already covers any narrower bits that
            // were set.
            mDirtyFlags = 0x20L;
        }
        // Schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flags are checked, because it contains no included layouts.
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
        // 2 is the variable id this layout uses for its Address. Any other id returns false, which
        // tells the caller the variable does not belong here.
        if (2 == variableId) {
            setAddress((Address) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAddress(@Nullable Address Address) {
        // Moves the change listener from the previous Address to this one under local field 0, so
        // later property changes arrive through onFieldChange. Passing null only removes the
        // listener.
        updateRegistration(0, Address);
        this.mAddress = Address;
        synchronized (this) {
            // Bit 0x1 is part of every mask in executeBindings, so a new Address rewrites all
            // three text views.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its variable with id 2 changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public Address getAddress() {
        return mAddress;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the Address, is observed; any other field reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeAddress((Address) object, fieldId);
        }
        return false;
    }

    private boolean onChangeAddress(Address object, int fieldId) {
        // fieldId 0 means the whole object signalled a change, so it sets the same bit 0x1 as a
        // new Address. Each of the four other known ids sets one narrower bit, and an unknown id
        // returns false so no rebind is requested.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 82) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 83) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 72) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 26) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change arriving while this pass
        // runs sets fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String addressDetail = null;
        java.lang.String pcaDesc = null;
        java.lang.String addressPcaDescAddressDetail = null;
        java.lang.String addressReceiverName = null;
        java.lang.String addressReceiverTelephone = null;
        Address address = mAddress;

        // 0x3f covers all six bits; if none is set, no getter is called and no view is written.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x39 = 0x20 | 0x10 | 0x8 | 0x1, meaning a full rebind, a new Address, or a change to
            // either address-text field.
            if ((dirtyFlags & 0x39L) != 0) {

                if (address != null) {
                    // read address.detail
                    addressDetail = address.getDetail();
                    // read address.pcaDesc
                    pcaDesc = address.getPcaDesc();
                }

                // Null parts become empty strings and are joined with no separator. For example,
                // pcaDesc "A" with a null detail gives "A", and a null Address gives "".
                addressPcaDescAddressDetail = (pcaDesc == null ? "" : pcaDesc) + (addressDetail == null ? "" : addressDetail);
            }
            // 0x23 = 0x20 | 0x2 | 0x1. When the Address is null, the name stays null and null is
            // written to the view.
            if ((dirtyFlags & 0x23L) != 0) {

                if (address != null) {
                    // read address.receiverName
                    addressReceiverName = address.getReceiverName();
                }
            }
            // 0x25 = 0x20 | 0x4 | 0x1, the same pattern applied to the telephone.
            if ((dirtyFlags & 0x25L) != 0) {

                if (address != null) {
                    // read address.receiverTelephone
                    addressReceiverTelephone = address.getReceiverTelephone();
                }
            }
        }
        // Each write repeats the mask of its read above, so a view is touched only when the value
        // it shows may have changed.
        if ((dirtyFlags & 0x39L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.ensureOrderAddressTv, addressPcaDescAddressDetail);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.ensureOrderConsigneeTelTv, addressReceiverTelephone);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.ensureOrderConsigneeTv, addressReceiverName);
        }
    }
    /* dirty flags
        0x1L: address
        0x2L: address.receiverName
        0x4L: address.receiverTelephone
        0x8L, 0x10L: address fields of the full address text
        0x20L: all bindings
    */

    @NonNull
    public static ActivityEnsureOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEnsureOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityEnsureOrderBinding) DataBindingUtil.inflate(inflater, R.layout.activity_ensure_order, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityEnsureOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEnsureOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached (no parent, not attached) and then validates and binds the result
        // itself, while the overloads above leave that to DataBindingUtil.
        return bind(inflater.inflate(R.layout.activity_ensure_order, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityEnsureOrderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEnsureOrderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this data-binding layout carries this tag. Any view whose tag differs is
        // rejected with an exception, rather than having slots mapped onto the wrong tree.
        if (!"layout/activity_ensure_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityEnsureOrderBinding(bindingComponent, view);
    }

}
