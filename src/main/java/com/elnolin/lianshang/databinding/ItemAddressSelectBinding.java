/*
 * Binds one Address to a selectable address row: receiver name, telephone, pcaDesc joined with
 * detail, and a label that has text only when acquiescent equals 1. The Address is observed as
 * local field 0. A new object or a property change sets a dirty bit and requests a rebind.
 * executeBindings snapshots and clears the bits, reads only the values whose masks were hit, then
 * writes the matching views. The flag layout differs from the other address row: acquiescent is
 * 0x8, pcaDesc 0x10 and detail 0x20.
 */
package com.elnolin.lianshang.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.Address;

public class ItemAddressSelectBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // vSpl is the only view found by id, in slot 5; slots 0 to 4 come from binding tags.
        sViewsWithIds.put(R.id.v_spl, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.TextView tvAcquiescent;
    @NonNull
    public final android.widget.TextView tvAddress;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvPhone;
    @NonNull
    public final android.view.View vSpl;
    // variables
    @Nullable
    private Address mAddress;

    public ItemAddressSelectBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Six slots: root, tvName, tvPhone, tvAcquiescent, tvAddress and vSpl, in that order.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAcquiescent = (android.widget.TextView) bindings[3];
        this.tvAcquiescent.setTag(null);
        this.tvAddress = (android.widget.TextView) bindings[4];
        this.tvAddress.setTag(null);
        this.tvName = (android.widget.TextView) bindings[1];
        this.tvName.setTag(null);
        this.tvPhone = (android.widget.TextView) bindings[2];
        this.tvPhone.setTag(null);
        this.vSpl = (android.view.View) bindings[5];
        // Stores this binding on the root view so the library can find it from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 lies inside every mask used below (0x49, 0x71, 0x43, 0x45), so the next
                // pass rewrites all four TextViews.
                mDirtyFlags = 0x40L;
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
        // Variable id 2 is the only one accepted; other ids return false.
        if (2 == variableId) {
            setAddress((Address) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAddress(@Nullable Address Address) {
        // Listens on the new Address as local field 0, so its field changes reach onChangeAddress.
        updateRegistration(0, Address);
        this.mAddress = Address;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding first, then schedules the rebind instead of binding
        // at once.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public Address getAddress() {
        return mAddress;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAddress((Address) object, fieldId);
        }
        return false;
    }
    /**
     * Each recognised field id sets one bit and returns true to trigger a rebind; others return
     * false.
     */
    private boolean onChangeAddress(Address Address, int fieldId) {
        // whole object
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // receiverName
        else if (fieldId == 82) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // receiverTelephone
        else if (fieldId == 83) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // acquiescent
        else if (fieldId == 1) {
            synchronized(this) {
                    // 0x8 is matched only by mask 0x49, so an acquiescent change redraws just
                    // tvAcquiescent.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // pcaDesc
        else if (fieldId == 72) {
            synchronized(this) {
                    // pcaDesc (0x10) and detail (0x20) both fall in mask 0x71, so either one
                    // rebuilds the joined address text.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // detail
        else if (fieldId == 26) {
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
        // Snapshot and reset under the lock, so changes arriving mid-pass set new bits rather than
        // being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String addressPcaDescAddressDetail = null;
        java.lang.String tvAcquiescentAndroidViewViewTvAcquiescentGetResourcesGetStringAddressAcquiescentJavaLangObjectNullR2StringDefaultAddressSelectOn = null;
        java.lang.String addressReceiverName = null;
        java.lang.String addressReceiverTelephone = null;
        java.lang.String addressPcaDesc = null;
        java.lang.String addressDetail = null;
        // Read once, so all views in this pass reflect the same Address.
        com.elnolin.lianshang.bean.Address addressInstance = mAddress;
        int addressAcquiescent = 0;

        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x49 is invalidate-all, acquiescent and address. Example: acquiescent 1 yields the
            // default_address_select_on string; 0, any other value or a null address yields null,
            // leaving tvAcquiescent with no text.
            if ((dirtyFlags & 0x49L) != 0) {
                if (addressInstance != null) {
                    // read address.acquiescent
                    addressAcquiescent = addressInstance.getAcquiescent();
                }
                if((dirtyFlags & 0x49L) != 0) {
                    if(addressAcquiescent == 1) {
                            dirtyFlags |= 0x100L;
                    } else {
                            dirtyFlags |= 0x80L;
                    }
                }
                    // read address.acquiescent  ==  1 ? R.string.default_address_select_on : null
                    tvAcquiescentAndroidViewViewTvAcquiescentGetResourcesGetStringAddressAcquiescentJavaLangObjectNullR2StringDefaultAddressSelectOn = ((addressAcquiescent == 1) ? (tvAcquiescent.getResources().getString(R.string.default_address_select_on)) : (null));
            }
            // 0x71 is invalidate-all, detail, pcaDesc and address.
            if ((dirtyFlags & 0x71L) != 0) {
                if (addressInstance != null) {
                    // read address.detail
                    addressDetail = addressInstance.getDetail();
                    // read address.pcaDesc
                    addressPcaDesc = addressInstance.getPcaDesc();
                }


                    // read address.pcaDesc + address.detail
                    addressPcaDescAddressDetail = addressPcaDesc + addressDetail;
            }
            // 0x43 is invalidate-all, receiverName and address.
            if ((dirtyFlags & 0x43L) != 0) {
                if (addressInstance != null) {
                        // read address.receiverName
                        addressReceiverName = addressInstance.getReceiverName();
                }
            }
            // 0x45 is invalidate-all, receiverTelephone and address.
            if ((dirtyFlags & 0x45L) != 0) {
                if (addressInstance != null) {
                        // read address.receiverTelephone
                        addressReceiverTelephone = addressInstance.getReceiverTelephone();
                }
            }
        }
        // The writes reuse the read masks, so only views whose values were just computed are
        // touched.
        if ((dirtyFlags & 0x49L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAcquiescent, tvAcquiescentAndroidViewViewTvAcquiescentGetResourcesGetStringAddressAcquiescentJavaLangObjectNullR2StringDefaultAddressSelectOn);
        }
        if ((dirtyFlags & 0x71L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddress, addressPcaDescAddressDetail);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, addressReceiverName);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhone, addressReceiverTelephone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): address
        flag 1 (0x2L): address.receiverName
        flag 2 (0x4L): address.receiverTelephone
        flag 3 (0x8L): address.acquiescent
        flag 4 (0x10L): address.pcaDesc
        flag 5 (0x20L): address.detail
        flag 6 (0x40L): invalidate all
    flag mapping end*/

    @NonNull
    public static ItemAddressSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAddressSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemAddressSelectBinding) DataBindingUtil.inflate(inflater, R.layout.item_address_select, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemAddressSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAddressSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_address_select, null, false), bindingComponent);
    }

    @NonNull
    public static ItemAddressSelectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAddressSelectBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's tag is rejected with a RuntimeException naming the
        // tag it has.
        if (!"layout/item_address_select_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAddressSelectBinding(bindingComponent, view);
    }
}
