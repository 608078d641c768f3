/*
 * Binds a refund-progress row to a CheckProgressEntity, showing its message and its formatted
 * creation time in two text views. setCheckPro stores the entity, observes it in slot 0 and marks
 * it dirty, and property changes on it set narrower bits through onChangeCheckPro. executeBindings
 * swaps out the dirty bits under the lock and rewrites only the views whose masks are hit. The
 * image view and its container are looked up by id but never written here.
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

public class ListItemRefundDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds the views without binding expressions, stored at slots 3 and 4 of the array from
     * mapBindings; slots 0 to 2 have their tags cleared in the constructor instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.refund_detail_img_rl, 3);
        sViewsWithIds.put(R.id.list_item_refund_detail_img, 4);
    }
    // views
    @NonNull
    public final android.widget.ImageView listItemRefundDetailImg;
    @NonNull
    public final android.widget.TextView listItemRefundDetailMsgTv;
    @NonNull
    public final android.widget.TextView listItemRefundDetailTimeTv;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.RelativeLayout refundDetailImgRl;
    // variables
    @Nullable
    private com.elnolin.lianshang.bean.CheckProgressEntity mCheckPro;

    /**
     * Declares one observed slot, for the entity, reads five views by index, and calls
     * invalidateAll last so the first pass sets both texts.
     */
    public ListItemRefundDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.listItemRefundDetailImg = (android.widget.ImageView) bindings[4];
        this.listItemRefundDetailMsgTv = (android.widget.TextView) bindings[1];
        this.listItemRefundDetailMsgTv.setTag(null);
        this.listItemRefundDetailTimeTv = (android.widget.TextView) bindings[2];
        this.listItemRefundDetailTimeTv.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.refundDetailImgRl = (android.widget.RelativeLayout) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in both masks in executeBindings, so a full invalidate refreshes both the
                // message and the time.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The row counts as pending as soon as any bit is set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 12 is accepted; every other id returns false and leaves the entity
        // unchanged.
        if (12 == variableId) {
            setCheckPro((com.elnolin.lianshang.bean.CheckProgressEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCheckPro(@Nullable com.elnolin.lianshang.bean.CheckProgressEntity CheckPro) {
        // Points the slot 0 listener at the new entity so its later property changes reach
        // onChangeCheckPro.
        updateRegistration(0, CheckPro);
        this.mCheckPro = CheckPro;
        synchronized(this) {
            // 0x1 is in both view masks, so a new entity, including null, rewrites both texts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Nullable
    public com.elnolin.lianshang.bean.CheckProgressEntity getCheckPro() {
        return mCheckPro;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCheckPro((com.elnolin.lianshang.bean.CheckProgressEntity) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCheckPro(com.elnolin.lianshang.bean.CheckProgressEntity CheckPro, int fieldId) {
        // Field id 0 marks the whole entity; 52 marks the message (0x2) and 23 the creation time
        // (0x4), and each of those refreshes only its own view.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 52) {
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
        // Other field ids are ignored and request no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing happen together under the lock, so a change arriving mid-pass stays
        // set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String methodFormatTimeCheckProCreatedAt = null;
        com.elnolin.lianshang.bean.CheckProgressEntity checkPro = mCheckPro;
        java.lang.String checkProMessage = null;
        long checkProCreatedAt = 0;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd means entity, createdAt or full refresh; with a null entity a time of 0 is still
            // formatted and shown.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (checkPro != null) {
                        // read checkPro.createdAt
                        checkProCreatedAt = checkPro.getCreatedAt();
                    }
                    // read methodFormatTime(checkPro.createdAt)
                    methodFormatTimeCheckProCreatedAt = DataBindingMethod.formatTime(checkProCreatedAt);
            }
            // 0xb means entity, message or full refresh; with a null entity the message stays
            // null.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (checkPro != null) {
                        // read checkPro.message
                        checkProMessage = checkPro.getMessage();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {

            // Each write is guarded by the same mask that computed its value, so an unchanged
            // input leaves its view alone.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.listItemRefundDetailMsgTv, checkProMessage);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.listItemRefundDetailTimeTv, methodFormatTimeCheckProCreatedAt);
        }
    }

    @NonNull
    public static ListItemRefundDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemRefundDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ListItemRefundDetailBinding>inflate(inflater, R.layout.list_item_refund_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemRefundDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemRefundDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then validates the root tag through bind.
        return bind(inflater.inflate(R.layout.list_item_refund_detail, null, false), bindingComponent);
    }
    @NonNull
    public static ListItemRefundDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemRefundDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view with any other tag, or with none, is rejected with a RuntimeException instead of
        // being bound.
        if (!"layout/list_item_refund_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemRefundDetailBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): checkPro
        flag 1 (0x2L): checkPro.message
        flag 2 (0x4L): checkPro.createdAt
        flag 3 (0x8L): null
    flag mapping end*/
}
