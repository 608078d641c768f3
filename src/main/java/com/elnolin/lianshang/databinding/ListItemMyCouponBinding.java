/*
 * Binds a CouponEntity to the ten views of a coupon list row: title, description, amount, validity
 * dates and a used-or-expired label. Every text turns grey unless the coupon is both active and
 * unused. Setting the coupon, or a change the coupon reports, sets bits in mDirtyFlags under a
 * lock and requests a rebind. executeBindings later takes and clears those bits and updates only
 * the views they cover; bit 256 from invalidateAll is in every mask, so it refreshes all of them.
 * Instances come from the static inflate and bind helpers, which insist on the row layout's tag.
 */
package com.elnolin.lianshang.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.CouponEntity;
import com.elnolin.lianshang.utils.DataBindingMethod;

public class ListItemMyCouponBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView myCouponDateTipTv;
    @NonNull
    public final TextView myCouponDateTv;
    @NonNull
    public final TextView myCouponDescTv;
    @NonNull
    public final RelativeLayout myCouponMoneyRl;
    @NonNull
    public final TextView myCouponMoneyTipTv;
    @NonNull
    public final TextView myCouponMoneyTv;
    @NonNull
    public final TextView myCouponNameTv;
    @NonNull
    public final TextView myCouponOutDateTv;
    @NonNull
    public final TextView myCouponTitleTv;
    /**
     * Bit 1 means the coupon was replaced or fully changed. Bits 2 to 128 mean fieldIds 96, 107,
     * 73, 99, 25, 29 and 28 changed, in that order. Bit 256 means invalidateAll.
     */
    private long mDirtyFlags;
    @Nullable
    private CouponEntity mMyCoupon;
    /**
     * Element 0 of the mapped views, the row's outer LinearLayout.
     */
    @NonNull
    private final LinearLayout rootLayout;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.my_coupon_money_rl, 9);
    }

    public ListItemMyCouponBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed locals; slot 0 is the coupon that setMyCoupon registers.
        super(bindingComponent, root, 1);
        // All bits set while construction runs; invalidateAll at the end replaces them with 256.
        this.mDirtyFlags = -1L;
        // Collects the 10 row views into an array; each field below casts its entry to the widget
        // type it expects.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.rootLayout = ((LinearLayout) bindings[0]);
        // Clearing the tag leaves the view's tag free for other use after lookup.
        this.rootLayout.setTag(null);
        this.myCouponDateTipTv = ((TextView) bindings[6]);
        this.myCouponDateTipTv.setTag(null);
        this.myCouponDateTv = ((TextView) bindings[7]);
        this.myCouponDateTv.setTag(null);
        this.myCouponDescTv = ((TextView) bindings[5]);
        this.myCouponDescTv.setTag(null);
        // Found by id through sViewsWithIds, so there is no tag here to clear.
        this.myCouponMoneyRl = ((RelativeLayout) bindings[9]);
        this.myCouponMoneyTipTv = ((TextView) bindings[1]);
        this.myCouponMoneyTipTv.setTag(null);
        this.myCouponMoneyTv = ((TextView) bindings[2]);
        this.myCouponMoneyTv.setTag(null);
        this.myCouponNameTv = ((TextView) bindings[3]);
        this.myCouponNameTv.setTag(null);
        this.myCouponOutDateTv = ((TextView) bindings[8]);
        this.myCouponOutDateTv.setTag(null);
        this.myCouponTitleTv = ((TextView) bindings[4]);
        this.myCouponTitleTv.setTag(null);
        setRootTag(root);
        // Schedules the first bind so the row is filled even before a coupon is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR loses nothing, because 256 lies inside every mask
            // that executeBindings tests.
            this.mDirtyFlags = 256L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, whether from the coupon, a field change or invalidateAll, counts as
            // pending.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 54 is handled. Any other id returns false so the caller knows nothing
        // was set, and a value that is not a CouponEntity fails at the cast.
        if (54 == variableId) {
            setMyCoupon((CouponEntity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMyCoupon(@Nullable CouponEntity myCoupon) {
        // Moves the change listener in slot 0 from the old coupon to the new one; passing null
        // just drops the old listener.
        updateRegistration(0, myCoupon);
        this.mMyCoupon = myCoupon;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Nullable
    public CouponEntity getMyCoupon() {
        return this.mMyCoupon;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field, so every other slot reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeMyCoupon((CouponEntity) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMyCoupon(CouponEntity couponEntity, int fieldId) {
        // A change with fieldId 0 marks the whole coupon dirty, the same bit that setMyCoupon
        // sets.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        if (fieldId == 96) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        if (fieldId == 107) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
        if (fieldId == 73) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        }
        if (fieldId == 99) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }
            return true;
        }
        if (fieldId == 25) {
            synchronized (this) {
                this.mDirtyFlags |= 32L;
            }
            return true;
        }
        if (fieldId == 29) {
            synchronized (this) {
                this.mDirtyFlags |= 64L;
            }
            return true;
        }
        if (fieldId == 28) {
            synchronized (this) {
                this.mDirtyFlags |= 128L;
            }
            return true;
        }
        // Unknown fieldIds return false, which leaves the flags untouched and requests no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags under the lock means changes arriving while views update
        // set fresh bits and cause another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        boolean isUsed = false;
        int viewVisibilityValue = 0;
        int secondTextColorValue = 0;
        String priceStr = null;
        String moneyStr = null;
        boolean isActive = false;
        boolean isUnUsed = false;
        int thirdTextColorValue = 0;
        int useStatus = 0;
        int status = 0;
        int descTextColorValue = 0;
        int outDateTextColorValue = 0;
        int moneyTextColorValue = 0;
        int titleTextColorValue = 0;
        long effectiveEndTime = 0L;
        long effectiveStartTime = 0L;
        String title = null;
        String desc = null;
        String outDuDeteStr = null;
        int talTextColorValue = 0;
        // With a null coupon the defaults below are used: times of 0, a null price, and statuses
        // of 0, which give the "has_past" label and the grey styling.
        CouponEntity couponEntity = this.mMyCoupon;
        int firstTextColorValue = 0;
        String dateStr = null;

        // 0x1FF is bits 1 to 256, so anything dirty enters this block.
        if ((dirtyFlags & 0x1FF) != 0) {
            // 0x1C1 is 1 + 64 + 128 + 256: a new coupon, invalidateAll, or fieldIds 29 or 28.
            if ((dirtyFlags & 0x1C1) != 0) {
                if (couponEntity != null) {
                    effectiveEndTime = couponEntity.getEffectiveEndTime();
                    effectiveStartTime = couponEntity.getEffectiveStartTime();
                }
                String endDate = DataBindingMethod.formatDate(effectiveEndTime);
                String startDate = DataBindingMethod.formatDate(effectiveStartTime);
                // The range text is the start date, then the "till" string, then the end date,
                // each date passed through formatDate.
                dateStr = startDate +
                        this.myCouponDateTv.getResources().getString(R.string.till);
                dateStr += endDate;
            }

            // 0x109 is 1 + 8 + 256, adding fieldId 73; the price string goes through getIntStr
            // before display.
            if ((dirtyFlags & 0x109) != 0) {
                if (couponEntity != null) {
                    priceStr = couponEntity.getPreferentialPrice();
                }
                moneyStr = DataBindingMethod.getIntStr(priceStr);
            }

            // 0x105 is 1 + 4 + 256, adding fieldId 107. A useStatus of 2 gives "has_used"; any
            // other value, including 0 for a null coupon, gives "has_past".
            if ((dirtyFlags & 0x105) != 0) {
                if (couponEntity != null) {
                    useStatus = couponEntity.getUseStatus();
                }
                isUsed = useStatus == 2;
                if ((dirtyFlags & 0x105) != 0) {
                    if (isUsed) {
                        dirtyFlags |= 16384L;
                    } else {
                        dirtyFlags |= 8192L;
                    }
                }
                if (isUsed) {
                    outDuDeteStr = this.myCouponOutDateTv.getResources().getString(R.string.has_used);
                } else {
                    outDuDeteStr = this.myCouponOutDateTv.getResources().getString(R.string.has_past);
                }
            }

            // 0x111 is 1 + 16 + 256, adding fieldId 99.
            if ((dirtyFlags & 0x111) != 0 && couponEntity != null) {
                title = couponEntity.getTitle();
            }
            // 0x107 is 1 + 2 + 4 + 256, adding fieldIds 96 and 107; a status of 1 counts as
            // active.
            if ((dirtyFlags & 0x107) != 0) {
                if (couponEntity != null) {
                    status = couponEntity.getStatus();
                }
                isActive = status == 1;
                if ((dirtyFlags & 0x107) != 0) {
                    if (isActive) {
                        dirtyFlags |= 65536L;
                    } else {
                        dirtyFlags |= 32768L;
                    }
                }
            }
            // 0x121 is 1 + 32 + 256, adding fieldId 25.
            if ((dirtyFlags & 0x121) != 0 && couponEntity != null) {
                desc = couponEntity.getDesc();
            }
        }
        // Bit 65536 is set only when this pass found the coupon active. useStatus is read again
        // because 0x105 may not have matched: with only fieldId 96 dirty, bit 2 enters 0x107 but
        // not 0x105.
        if ((dirtyFlags & 65536L) != 0) {
            if (couponEntity != null) {
                useStatus = couponEntity.getUseStatus();
            }
            isUnUsed = useStatus == 1;
        }

        // Worked case: status 1 with useStatus 1 is available; status 1 with useStatus 2, or
        // status 0 with any useStatus, is not.
        if ((dirtyFlags & 0x107) != 0) {
            // Only an active coupon that has not been used is shown highlighted
            boolean isAvailable = isActive ? isUnUsed : false;
            if ((dirtyFlags & 0x107) != 0) {
                if (isAvailable) {
                    dirtyFlags |= 1024L;
                    dirtyFlags |= 4096L;
                    dirtyFlags |= 262144L;
                    dirtyFlags |= 1048576L;
                    dirtyFlags |= 4194304L;
                    dirtyFlags |= 16777216L;
                    dirtyFlags |= 67108864L;
                    dirtyFlags |= 268435456L;
                    dirtyFlags |= 1073741824L;
                } else {
                    dirtyFlags |= 512L;
                    dirtyFlags |= 2048L;
                    dirtyFlags |= 131072L;
                    dirtyFlags |= 524288L;
                    dirtyFlags |= 2097152L;
                    dirtyFlags |= 8388608L;
                    dirtyFlags |= 33554432L;
                    dirtyFlags |= 134217728L;
                    dirtyFlags |= 536870912L;
                }
            }
            // Available rows use primary, gray or black colours per view; unavailable rows use the
            // hint colour for every text.
            descTextColorValue = isAvailable ? getColorFromResource(
                    this.myCouponDescTv, R.color.text_gray) : getColorFromResource(this.myCouponDescTv, R.color.text_color_hint);
            secondTextColorValue = isAvailable ? getColorFromResource(
                    this.myCouponMoneyTipTv, R.color.colorPrimary) : getColorFromResource(this.myCouponMoneyTipTv, R.color.text_color_hint);
            talTextColorValue = isAvailable ? getColorFromResource(
                    this.myCouponDateTv, R.color.text_gray) : getColorFromResource(this.myCouponDateTv, R.color.text_color_hint);
            outDateTextColorValue = isAvailable ? getColorFromResource(
                    this.myCouponOutDateTv, R.color.text_gray) : getColorFromResource(this.myCouponOutDateTv, R.color.text_color_hint);
            firstTextColorValue = isAvailable ? getColorFromResource(
                    this.myCouponNameTv, R.color.colorPrimary) : getColorFromResource(this.myCouponNameTv, R.color.text_color_hint);
            thirdTextColorValue = isAvailable ? getColorFromResource(
                    this.myCouponDateTipTv, R.color.text_gray) : getColorFromResource(this.myCouponDateTipTv, R.color.text_color_hint);
            moneyTextColorValue = isAvailable ? getColorFromResource(
                    this.myCouponMoneyTv, R.color.colorPrimary) : getColorFromResource(this.myCouponMoneyTv, R.color.text_color_hint);
            titleTextColorValue = isAvailable ? getColorFromResource(
                    this.myCouponTitleTv, R.color.text_black) : getColorFromResource(this.myCouponTitleTv, R.color.text_color_hint);
            // 8 is View.GONE and 0 is View.VISIBLE, so the used-or-expired label shows only when
            // the coupon is unavailable.
            viewVisibilityValue = isAvailable ? 8 : 0;
        }

        // The colours and visibility depend on both status and useStatus, so they are applied
        // under the same mask they were computed with.
        if ((dirtyFlags & 0x107) != 0) {
            this.myCouponDateTipTv.setTextColor(thirdTextColorValue);
            this.myCouponDateTv.setTextColor(talTextColorValue);
            this.myCouponDescTv.setTextColor(descTextColorValue);
            this.myCouponMoneyTipTv.setTextColor(secondTextColorValue);
            this.myCouponMoneyTv.setTextColor(moneyTextColorValue);
            this.myCouponNameTv.setTextColor(firstTextColorValue);
            this.myCouponOutDateTv.setTextColor(outDateTextColorValue);
            this.myCouponOutDateTv.setVisibility(viewVisibilityValue);
            this.myCouponTitleTv.setTextColor(titleTextColorValue);
        }
        // Each text is set only under the mask that computed its value, so unrelated field changes
        // leave other texts alone.
        if ((dirtyFlags & 0x1C1) != 0) {
            TextViewBindingAdapter.setText(this.myCouponDateTv, dateStr);
        }
        if ((dirtyFlags & 0x121) != 0) {
            TextViewBindingAdapter.setText(this.myCouponDescTv, desc);
        }
        if ((dirtyFlags & 0x109) != 0) {
            TextViewBindingAdapter.setText(this.myCouponMoneyTv, moneyStr);
        }
        if ((dirtyFlags & 0x105) != 0) {
            TextViewBindingAdapter.setText(this.myCouponOutDateTv, outDuDeteStr);
        }
        if ((dirtyFlags & 0x111) != 0) {
            TextViewBindingAdapter.setText(this.myCouponTitleTv, title);
        }
    }

    @NonNull
    public static ListItemMyCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemMyCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the row layout, optionally attaching it to root, and returns
        // this binding for it.
        return (ListItemMyCouponBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_my_coupon, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListItemMyCouponBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemMyCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then checks the tag through bind.
        return bind(inflater.inflate(R.layout.list_item_my_coupon, null, false), bindingComponent);
    }

    @NonNull
    public static ListItemMyCouponBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemMyCouponBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry the layout's tag "layout/list_item_my_coupon_0"; any other tag,
        // including null, ends in the RuntimeException below.
        if ("layout/list_item_my_coupon_0".equals(view.getTag())) {
            return new ListItemMyCouponBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
