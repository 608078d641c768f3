/*
 * Binds an Address to the add-address screen in both directions. executeBindings copies the
 * receiver name, telephone, region text, detail and default flag into the views, and four text
 * listeners write edits back into the Address. The bit set mDirtyFlags records what changed:
 * setAddress, onChangeAddress and invalidateAll set bits under a lock and request a rebind.
 * executeBindings then reads and clears the bits and refreshes only the views whose mask overlaps
 * them. Instances come from the static inflate and bind factories.
 */
package com.elnolin.lianshang.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.Address;
import com.elnolin.lianshang.custom.ClearEditText;
import com.kyleduo.switchbutton.SwitchButton;

public class ActivityAddAddressBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views without binding tags to their slots in the mapBindings array. The views
     * read from slots 0 to 5 are located by their tags instead, and those tags are cleared in the
     * constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final ClearEditText cetLxdh;
    private InverseBindingListener cetLxdhandroidTextAttrChanged;
    @NonNull
    public final ClearEditText cetShr;
    private InverseBindingListener cetShrandroidTextAttrChanged;
    @NonNull
    public final EditText etDetail;
    private InverseBindingListener etDetailandroidTextAttrChanged;
    /**
     * Currently bound Address; null is allowed, in which case executeBindings writes empty text
     * and an unchecked switch, and the inverse listeners do nothing.
     */
    @Nullable
    private Address mAddress;
    /**
     * Pending-change bits, guarded by synchronized(this): 0x1 whole Address, 0x2 receiver name,
     * 0x4 telephone, 0x8 region text, 0x10 detail, 0x20 default flag, 0x40 full rebind including
     * text watchers.
     */
    private long mDirtyFlags;
    @NonNull
    public final LinearLayout rlDefaultAddress;
    @NonNull
    public final RelativeLayout rlLxdh;
    @NonNull
    public final RelativeLayout rlShr;
    @NonNull
    public final LinearLayout rlSzdq;
    @NonNull
    public final SwitchButton sbIos;
    @Nullable
    public final View titleHeader;
    @NonNull
    public final TextView tvAddress;
    private InverseBindingListener tvAddressandroidTextAttrChanged;
    @NonNull
    public final TextView tvLxdh;
    @NonNull
    public final TextView tvShr;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        ActivityAddAddressBinding.sViewsWithIds.put(R.id.title_header, 6);
        ActivityAddAddressBinding.sViewsWithIds.put(R.id.rl_shr, 7);
        ActivityAddAddressBinding.sViewsWithIds.put(R.id.tv_shr, 8);
        ActivityAddAddressBinding.sViewsWithIds.put(R.id.rl_lxdh, 9);
        ActivityAddAddressBinding.sViewsWithIds.put(R.id.tv_lxdh, 10);
        ActivityAddAddressBinding.sViewsWithIds.put(R.id.rl_szdq, 11);
        ActivityAddAddressBinding.sViewsWithIds.put(R.id.rl_default_address, 12);
    }

    public ActivityAddAddressBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 1 reserves one observable slot, local field id 0, which setAddress uses for the
        // Address.
        super(bindingComponent, root, 1);
        // Each inverse listener reads its view's current text and passes it to the matching
        // Address setter, so typing in cetLxdh calls setReceiverTelephone. When no Address is
        // bound, the edit is dropped.
        this.cetLxdhandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String callbackArg_0 = TextViewBindingAdapter.getTextString(ActivityAddAddressBinding.this.cetLxdh);
                final Address address = ActivityAddAddressBinding.this.mAddress;
                boolean addressJavaLangObjectNull = false;
                if (address != null) {
                    addressJavaLangObjectNull = true;
                }
                if (addressJavaLangObjectNull) {
                    address.setReceiverTelephone(callbackArg_0);
                }
            }
        };
        this.cetShrandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String callbackArg_0 = TextViewBindingAdapter.getTextString(ActivityAddAddressBinding.this.cetShr);
                final Address address = ActivityAddAddressBinding.this.mAddress;
                boolean addressJavaLangObjectNull = false;
                if (address != null) {
                    addressJavaLangObjectNull = true;
                }
                if (addressJavaLangObjectNull) {
                    address.setReceiverName(callbackArg_0);
                }
            }
        };
        this.etDetailandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String callbackArg_0 = TextViewBindingAdapter.getTextString(ActivityAddAddressBinding.this.etDetail);
                final Address address = ActivityAddAddressBinding.this.mAddress;
                boolean addressJavaLangObjectNull = false;
                if (address != null) {
                    addressJavaLangObjectNull = true;
                }
                if (addressJavaLangObjectNull) {
                    address.setDetail(callbackArg_0);
                }
            }
        };
        // tvAddress is a plain TextView, so text set on it from code, not only typed text, reaches
        // setPcaDesc through its watcher.
        this.tvAddressandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String callbackArg_0 = TextViewBindingAdapter.getTextString(ActivityAddAddressBinding.this.tvAddress);
                final Address address = ActivityAddAddressBinding.this.mAddress;
                boolean addressJavaLangObjectNull = false;
                if (address != null) {
                    addressJavaLangObjectNull = true;
                }
                if (addressJavaLangObjectNull) {
                    address.setPcaDesc(callbackArg_0);
                }
            }
        };
        // -1 marks everything dirty while the views are being mapped; invalidateAll below replaces
        // it with the full-rebind bit.
        this.mDirtyFlags = -1L;
        // Walks the root view once and fills 13 slots: tagged views by their tag index, the others
        // through sViewsWithIds.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 13, ActivityAddAddressBinding.sIncludes, ActivityAddAddressBinding.sViewsWithIds);
        this.cetLxdh = (ClearEditText) bindings[2];
        this.cetLxdh.setTag((Object) null);
        this.cetShr = (ClearEditText) bindings[1];
        this.cetShr.setTag((Object) null);
        this.etDetail = (EditText) bindings[4];
        this.etDetail.setTag((Object) null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.rlDefaultAddress = (LinearLayout) bindings[12];
        this.rlLxdh = (RelativeLayout) bindings[9];
        this.rlShr = (RelativeLayout) bindings[7];
        this.rlSzdq = (LinearLayout) bindings[11];
        this.sbIos = (SwitchButton) bindings[5];
        this.sbIos.setTag((Object) null);
        this.titleHeader = (View) bindings[6];
        this.tvAddress = (TextView) bindings[3];
        this.tvAddress.setTag((Object) null);
        this.tvLxdh = (TextView) bindings[10];
        this.tvShr = (TextView) bindings[8];
        this.setRootTag(root);
        // Schedules the first pass, which installs the four text watchers and writes every view
        // from mAddress (still null here, so empty text and an unchecked switch).
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x40 appears in every mask in executeBindings and
            // so already selects everything.
            this.mDirtyFlags = 64L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any change bit is waiting for executeBindings.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is handled; any other id returns false so the caller knows it was
        // ignored.
        if (2 == variableId) {
            this.setAddress((Address) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAddress(@Nullable final Address Address) {
        // Moves the observer in slot 0 to the new Address, so its property-change notifications
        // arrive in onFieldChange case 0.
        this.updateRegistration(0, Address);
        this.mAddress = Address;
        synchronized (this) {
            // 0x1 is in every value mask, so the next pass rewrites all five views from the new
            // object but does not reinstall the text watchers.
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public Address getAddress() {
        return this.mAddress;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Local field id 0 is the Address registered in setAddress; no other slot exists.
        switch (localFieldId) {
            case 0: {
                return this.onChangeAddress((Address) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeAddress(final Address object, final int fieldId) {
        // Field id 0 means all properties changed and sets the whole-object bit. Each other id
        // sets one bit whose mask selects one view: 82 to 0x2 (cetShr), 83 to 0x4 (cetLxdh), 72 to
        // 0x8 (tvAddress), 26 to 0x10 (etDetail), 1 to 0x20 (sbIos). Returning true makes the
        // framework request a rebind; unknown ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == 82) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        if (fieldId == 83) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        if (fieldId == 72) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        if (fieldId == 26) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        if (fieldId == 1) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        // Snapshot and clear under the lock, so a change arriving during this pass sets fresh bits
        // for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String addressReceiverTelephone = null;
        String addressDetail = null;
        String addressPcaDesc = null;
        String addressReceiverName = null;
        boolean addressAcquiescentInt1BooleanTrueBooleanFalse = false;
        // Read once into a local so every getter in this pass uses the same object.
        final Address address = this.mAddress;
        // Each value is fetched only when its mask overlaps the dirty bits. For example, flags of
        // 0x2 pass only 0x43, so only getReceiverName runs and only cetShr is rewritten.
        if ((0x7FL & dirtyFlags) != 0x0L) {
            if ((0x61L & dirtyFlags) != 0x0L) {
                int addressAcquiescent = 0;
                if (address != null) {
                    addressAcquiescent = address.getAcquiescent();
                }
                // Only an acquiescent value of exactly 1 checks the switch; 0, any other value or
                // a null Address leaves it off.
                final boolean addressAcquiescentInt1 = addressAcquiescent == 1;
                if ((0x61L & dirtyFlags) != 0x0L) {
                    if (addressAcquiescentInt1) {
                        dirtyFlags |= 256L;
                    } else {
                        dirtyFlags |= 128L;
                    }
                }
                addressAcquiescentInt1BooleanTrueBooleanFalse = addressAcquiescentInt1;
            }
            if ((0x51L & dirtyFlags) != 0x0L && address != null) {
                addressDetail = address.getDetail();
            }
            if ((0x49L & dirtyFlags) != 0x0L && address != null) {
                addressPcaDesc = address.getPcaDesc();
            }
            if ((0x43L & dirtyFlags) != 0x0L && address != null) {
                addressReceiverName = address.getReceiverName();
            }
            if ((0x45L & dirtyFlags) != 0x0L && address != null) {
                addressReceiverTelephone = address.getReceiverTelephone();
            }
        }
        if ((0x45L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.cetLxdh, addressReceiverTelephone);
        }
        // Text watchers are installed only on a full rebind (0x40), which is the first pass after
        // construction or invalidateAll, not on each Address change.
        if ((0x40L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setTextWatcher(this.cetLxdh, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.cetLxdhandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.cetShr, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.cetShrandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etDetail, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.etDetailandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.tvAddress, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.tvAddressandroidTextAttrChanged);
        }
        if ((0x43L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.cetShr, addressReceiverName);
        }
        if ((0x51L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.etDetail, addressDetail);
        }
        if ((0x61L & dirtyFlags) != 0x0L) {
            CompoundButtonBindingAdapter.setChecked(this.sbIos, addressAcquiescentInt1BooleanTrueBooleanFalse);
        }
        if ((0x49L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.tvAddress, addressPcaDesc);
        }
    }

    /**
     * With a parent, DataBindingUtil.inflate creates the binding. The parentless variants below
     * inflate the layout detached and pass it to bind, which checks its tag.
     */
    @NonNull
    public static ActivityAddAddressBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAddAddressBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_add_address, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAddAddressBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAddAddressBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_add_address, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ActivityAddAddressBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAddAddressBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Rejects a view whose tag is not this layout's marker, so the binding is never built over
        // another layout's views.
        if (!"layout/activity_add_address_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAddAddressBinding(bindingComponent, view);
    }
}
