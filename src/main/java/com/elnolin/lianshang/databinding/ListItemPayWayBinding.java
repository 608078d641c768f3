/*
 * Binds one payment-method row layout to a PayWayEntity and writes only the entity's name into a
 * text view. The constructor maps the view tree into fields. setPayWay stores the entity and
 * listens to its property changes, and executeBindings writes the name. The bits in mDirtyFlags
 * are shared under the instance lock between the setter, the change callback and executeBindings.
 * The other views are public for callers to fill in.
 */
package com.elnolin.lianshang.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnolin.lianshang.R;

public class ListItemPayWayBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 5 come from view ids, while slots 0 and 1 hold the root and the name text
        // view that is bound by expression.
        sViewsWithIds.put(R.id.pay_way_charge_layout, 2);
        sViewsWithIds.put(R.id.pay_way_img, 3);
        sViewsWithIds.put(R.id.not_enough_money_tv, 4);
        sViewsWithIds.put(R.id.pay_way_check, 5);
    }

    // views
    @NonNull
    public final android.widget.TextView notEnoughMoneyTv;
    @NonNull
    public final android.widget.ImageView payWayCheck;
    @NonNull
    public final android.widget.ImageView payWayImg;
    @NonNull
    private final android.widget.LinearLayout payWayRootLayout;
    @NonNull
    public final android.widget.RelativeLayout payWayChargeLayout;
    // variables
    @Nullable
    private com.elnolin.lianshang.bean.PayWayEntity mPayWay;
    @NonNull
    public final android.widget.TextView payWayNameTv;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it. The bits are:
     * 0x1 for a replaced entity or a change on field 0, 0x2 for field 55, and 0x4 for a full
     * invalidation.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemPayWayBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // The array size of 6 covers slots 0 to 5, and the 1 passed to super is the single
        // observed slot for the entity.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.notEnoughMoneyTv = (android.widget.TextView) bindings[4];
        this.payWayCheck = (android.widget.ImageView) bindings[5];
        this.payWayChargeLayout = (android.widget.RelativeLayout) bindings[2];
        this.payWayImg = (android.widget.ImageView) bindings[3];
        this.payWayRootLayout = (android.widget.LinearLayout) bindings[0];
        this.payWayRootLayout.setTag(null);
        this.payWayNameTv = (android.widget.TextView) bindings[1];
        this.payWayNameTv.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the name is set even before setPayWay is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 falls inside the 0x7 mask, so a full invalidation rewrites the name.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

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
        // Only variable id 70 is accepted, and other ids return false. If a value of the wrong
        // type is passed with id 70, the cast throws a ClassCastException.
        if (70 == variableId) {
            setPayWay((com.elnolin.lianshang.bean.PayWayEntity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPayWay(@Nullable com.elnolin.lianshang.bean.PayWayEntity PayWay) {
        // Moves observer slot 0 onto the new entity, so its changes reach onFieldChange as
        // localFieldId 0.
        updateRegistration(0, PayWay);
        this.mPayWay = PayWay;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding object that the variable changed, then schedules
        // executeBindings.
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    @Nullable
    public com.elnolin.lianshang.bean.PayWayEntity getPayWay() {
        return mPayWay;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangePayWay((com.elnolin.lianshang.bean.PayWayEntity) object, fieldId);
        }
        return false;
    }

    private boolean onChangePayWay(com.elnolin.lianshang.bean.PayWayEntity PayWay, int fieldId) {
        // Both field 0 and field 55 lead to the same name rebind, because executeBindings tests
        // them with one mask. Any other field id sets no bit and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 55) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clears the bits in the same locked step that reads them, so a change that arrives during
        // binding triggers another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String payWayName = null;
        com.elnolin.lianshang.bean.PayWayEntity payWay = mPayWay;

        // 0x7 covers every bit, so any change reads the name again. A null entity leaves the name
        // null, and that null is passed to setText.
        if ((dirtyFlags & 0x7L) != 0) {

                if (payWay != null) {
                    // read payWay.name
                    payWayName = payWay.getName();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.payWayNameTv, payWayName);
        }
    }

    @NonNull
    public static ListItemPayWayBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemPayWayBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ListItemPayWayBinding)android.databinding.DataBindingUtil.<ListItemPayWayBinding>inflate(inflater, com.elnolin.lianshang.R.layout.list_item_pay_way, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListItemPayWayBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemPayWayBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, which checks the layout tag.
        return bind(inflater.inflate(com.elnolin.lianshang.R.layout.list_item_pay_way, null, false), bindingComponent);
    }

    @NonNull
    public static ListItemPayWayBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemPayWayBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root view tagged for any other layout throws a RuntimeException instead of being
        // bound.
        if (!"layout/list_item_pay_way_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemPayWayBinding(bindingComponent, view);
    }
}
