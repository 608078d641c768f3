/*
 * Binds one Address to an address-list row: receiver name, telephone, pcaDesc joined with detail,
 * and a radio button whose check state and label follow acquiescent. Setting an Address registers
 * this binding as its listener. Both a new object and a property change on the current one set
 * bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits and
 * refreshes only the views whose masks they hit. The static inflate and bind methods all end in
 * the constructor, which maps the views and marks everything dirty for the first pass.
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

public class ItemAddressBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id rather than by binding tag, each with its slot in the bindings array: vSpl
     * at 5, tvDelete at 6, tvEdit at 7.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.v_spl, 5);
        sViewsWithIds.put(R.id.tv_delete, 6);
        sViewsWithIds.put(R.id.tv_edit, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.RadioButton rbAcquiescent;
    @NonNull
    public final android.widget.TextView tvAddress;
    @NonNull
    public final android.widget.TextView tvDelete;
    /**
     * executeBindings never writes to tvDelete, tvEdit or vSpl; they are only located and exposed.
     */
    @NonNull
    public final android.widget.TextView tvEdit;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvPhone;
    @NonNull
    public final android.view.View vSpl;
    // variables
    @Nullable
    private Address mAddress;

    public ItemAddressBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument, 1, is the number of observed objects; the Address is registered later
        // as local field 0.
        super(bindingComponent, root, 1);
        // Fills an 8-slot array: slots 0 to 4 come from the views' binding tags and slots 5 to 7
        // from the ids in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Each tag-mapped view has its tag reset to null once found; tvDelete, tvEdit and vSpl,
        // found by id, keep theirs.
        this.mboundView0.setTag(null);
        this.rbAcquiescent = (android.widget.RadioButton) bindings[4];
        this.rbAcquiescent.setTag(null);
        this.tvAddress = (android.widget.TextView) bindings[3];
        this.tvAddress.setTag(null);
        this.tvDelete = (android.widget.TextView) bindings[6];
        this.tvEdit = (android.widget.TextView) bindings[7];
        this.tvName = (android.widget.TextView) bindings[1];
        this.tvName.setTag(null);
        this.tvPhone = (android.widget.TextView) bindings[2];
        this.tvPhone.setTag(null);
        this.vSpl = (android.view.View) bindings[5];
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with the single invalidate-all bit and
        // schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 is part of every mask tested in executeBindings (0x61, 0x59, 0x43,
                // 0x45), so every bound view is rewritten on the next pass.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears the flags, and again after any
            // setter or observed field change sets a bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted; any other id leaves the binding unchanged and returns
        // false.
        if (2 == variableId) {
            setAddress((Address) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAddress(@Nullable Address Address) {
        // Moves the listener to this Address as local field 0, so its property changes arrive in
        // onFieldChange.
        updateRegistration(0, Address);
        this.mAddress = Address;
        synchronized(this) {
            // Bit 0x1 is in every mask, so a new Address refreshes all bound views.
            mDirtyFlags |= 0x1L;
        }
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
     * Maps each Address field id to its own dirty bit and returns true so a rebind follows; an
     * unrecognised id returns false and nothing is redrawn.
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
                    // Example: a receiverName change sets 0x2, which only mask 0x43 contains, so
                    // only tvName is rewritten.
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
        // pcaDesc
        else if (fieldId == 72) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // detail
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // acquiescent
        else if (fieldId == 1) {
            synchronized(this) {
                    // 0x20 is contained only in mask 0x61, so an acquiescent change touches just
                    // the radio button.
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a change landing during this pass sets
        // fresh bits and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean addressAcquiescentIsDefaultAddresses0 = false;
        int addressAcquiescent = 0;
        java.lang.String addressAcquiescentIsDefaultAddresses0R2String = null;
        java.lang.String addressReceiverName = null;
        java.lang.String addressReceiverTelephone = null;
        java.lang.String tvAddressAndroidViewViewAddressPcaDescAddressDetail = null;
        java.lang.String addressPcaDesc = null;
        java.lang.String addressDetail = null;
        // mAddress is read once, so every view in this pass uses the same object.
        com.elnolin.lianshang.bean.Address address = mAddress;

        // 0x7f covers all seven flag bits; nothing is read unless one is set.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is invalidate-all, acquiescent and address. With a null address, acquiescent
            // stays 0, so the button ends unchecked with the normal_address label.
            if ((dirtyFlags & 0x61L) != 0) {
                if (address != null) {
                    // read address.acquiescent
                    addressAcquiescent = address.getAcquiescent();
                }
                // read address.acquiescent == 1
                addressAcquiescentIsDefaultAddresses0 = (addressAcquiescent) == (1);
                if ((dirtyFlags & 0x61L) != 0) {
                    if(addressAcquiescentIsDefaultAddresses0) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    } else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }
                // Example: acquiescent 1 checks the button and labels it default_address; 0 or any
                // other value leaves it unchecked with normal_address.
                if (addressAcquiescentIsDefaultAddresses0) {
                    // read R.string.default_address
                    addressAcquiescentIsDefaultAddresses0R2String = rbAcquiescent.getResources().getString(R.string.default_address);
                } else {
                    // read R.string.normal_address
                    addressAcquiescentIsDefaultAddresses0R2String = rbAcquiescent.getResources().getString(R.string.normal_address);
                }
            }
            // 0x59 is invalidate-all, detail, pcaDesc and address, so a change to either part
            // rebuilds the joined text.
            if ((dirtyFlags & 0x59L) != 0) {
                if (address != null) {
                    // read address.detail
                    addressDetail = address.getDetail();
                    // read address.pcaDesc
                    addressPcaDesc = address.getPcaDesc();
                }


                    // read address.pcaDesc + address.detail
                    tvAddressAndroidViewViewAddressPcaDescAddressDetail = addressPcaDesc + addressDetail;
            }
            // 0x43 is invalidate-all, receiverName and address.
            if ((dirtyFlags & 0x43L) != 0) {
                if (address != null) {
                        // read address.receiverName
                        addressReceiverName = address.getReceiverName();
                }
            }
            // 0x45 is invalidate-all, receiverTelephone and address.
            if ((dirtyFlags & 0x45L) != 0) {
                if (address != null) {
                        // read address.receiverTelephone
                        addressReceiverTelephone = address.getReceiverTelephone();
                }
            }
        }
        // Each write uses the same mask as its read, so a view is set only when its value was
        // computed in this pass; views whose bits are clear keep their current text.
        if ((dirtyFlags & 0x61L) != 0) {

                // Check state and label both come from the one comparison, so they cannot
                // disagree.
                android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbAcquiescent, addressAcquiescentIsDefaultAddresses0);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.rbAcquiescent, addressAcquiescentIsDefaultAddresses0R2String);
        }
        if ((dirtyFlags & 0x59L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddress, tvAddressAndroidViewViewAddressPcaDescAddressDetail);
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
        flag 3 (0x8L): address.pcaDesc
        flag 4 (0x10L): address.detail
        flag 5 (0x20L): address.acquiescent
        flag 6 (0x40L): invalidate all
    flag mapping end*/

    @NonNull
    public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemAddressBinding) DataBindingUtil.inflate(inflater, R.layout.item_address, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_address, null, false), bindingComponent);
    }

    @NonNull
    public static ItemAddressBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAddressBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view from any other layout throws, with its
        // actual tag in the message.
        if (!"layout/item_address_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAddressBinding(bindingComponent, view);
    }
}
