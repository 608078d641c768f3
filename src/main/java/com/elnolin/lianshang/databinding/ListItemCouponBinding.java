/*
 * Binds one CouponEntity to the views of the coupon list item layout. It turns the coupon's title,
 * reason, prices and validity dates into text and text colors. A caller passes the coupon in
 * through setCoupon or setVariable, which registers it as the single observed field and marks it
 * dirty. Later property-change callbacks from that coupon land in onChangeCoupon, which sets one
 * dirty bit per property. executeBindings then takes and clears the shared mDirtyFlags under the
 * instance lock and rewrites only the views whose bit groups are set. The static inflate and bind
 * helpers build an instance from the layout or from an already inflated view, and the constructor
 * schedules a full first bind.
 */
package com.elnolin.lianshang.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.CouponEntity;
import com.elnolin.lianshang.utils.DataBindingMethod;

public class ListItemCouponBinding extends ViewDataBinding {
    /**
     * Null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes =null;

    /**
     * Maps the ids of the two image views, which carry no binding expressions, to slots 8 and 9 of
     * the array that mapBindings returns, so the constructor can pick them up by index.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list_item_coupon_check_img, 8);
        sViewsWithIds.put(R.id.list_item_coupon_is_useing_img, 9);
    }
    // views
    @NonNull
    public final TextView listItemCouponAmount;
    /**
     * Held for direct access only; executeBindings never reads or writes either image view.
     */
    @NonNull
    public final ImageView listItemCouponCheckImg;
    @NonNull
    public final ImageView listItemCouponIsUseingImg;
    @NonNull
    public final TextView listItemCouponReasonTip;
    @NonNull
    public final TextView listItemCouponReasonTv;
    /**
     * Layout root; it receives no bound values and is kept so its binding tag can be cleared in
     * the constructor.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    // variables
    @Nullable
    private CouponEntity mCoupon;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * Assigns only bit 0x80, and every mask tested in executeBindings includes it, so the next
     * pass recomputes and writes every bound view. The assignment replaces any pending bits
     * instead of adding to them, which is harmless because 0x80 already selects everything.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * True from the moment a setter or field change sets a bit until executeBindings takes the
     * flags and zeroes them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 19 is the only id this layout accepts. Any other id leaves the binding unchanged
     * and returns false, so the caller can tell the variable was not handled here.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (19 == variableId) {
            setCoupon((CouponEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration moves the change listener to the new coupon under local field 0 before
     * the reference is stored. Bit 0x1 is part of every mask, so the next rebind recomputes all
     * views. With a null coupon, executeBindings falls back to zero times and null strings.
     */
    public void setCoupon(@Nullable CouponEntity Coupon) {
        updateRegistration(0, Coupon);
        this.mCoupon = Coupon;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Nullable
    public CouponEntity getCoupon() {
        return mCoupon;
    }

    /**
     * Local field 0 is the coupon registered in setCoupon; a change reported for any other slot is
     * ignored and returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCoupon((CouponEntity) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a property id reported by the coupon into one dirty bit, which executeBindings tests
     * through its masks. Bit 0x2 drives the title, 0x4 the reason texts and all five colors, 0x8
     * the amount, 0x10 and 0x20 the validity line, and 0x40 the use-price line. Id 0 sets 0x1 and
     * so refreshes everything. Unknown ids return false and request no rebind.
     */
    private boolean onChangeCoupon(CouponEntity Coupon, int fieldId) {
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
        else if (fieldId == 79) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 73) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 28) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 106) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each group of values is computed, and each view written, only when its mask overlaps the
     * snapshot. Every mask includes 0x1 (coupon replaced) and 0x80 (invalidateAll). For example, a
     * snapshot of 0x2 from a title change matches only 0x83, so only mboundView1's text is
     * rewritten and the colors stay as they were.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing inside the lock means a change that arrives during this pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String couponReasonNotNullStringReasonForCannotStringAppOnlineUsed = null;
        // Read once into a local so the whole pass uses one coupon even if setCoupon runs
        // meanwhile.
        com.elnolin.lianshang.bean.CouponEntity coupon = mCoupon;
        long couponEffectiveEndTimeLong = 0;
        int couponReasonNullMboundView2ColorPrimaryColorTextColorHint = 0;
        int couponReasonNullMboundView4ColorTextGrayColorTextColorHint = 0;
        int couponReasonNullListItemCouponAmountColorPrimaryColorTextColorHint = 0;
        int couponReasonNullMboundView5ColorTextGrayColorTextColorHint = 0;
        int couponReasonNullMboundView1ColorPrimaryColorTextColorHint = 0;
        java.lang.String couponTitle = null;
        java.lang.String couponPreferentialPriceString = null;
        java.lang.String couponUsePrice = null;
        java.lang.String couponPreferentialPrice = null;
        java.lang.String stringFullToCouponUsePriceStringCanBeUsed = null;
        java.lang.String couponReason = null;
        java.lang.String mboundView4AndroidStringValidityStringTillCouponEffectiveStartTimeCouponEffectiveEndTime = null;
        long couponEffectiveStartTimeLong = 0;

        // 0xff covers the seven property bits plus 0x80; with none of them set, nothing below is
        // computed or written.
        if ((dirtyFlags & 0xffL) != 0) {


                // Builds the validity line as the validity string, the formatted start, the till
                // string and the formatted end, in that order. With no coupon both times stay 0,
                // and formatDate is still called with 0.
                if((dirtyFlags & 0xb1L) != 0) {
                        if (coupon != null) {
                            // read coupon.EffectiveEndTime
                            couponEffectiveEndTimeLong = coupon.getEffectiveEndTime();
                            // read coupon.EffectiveStartTime
                            couponEffectiveStartTimeLong = coupon.getEffectiveStartTime();
                        }
                        // read DataBindingMethod.formatDate(coupon.EffectiveEndTime)
                        java.lang.String couponEffectiveEndTime = DataBindingMethod.formatDate(couponEffectiveEndTimeLong);
                        // read DataBindingMethod.formatDate(coupon.EffectiveStartTime)
                        java.lang.String couponEffectiveStartTime = DataBindingMethod.formatDate(couponEffectiveStartTimeLong);
                        // read @string/validity + coupon.EffectiveStartTime
                        java.lang.String stringValidityCouponEffectiveStartTime = mboundView4.getResources().getString(R.string.validity) + couponEffectiveStartTime;
                        // read (@string/validity + coupon.EffectiveStartTime) + (@string/till)
                        java.lang.String stringValidityStringTillCouponEffectiveStartTime = (stringValidityCouponEffectiveStartTime) + (mboundView4.getResources().getString(R.string.till));
                        // read (@string/validity + coupon.EffectiveStartTime) + (@string/till) + coupon.EffectiveEndTime
                        mboundView4AndroidStringValidityStringTillCouponEffectiveStartTimeCouponEffectiveEndTime = (stringValidityStringTillCouponEffectiveStartTime) + (couponEffectiveEndTime);
                }
                // Builds the full_to string, then the use price (a String) passed through
                // getIntStr, then the can_be_used string. The price stays null when there is no
                // coupon.
                if((dirtyFlags & 0xc1L) != 0) {
                        if (coupon != null) {
                            // read coupon.UsePrice
                            couponUsePrice = coupon.getUsePrice();
                        }
                        // read DataBindingMethod.getIntStr(coupon.UsePrice)
                        java.lang.String couponUsePriceString = DataBindingMethod.getIntStr(couponUsePrice);
                        // read @string/full_to + coupon.UsePrice
                        java.lang.String stringFullToCouponUsePriceString = mboundView5.getResources().getString(R.string.full_to) + couponUsePriceString;
                        // read (@string/full_to + coupon.UsePrice) + (@string/can_be_used)
                        stringFullToCouponUsePriceStringCanBeUsed = (stringFullToCouponUsePriceString) + (mboundView5.getResources().getString(R.string.can_be_used));
                }
                // The amount shown in listItemCouponAmount is the preferential price, also a
                // String, passed through getIntStr.
                if((dirtyFlags & 0x89L) != 0) {
                        if (coupon != null) {
                            // read coupon.PreferentialPrice
                            couponPreferentialPrice = coupon.getPreferentialPrice();
                        }
                        // read DataBindingMethod.getIntStr(coupon.PreferentialPrice)
                        couponPreferentialPriceString = DataBindingMethod.getIntStr(couponPreferentialPrice);
                }
                // The title goes to mboundView1 unformatted and stays null when there is no
                // coupon.
                if((dirtyFlags & 0x83L) != 0) {
                        if (coupon != null) {
                            // read coupon.Title
                            couponTitle = coupon.getTitle();
                        }
                }
                // A null reason, including the case of no coupon, gives colorPrimary to the title,
                // mboundView2 and the amount, text_gray to the validity and use-price lines, and
                // app_online_used to the tip. A non-null reason switches all five colors to
                // text_color_hint and the tip to reason_for_cannot.
                if ((dirtyFlags & 0x85L) != 0) {
                        if (coupon != null) {
                            // read coupon.Reason
                            couponReason = coupon.getReason();
                        }
                        // read coupon.Reason == null
                        boolean couponReasonNull = (couponReason) == (null);
                        // read coupon.Reason != null
                        boolean couponReasonNotNull = (couponReason) != (null);
                        if((dirtyFlags & 0x85L) != 0) {
                            if(couponReasonNull) {
                                    dirtyFlags |= 0x800L;
                                    dirtyFlags |= 0x2000L;
                                    dirtyFlags |= 0x8000L;
                                    dirtyFlags |= 0x20000L;
                                    dirtyFlags |= 0x80000L;
                            }
                            else {
                                    dirtyFlags |= 0x400L;
                                    dirtyFlags |= 0x1000L;
                                    dirtyFlags |= 0x4000L;
                                    dirtyFlags |= 0x10000L;
                                    dirtyFlags |= 0x40000L;
                            }
                        }
                        if((dirtyFlags & 0x85L) != 0) {
                            if(couponReasonNotNull) {
                                    dirtyFlags |= 0x200L;
                            }
                            else {
                                    dirtyFlags |= 0x100L;
                            }
                        }
                        // read coupon.Reason == null ? @color/colorPrimary : @color/text_color_hint
                        couponReasonNullMboundView2ColorPrimaryColorTextColorHint = ((couponReasonNull) ? (getColorFromResource(mboundView2, R.color.colorPrimary)) : (getColorFromResource(mboundView2, R.color.text_color_hint)));
                        // read coupon.Reason == null ? @color/text_gray : @color/text_color_hint
                        couponReasonNullMboundView4ColorTextGrayColorTextColorHint = ((couponReasonNull) ? (getColorFromResource(mboundView4, R.color.text_gray)) : (getColorFromResource(mboundView4, R.color.text_color_hint)));
                        // read coupon.Reason == null ? @color/colorPrimary : @color/text_color_hint
                        couponReasonNullListItemCouponAmountColorPrimaryColorTextColorHint = ((couponReasonNull) ? (getColorFromResource(listItemCouponAmount, R.color.colorPrimary)) : (getColorFromResource(listItemCouponAmount, R.color.text_color_hint)));
                        // read coupon.Reason == null ? @color/text_gray : @color/text_color_hint
                        couponReasonNullMboundView5ColorTextGrayColorTextColorHint = ((couponReasonNull) ? (getColorFromResource(mboundView5, R.color.text_gray)) : (getColorFromResource(mboundView5, R.color.text_color_hint)));
                        // read coupon.Reason == null ? @color/colorPrimary : @color/text_color_hint
                        couponReasonNullMboundView1ColorPrimaryColorTextColorHint = ((couponReasonNull) ? (getColorFromResource(mboundView1, R.color.colorPrimary)) : (getColorFromResource(mboundView1, R.color.text_color_hint)));
                        // read coupon.Reason != null ? @string/reason_for_cannot : @string/app_online_used
                        couponReasonNotNullStringReasonForCannotStringAppOnlineUsed = ((couponReasonNotNull) ? (listItemCouponReasonTip.getResources().getString(R.string.reason_for_cannot)) : (listItemCouponReasonTip.getResources().getString(R.string.app_online_used)));
                }
        }
        // Each write uses the same mask as its computation, so a view is only touched in a pass
        // where its value was recomputed.
        if ((dirtyFlags & 0x89L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.listItemCouponAmount, couponPreferentialPriceString);
        }
        // mboundView1 gets its color here but its text under 0x83, so a reason change keeps the
        // title text and a title change keeps the color.
        if ((dirtyFlags & 0x85L) != 0) {

            this.listItemCouponAmount.setTextColor(couponReasonNullListItemCouponAmountColorPrimaryColorTextColorHint);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.listItemCouponReasonTip, couponReasonNotNullStringReasonForCannotStringAppOnlineUsed);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.listItemCouponReasonTv, couponReason);
            this.mboundView1.setTextColor(couponReasonNullMboundView1ColorPrimaryColorTextColorHint);
            this.mboundView2.setTextColor(couponReasonNullMboundView2ColorPrimaryColorTextColorHint);
            this.mboundView4.setTextColor(couponReasonNullMboundView4ColorTextGrayColorTextColorHint);
            this.mboundView5.setTextColor(couponReasonNullMboundView5ColorTextGrayColorTextColorHint);
        }
        if ((dirtyFlags & 0x83L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, couponTitle);
        }
        // Rewritten when either date bit (0x10 or 0x20) is set, since both dates feed one string.
        if ((dirtyFlags & 0xb1L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, mboundView4AndroidStringValidityStringTillCouponEffectiveStartTimeCouponEffectiveEndTime);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, stringFullToCouponUsePriceStringCanBeUsed);
        }
    }
    /**
     * Uses the default component and lets DataBindingUtil inflate list_item_coupon and create this
     * binding for it.
     */
    @NonNull
    public static ListItemCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ListItemCouponBinding)DataBindingUtil.<ListItemCouponBinding>inflate(inflater, R.layout.list_item_coupon, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemCouponBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, then goes through bind, so the tag check also
     * applies to the fresh root.
     */
    @NonNull
    public static ListItemCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_item_coupon, null, false), bindingComponent);
    }
    @NonNull
    public static ListItemCouponBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Accepts only a root whose tag equals the layout marker "layout/list_item_coupon_0"; any
     * other tag, including null, ends in a RuntimeException that reports the tag found.
     */
    @NonNull
    public static ListItemCouponBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // check view tag
        if (!"layout/list_item_coupon_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }

        return new ListItemCouponBinding(bindingComponent, view);
    }
    /**
     * Declares one observable local field, the coupon, and ten view slots. mapBindings walks the
     * tree and fills slots 0 to 7 from the layout's binding tags and slots 8 and 9 from
     * sViewsWithIds. The tags on bound views are then cleared, while the two image views keep
     * theirs. invalidateAll at the end schedules the first full bind, because no values have been
     * written yet.
     */
    public ListItemCouponBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.listItemCouponAmount = (TextView) bindings[3];
        this.listItemCouponAmount.setTag(null);
        this.listItemCouponCheckImg = (ImageView) bindings[8];
        this.listItemCouponIsUseingImg = (ImageView) bindings[9];
        this.listItemCouponReasonTip = (TextView) bindings[6];
        this.listItemCouponReasonTip.setTag(null);
        this.listItemCouponReasonTv = (TextView) bindings[7];
        this.listItemCouponReasonTv.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can find it from that view
        // later.
        setRootTag(root);
        invalidateAll();
    }
}
