/*
 * Binds one ExpressBean to a row, putting its context into tvContext and its ftime into an
 * internal TextView; ivExpress is only located by id. No listener is registered on the bean, so
 * only setExpress or invalidateAll request a rebind, and property changes inside the bean are not
 * picked up. executeBindings clears the two-bit flag set and rewrites both texts together whenever
 * either bit was set.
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
import com.elnolin.lianshang.bean.ExpressBean;

public class ItemExpressBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_express, 3);
    }
    // views
    @NonNull
    public final android.widget.ImageView ivExpress;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    public final android.widget.TextView tvContext;
    // variables
    @Nullable
    private ExpressBean mExpress;

    public ItemExpressBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed objects: no local field is ever registered.
        super(bindingComponent, root, 0);
        // Four slots: root, tvContext, the ftime TextView and, by id, ivExpress in slot 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivExpress = (android.widget.ImageView) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvContext = (android.widget.TextView) bindings[1];
        this.tvContext.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside the single mask 0x3, so the next pass rewrites both texts.
                mDirtyFlags = 0x2L;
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
        // Only variable id 30 is accepted; any other id returns false.
        if (30 == variableId) {
            setExpress((ExpressBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setExpress(@Nullable ExpressBean Express) {
        this.mExpress = Express;
        synchronized(this) {
            // Bit 0x1 also falls in mask 0x3; with one mask, ftime and context are always
            // refreshed together.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Nullable
    public ExpressBean getExpress() {
        return mExpress;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since nothing is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock, so a setExpress during the pass schedules another.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringFtime = null;
        java.lang.String javaLangStringContext = null;
        com.elnolin.lianshang.bean.ExpressBean express = mExpress;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null express leaves both strings null, so both TextViews are set with no text.
                if (express != null) {
                    // read express.ftime
                    javaLangStringFtime = express.getFtime();
                    // read express.context
                    javaLangStringContext = express.getContext();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, javaLangStringFtime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvContext, javaLangStringContext);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): express
        flag 1 (0x2L): invalidate all
    flag mapping end*/

    @NonNull
    public static ItemExpressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemExpressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemExpressBinding) DataBindingUtil.inflate(inflater, R.layout.item_express, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemExpressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemExpressBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_express, null, false), bindingComponent);
    }

    @NonNull
    public static ItemExpressBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemExpressBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the item_express layout tag; any other tag throws, naming the tag
        // found.
        if (!"layout/item_express_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemExpressBinding(bindingComponent, view);
    }
}
