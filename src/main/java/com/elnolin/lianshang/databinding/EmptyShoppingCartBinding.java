/*
 * Binds the empty shopping-cart layout, whose only mapped view is the root LinearLayout, and holds
 * an optional CartBean that no view reads. The constructor maps that single view, records the
 * binding on the root and invalidates. setGoods only stores the reference, and onChangeGoods sets
 * bit 0x1 for whole-object notices. executeBindings clears the pending bits and writes nothing, so
 * a pass only brings hasPendingBindings back to false.
 */
package com.elnolin.lianshang.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elnolin.lianshang.bean.CartBean;

public class EmptyShoppingCartBinding extends ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Pending-update bits: 0x1 for goods notices, 0x2 set by invalidateAll.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private CartBean mGoods;

    public EmptyShoppingCartBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed-field slot is reserved, matching the single case in onFieldChange.
        super(bindingComponent, root, 1);
        // Array size 1 holds only the root at index 0; with no ids mapped, no other views are
        // exposed.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Variable id 36 is the only one accepted; any other id returns false.
        if (36 == variableId) {
            setGoods((CartBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setGoods(@Nullable CartBean Goods) {
        // Stores the reference only: no dirty bit, no listener registration and no rebind request.
        this.mGoods = Goods;
    }
    @Nullable
    public CartBean getGoods() {
        return mGoods;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeGoods((CartBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGoods(CartBean object, int fieldId) {
        // Only a whole-object notice with property id 0 marks dirty; every other id is ignored and
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the bits is all this pass does, since no view here depends on goods;
        // afterwards hasPendingBindings returns false.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static EmptyShoppingCartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EmptyShoppingCartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (EmptyShoppingCartBinding)DataBindingUtil.inflate(inflater, com.elnolin.lianshang.R.layout.empty_shopping_cart, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static EmptyShoppingCartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EmptyShoppingCartBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.elnolin.lianshang.R.layout.empty_shopping_cart, null, false), bindingComponent);
    }
    @NonNull
    public static EmptyShoppingCartBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EmptyShoppingCartBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag differs, including an untagged one, with a RuntimeException.
        if (!"layout/empty_shopping_cart_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EmptyShoppingCartBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): goods
        flag 1 (0x2L): null
    flag mapping end*/
}
