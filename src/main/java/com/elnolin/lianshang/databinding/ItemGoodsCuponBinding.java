package com.elnolin.lianshang.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.CouponEntity;
import com.elnolin.lianshang.utils.DataBindingMethod;

/**
 * Binds one CouponEntity to the item_goods_cupon layout: title, validity range, discount amount,
 * use threshold, and a get-coupon button. The button's text and enabled state both follow
 * userCouponId.
 */
public class ItemGoodsCuponBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 6 to 8 are containers located by id and carry no bound data. Slots 0 to 5 are the
        // root and the five bound text views.
        sViewsWithIds.put(R.id.ll_content, 6);
        sViewsWithIds.put(R.id.ll_left, 7);
        sViewsWithIds.put(R.id.rl_right, 8);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout llContent;
    @NonNull
    public final android.widget.LinearLayout llLeft;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    public final android.widget.RelativeLayout rlRight;
    @NonNull
    public final android.widget.TextView tvGetCoupon;
    // variables
    @Nullable
    private CouponEntity mCoupon;

    /**
     * The constructor overwrites this through invalidateAll. hasPendingBindings stays true until
     * the first executeBindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemGoodsCuponBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot: the coupon, which setCoupon registers in slot 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.llContent = (android.widget.LinearLayout) bindings[6];
        this.llLeft = (android.widget.LinearLayout) bindings[7];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.rlRight = (android.widget.RelativeLayout) bindings[8];
        this.tvGetCoupon = (android.widget.TextView) bindings[5];
        this.tvGetCoupon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 appears in every mask executeBindings tests (0x83, 0x8d, 0x91, 0xa1, 0xc1),
                // so this rebinds every view. That is why discarding earlier bits by assignment
                // loses nothing.
                mDirtyFlags = 0x80L;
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
        // 19 is the coupon id here; other ids return false. A value of another type throws
        // ClassCastException.
        if (19 == variableId) {
            setCoupon((CouponEntity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCoupon(@Nullable CouponEntity Coupon) {
        // Slot 0 must match the case in onFieldChange; registering under any other slot would
        // leave field changes unhandled.
        updateRegistration(0, Coupon);
        this.mCoupon = Coupon;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding are told about id 19 before the rebind for flag 0x1 is
        // requested.
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Nullable
    public CouponEntity getCoupon() {
        return mCoupon;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCoupon((CouponEntity) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCoupon(CouponEntity Coupon, int fieldId) {
        // Each field id sets one bit, and only the blocks reading that field test it. 99 sets 0x2
        // (title); 29 and 28 set 0x4 and 0x8 (both feed the validity text); 73 sets 0x10
        // (preferentialPrice); 106 sets 0x20 (usePrice); 109 sets 0x40 (userCouponId). Id 0 sets
        // 0x1, which every block tests.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 99) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 28) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 73) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 106) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 109) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // Field ids not listed above set no bit and return false, so no rebind is requested for
        // them.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock, so bits set while binding is in progress
        // trigger a new pass rather than being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elnolin.lianshang.bean.CouponEntity coupon = mCoupon;
        java.lang.String couponTitle = null;
        long couponEffectiveEndTime = 0;
        java.lang.String methodFormatDateFourCouponEffectiveEndTime = null;
        long couponEffectiveStartTime = 0;
        java.lang.String methodFormatDateFourCouponEffectiveStartTime = null;
        boolean methodEqualsZeroCouponUserCouponId = false;
        java.lang.String mboundView4AndroidStringFullToMethodGetIntStrCouponUsePrice = null;
        java.lang.String mboundView4AndroidStringFullToMethodGetIntStrCouponUsePriceMboundView4AndroidStringCanBeUsed = null;
        java.lang.String mboundView3AndroidStringMoneyMethodGetIntStrCouponPreferentialPrice = null;
        java.lang.String couponUserCouponId = null;
        java.lang.String methodGetIntStrCouponPreferentialPrice = null;
        java.lang.String couponUsePrice = null;
        java.lang.String mboundView2AndroidStringValidityMethodFormatDateFourCouponEffectiveStartTime = null;
        java.lang.String methodGetIntStrCouponUsePrice = null;
        java.lang.String couponPreferentialPrice = null;
        java.lang.String mboundView2AndroidStringValidityMethodFormatDateFourCouponEffectiveStartTimeMboundView2AndroidStringTill = null;
        java.lang.String mboundView2AndroidStringValidityMethodFormatDateFourCouponEffectiveStartTimeMboundView2AndroidStringTillMethodFormatDateFourCouponEffectiveEndTime = null;
        java.lang.String tvGetCouponAndroidStringAlreadyGetCouponTvGetCouponAndroidStringGetCouponNow = null;
        boolean methodEqualsZeroCouponUserCouponIdBooleanTrueBooleanFalse = false;

        // 0xff covers flags 0 to 7, and each inner block then narrows to its own bits. For
        // example, dirty 0x4 gives 0x4 & 0x8d = 0x4, so the validity text is rebuilt, while 0x4 &
        // 0x83 = 0 skips the title.
        if ((dirtyFlags & 0xffL) != 0) {


            if ((dirtyFlags & 0x8dL) != 0) {

                // With a null coupon both times stay 0, and formatDateFour is still called with 0
                // for each.
                if (coupon != null) {
                    // read coupon.effectiveEndTime
                    couponEffectiveEndTime = coupon.getEffectiveEndTime();
                    // read coupon.effectiveStartTime
                    couponEffectiveStartTime = coupon.getEffectiveStartTime();
                }


                // read DataBindingMethod.formatDateFour(coupon.effectiveEndTime)
                methodFormatDateFourCouponEffectiveEndTime = DataBindingMethod.formatDateFour(couponEffectiveEndTime);
                // read DataBindingMethod.formatDateFour(coupon.effectiveStartTime)
                methodFormatDateFourCouponEffectiveStartTime = DataBindingMethod.formatDateFour(couponEffectiveStartTime);
                // validity text: @string/validity + start + @string/till + end
                mboundView2AndroidStringValidityMethodFormatDateFourCouponEffectiveStartTime = this.mboundView2.getResources().getString(R.string.validity)
                + (methodFormatDateFourCouponEffectiveStartTime);
                // The order is fixed: validity label, start date, till label, end date. They are
                // concatenated with no separators added here.
                mboundView2AndroidStringValidityMethodFormatDateFourCouponEffectiveStartTimeMboundView2AndroidStringTill = mboundView2AndroidStringValidityMethodFormatDateFourCouponEffectiveStartTime
                + this.mboundView2.getResources().getString(R.string.till);
                mboundView2AndroidStringValidityMethodFormatDateFourCouponEffectiveStartTimeMboundView2AndroidStringTillMethodFormatDateFourCouponEffectiveEndTime = (mboundView2AndroidStringValidityMethodFormatDateFourCouponEffectiveStartTimeMboundView2AndroidStringTill) + (methodFormatDateFourCouponEffectiveEndTime);
            }
            if ((dirtyFlags & 0x83L) != 0) {

                if (coupon != null) {
                    // read coupon.title
                    couponTitle = coupon.getTitle();
                }
            }
            // userCouponId alone decides both the button text and whether the button is enabled.
            // Both are derived from the one equalsZero result, so they always agree.
            if ((dirtyFlags & 0xc1L) != 0) {

                if (coupon != null) {
                    // read coupon.userCouponId
                    couponUserCouponId = coupon.getUserCouponId();
                }


                // read DataBindingMethod.equalsZero(coupon.userCouponId)
                methodEqualsZeroCouponUserCouponId = DataBindingMethod.equalsZero(couponUserCouponId);
                if((dirtyFlags & 0xc1L) != 0) {
                    if(methodEqualsZeroCouponUserCouponId) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                }


                // read DataBindingMethod.equalsZero(coupon.userCouponId) ? true : false
                methodEqualsZeroCouponUserCouponIdBooleanTrueBooleanFalse = methodEqualsZeroCouponUserCouponId ? true : false;
                // read DataBindingMethod.equalsZero(coupon.userCouponId) ? @string/get_coupon_now : @string/already_get_coupon
                tvGetCouponAndroidStringAlreadyGetCouponTvGetCouponAndroidStringGetCouponNow = methodEqualsZeroCouponUserCouponId
                ? this.tvGetCoupon.getResources().getString(R.string.get_coupon_now)
                : this.tvGetCoupon.getResources().getString(R.string.already_get_coupon);
            }
            // For a null coupon, usePrice stays null and is passed to getIntStr as it is. The
            // result is wrapped as full_to, then the amount, then can_be_used.
            if ((dirtyFlags & 0xa1L) != 0) {

                if (coupon != null) {
                    // read coupon.usePrice
                    couponUsePrice = coupon.getUsePrice();
                }


                // read DataBindingMethod.getIntStr(coupon.usePrice)
                methodGetIntStrCouponUsePrice = DataBindingMethod.getIntStr(couponUsePrice);
                // read @string/full_to + (DataBindingMethod.getIntStr(coupon.usePrice))
                mboundView4AndroidStringFullToMethodGetIntStrCouponUsePrice = this.mboundView4.getResources().getString(R.string.full_to)
                + (methodGetIntStrCouponUsePrice);
                // read (@string/full_to + (DataBindingMethod.getIntStr(coupon.usePrice))) + @string/can_be_used
                mboundView4AndroidStringFullToMethodGetIntStrCouponUsePriceMboundView4AndroidStringCanBeUsed = (mboundView4AndroidStringFullToMethodGetIntStrCouponUsePrice)
                + this.mboundView4.getResources().getString(R.string.can_be_used);
            }
            // Handles a null coupon the same way as usePrice: preferentialPrice stays null and
            // still goes through getIntStr, then follows the money label.
            if ((dirtyFlags & 0x91L) != 0) {

                if (coupon != null) {
                    // read coupon.preferentialPrice
                    couponPreferentialPrice = coupon.getPreferentialPrice();
                }


                // read DataBindingMethod.getIntStr(coupon.preferentialPrice)
                methodGetIntStrCouponPreferentialPrice = DataBindingMethod.getIntStr(couponPreferentialPrice);
                // read @string/money + (DataBindingMethod.getIntStr(coupon.preferentialPrice))
                mboundView3AndroidStringMoneyMethodGetIntStrCouponPreferentialPrice = this.mboundView3.getResources().getString(R.string.money)
                + (methodGetIntStrCouponPreferentialPrice);
            }
        }
        // Each write block tests the same mask as the block that computed its value. A view is
        // written only when its value was recomputed in this pass; otherwise the local would still
        // hold its null or false default.
        if ((dirtyFlags & 0x83L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, couponTitle);
        }
        if ((dirtyFlags & 0x8dL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mboundView2AndroidStringValidityMethodFormatDateFourCouponEffectiveStartTimeMboundView2AndroidStringTillMethodFormatDateFourCouponEffectiveEndTime);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, mboundView3AndroidStringMoneyMethodGetIntStrCouponPreferentialPrice);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, mboundView4AndroidStringFullToMethodGetIntStrCouponUsePriceMboundView4AndroidStringCanBeUsed);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // When equalsZero(userCouponId) returns true, the button is enabled and shows
            // get_coupon_now. Otherwise it is disabled and shows already_get_coupon.
            this.tvGetCoupon.setEnabled(methodEqualsZeroCouponUserCouponIdBooleanTrueBooleanFalse);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvGetCoupon, tvGetCouponAndroidStringAlreadyGetCouponTvGetCouponAndroidStringGetCouponNow);
        }
    }
    /* flag mapping
        flag 0 (0x1L): coupon
        flag 1 (0x2L): coupon title
        flag 2 (0x4L), flag 3 (0x8L): coupon validity dates
        flag 4 (0x10L): coupon preferentialPrice
        flag 5 (0x20L): coupon usePrice
        flag 6 (0x40L): coupon userCouponId
        flag 7 (0x80L): invalidateAll
        flags 8-11 (0x100L-0x800L): get-coupon button branch
    flag mapping end*/
    /**
     * Inflates the layout binding from layout inflater.
     * @param inflater The LayoutInflater used to inflate the View.
     * @return The Binding object representing the layout.
     * @throws `NullPointerException` if the inflater is null
     */
    @NonNull
    public static com.elnolin.lianshang.databinding.ItemGoodsCuponBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the layout binding from layout inflater.
     * @param inflater The LayoutInflater used to inflate the View.
     * @param bindingComponent The DataBindingComponent to use.
     * @return The Binding object representing the layout.
     * @throws `NullPointerException` if the inflater is null
     */
    @NonNull
    public static com.elnolin.lianshang.databinding.ItemGoodsCuponBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflating without a parent means the layout's root layout params are not applied. bind
        // then checks the root tag.
        return bind(inflater.inflate(R.layout.item_goods_cupon, null, false), bindingComponent);
    }
    /**
     * Inflates the layout binding from layout inflater.
     * @param inflater The LayoutInflater used to inflate the View.
     * @param root An optional parent view to be the parent of the generated hierarchy or to be attached to by the AttachToRoot parameter.
     * @param attachToRoot A boolean value determining whether the view hierarchy should be attached to the parent view specified by <code>root</code>.
     * @return The Binding object representing the layout.
     * @throws `NullPointerException` if the inflater is null
     */
    @NonNull
    public static com.elnolin.lianshang.databinding.ItemGoodsCuponBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the layout binding from layout inflater.
     * @param inflater The LayoutInflater used to inflate the View.
     * @param root An optional parent view to be the parent of the generated hierarchy or to be attached to by the AttachToRoot parameter.
     * @param attachToRoot A boolean value determining whether the view hierarchy should be attached to the parent view specified by `root`.
     * @param bindingComponent The DataBindingComponent to use.
     * @return The Binding object representing the layout.
     * @throws `NullPointerException` if the inflater is null
     */
    @NonNull
    public static com.elnolin.lianshang.databinding.ItemGoodsCuponBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemGoodsCuponBinding>inflate(inflater, R.layout.item_goods_cupon, root, attachToRoot, bindingComponent);
    }
    /**
     * Binds the viewgroup.
     * @param view The view which contains the viewgroup.
     * @return The Binding object representing the viewgroup.
     * @throws `RuntimeException` if the view's tag doesn't belong to this layout
     */
    @NonNull
    public static com.elnolin.lianshang.databinding.ItemGoodsCuponBinding bind (@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds the viewgroup.
     * @param view The view which contains the viewgroup.
     * @param bindingComponent The DataBindingComponent to use.
     * @return The Binding object representing the viewgroup.
     * @throws `RuntimeException` if the view's tag doesn't belong to this layout
     */
    @NonNull
    public static com.elnolin.lianshang.databinding.ItemGoodsCuponBinding bind (@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged as variant 0 of item_goods_cupon is accepted; anything else throws
        // before a binding is constructed.
        if (!"layout/item_goods_cupon_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.elnolin.lianshang.databinding.ItemGoodsCuponBinding(bindingComponent, view);
    }
}
