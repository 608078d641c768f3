/*
 * Keeps the two texts of item_specification in step with one Specification. setSpecification,
 * property notifications from the registered specification and invalidateAll mark bits in
 * mDirtyFlags. executeBindings takes the bits under the lock and rewrites the name, the value or
 * both, according to which bits are set. The name goes to the first text view and the value to the
 * second. The static factories accept only a view tree carrying the item_specification root tag.
 */
package com.elnolin.lianshang.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.Specification;

/**
 * Binds one Specification to the item_specification layout: the name and the value side by side.
 */
public class ItemSpecificationBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is looked up by id; all three views are found through their layout tags, which is
     * why each has its tag cleared below.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // variables
    @Nullable
    private Specification mSpecification;

    /**
     * Guarded by synchronized(this) everywhere. The constructor's invalidateAll replaces the
     * all-ones start value with 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemSpecificationBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot: setSpecification registers the specification in slot 0.
        super(bindingComponent, root, 1);
        // The array of 3 holds the root at index 0 and the name and value text views at 1 and 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in both masks executeBindings tests.
                mDirtyFlags = 0x8L;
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
        // 93 is the specification id; any other id returns false and changes nothing.
        if (93 == variableId) {
            setSpecification((Specification) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSpecification(@Nullable Specification Specification) {
        // Moves the slot-0 listener to the new specification, so notifications from a previously
        // set one stop arriving; null leaves the slot empty.
        updateRegistration(0, Specification);
        this.mSpecification = Specification;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding that the variable changed, then only schedules the
        // rebind, so several calls fold into one pass.
        notifyPropertyChanged(93);
        super.requestRebind();
    }
    @Nullable
    public Specification getSpecification() {
        return mSpecification;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A true result from the slot-0 handler marks the binding for a rebind. There are no other
        // slots, so any other localFieldId returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeSpecification((Specification) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSpecification(Specification Specification, int fieldId) {
        // 0 refreshes both texts, 94 only the name, 95 only the value.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 94) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 95) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is read and cleared in one locked step, so a flag set while the texts are being
        // written triggers another pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String specificationSpecificationName = null;
        java.lang.String specificationSpecificationValue = null;
        com.elnolin.lianshang.bean.Specification specification = mSpecification;

        // Example: a value-only change leaves 0x4, which passes 0xd but not 0xb, so only the value
        // is read and only the second text is written. A mask of 0x1 or 0x8 passes both masks and
        // rewrites both texts.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xbL) != 0) {

                    // A null specification leaves both strings null, so both text views are set to
                    // null and show nothing.
                    if (specification != null) {
                        // read specification.specificationName
                        specificationSpecificationName = specification.getSpecificationName();
                    }
            }
            if ((dirtyFlags & 0xdL) != 0) {

                    if (specification != null) {
                        // read specification.specificationValue
                        specificationSpecificationValue = specification.getSpecificationValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, specificationSpecificationName);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, specificationSpecificationValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): specification
        flag 1 (0x2L): specification.specificationName
        flag 2 (0x4L): specification.specificationValue
        flag 3 (0x8L): null
    flag mapping end*/
    @NonNull
    public static com.elnolin.lianshang.databinding.ItemSpecificationBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.elnolin.lianshang.databinding.ItemSpecificationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout parameters from the layout file are not
        // applied.
        return bind(inflater.inflate(R.layout.item_specification, null, false), bindingComponent);
    }
    @NonNull
    public static com.elnolin.lianshang.databinding.ItemSpecificationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.elnolin.lianshang.databinding.ItemSpecificationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemSpecificationBinding>inflate(inflater, R.layout.item_specification, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static com.elnolin.lianshang.databinding.ItemSpecificationBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.elnolin.lianshang.databinding.ItemSpecificationBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a view inflated from item_specification carries this root tag. Any other view
        // throws before any field is cast.
        if (!"layout/item_specification_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.elnolin.lianshang.databinding.ItemSpecificationBinding(bindingComponent, view);
    }
}
