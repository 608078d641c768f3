/*
 * Binds a BusinessBillEntity to the bill-detail layout. It writes the amount, type icon and label,
 * status, bill and order ids, a pay-way-or-description line, the creation time and the description
 * into the layout's TextViews and ImageView. setBillDetail stores the entity, registers it for
 * change callbacks and marks it dirty, and each property change reported through onFieldChange
 * sets its own narrower bit in mDirtyFlags. executeBindings then takes and clears those bits,
 * recomputes only the values whose masks match, and pushes them into the views, so a view is
 * rewritten only when something it depends on changed. The static inflate and bind factories build
 * the binding from the layout or from an already inflated root view.
 */
package com.elnolin.lianshang.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.BusinessBillEntity;
import com.elnolin.lianshang.utils.DataBindingMethod;

public class ActivityBillDetailBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression, mapped to slots 10–14 of the bindings
        // array; the constructor leaves their tags alone.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.business_bill_top, 10);
        sViewsWithIds.put(R.id.bill_detail_back_img, 11);
        sViewsWithIds.put(R.id.bill_detail_trade_no_rl, 12);
        sViewsWithIds.put(R.id.bill_detail_desc_rl, 13);
        sViewsWithIds.put(R.id.bill_detail_desc_tv, 14);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout activityBillDetail;
    @NonNull
    public final android.widget.ImageView billDetailBackImg;
    @NonNull
    public final android.widget.LinearLayout billDetailDescRl;
    @NonNull
    public final android.widget.TextView billDetailDescTv;
    @NonNull
    public final android.widget.LinearLayout billDetailTradeNoRl;
    @NonNull
    public final android.widget.RelativeLayout businessBillTop;
    @NonNull
    public final android.widget.TextView listItemBusinessBillTv;
    @NonNull
    public final android.widget.ImageView listItemBusinessBillTypeImg;
    @NonNull
    private final android.widget.TextView statusTv;
    @NonNull
    private final android.widget.TextView billIdTv;
    @NonNull
    private final android.widget.TextView orderIdTv;
    @NonNull
    private final android.widget.TextView typeTv;
    @NonNull
    private final android.widget.TextView payWayTv;
    @NonNull
    private final android.widget.TextView createdAtTv;
    @NonNull
    private final android.widget.TextView descValueTv;
    // variables
    private BusinessBillEntity mBillDetail;

    public ActivityBillDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable slots; only the bill, registered at slot 0, uses one.
        super(bindingComponent, root, 1);
        // mapBindings fills a 15-slot array: slot 0 is the root, slots 1–9 are the views with
        // expressions, and slots 10–14 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.activityBillDetail = (android.widget.LinearLayout) bindings[0];
        // Slots 0–9 were found through their binding tags, so each of those tags is cleared once
        // the view is captured.
        this.activityBillDetail.setTag(null);
        this.billDetailBackImg = (android.widget.ImageView) bindings[11];
        this.billDetailDescRl = (android.widget.LinearLayout) bindings[13];
        this.billDetailDescTv = (android.widget.TextView) bindings[14];
        this.billDetailTradeNoRl = (android.widget.LinearLayout) bindings[12];
        this.businessBillTop = (android.widget.RelativeLayout) bindings[10];
        this.listItemBusinessBillTv = (android.widget.TextView) bindings[2];
        this.listItemBusinessBillTv.setTag(null);
        this.listItemBusinessBillTypeImg = (android.widget.ImageView) bindings[1];
        this.listItemBusinessBillTypeImg.setTag(null);
        this.statusTv = (android.widget.TextView) bindings[3];
        this.statusTv.setTag(null);
        this.billIdTv = (android.widget.TextView) bindings[4];
        this.billIdTv.setTag(null);
        this.orderIdTv = (android.widget.TextView) bindings[5];
        this.orderIdTv.setTag(null);
        this.typeTv = (android.widget.TextView) bindings[6];
        this.typeTv.setTag(null);
        this.payWayTv = (android.widget.TextView) bindings[7];
        this.payWayTv.setTag(null);
        this.createdAtTv = (android.widget.TextView) bindings[8];
        this.createdAtTv.setTag(null);
        this.descValueTv = (android.widget.TextView) bindings[9];
        this.descValueTv.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with 0x100, which every value mask in
        // executeBindings contains, so the first pass fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is the full-invalidation bit, separate from the bits set by a new bill or
                // by a property change.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock the writers use, so a bit set on another thread is not missed.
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
        if (8 == variableId) {
            setBillDetail((BusinessBillEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBillDetail(@Nullable BusinessBillEntity BillDetail) {
        // Slot 0 stops listening to the previous bill and listens to the new one (none for null),
        // so its later property changes reach onFieldChange with localFieldId 0.
        updateRegistration(0, BillDetail);
        this.mBillDetail = BillDetail;
        synchronized(this) {
            // 0x1 is in every mask, so a new bill, including null, rewrites every bound view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Nullable
    public BusinessBillEntity getBillDetail() {
        return mBillDetail;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBillDetail((BusinessBillEntity) object, fieldId);
        }
        return false;
    }
    /**
     * Each property id gets its own bit; id 0 means the whole object changed and gets 0x1 like a
     * new bill. Example: fieldId 60 sets 0x10, which falls only in the 0x111 mask, so only
     * orderIdTv is rewritten. Unknown ids return false and cause no rebind.
     */
    private boolean onChangeBillDetail(BusinessBillEntity BillDetail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 103) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 60) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 53) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy then clear under the lock: changes arriving during the pass set fresh bits for
            // the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals keep their defaults (null, 0, false) when the bill is null, so the
        // DataBindingMethod helpers then receive 0 or null.
        String billDetailMethod = null;
        java.lang.String billDetailAmount = null;
        int billDetailSuccess = 0;
        java.lang.String statusToStatusBillStatus = null;
        java.lang.String billTypeStrToTypeBillDetailType = null;
        java.lang.String billDetailBillId = null;
        android.graphics.drawable.Drawable billDetailTypeBillType = null;
        java.lang.String billDetailDesc = null;
        java.lang.String timestampToDateStringCreatedAt = null;
        long billDetailCreatedAt = 0;
        java.lang.String billDetailOrderId = null;
        java.lang.String billDetailTypeEqualTo2BillDetailDescTypeToPayWayMethod = null;
        int billDetailType = 0;
        java.lang.String typeToPayWayMethod = null;
        boolean billDetailTypeEqualTo2 = false;
        com.elnolin.lianshang.bean.BusinessBillEntity billDetail = mBillDetail;

        // 0x1ff covers the bits 0x1 to 0x100; the 0x200 and 0x400 bits are only set further down
        // in this pass.
        if ((dirtyFlags & 0x1ffL) != 0) {



                if ((dirtyFlags & 0x105L) != 0) {
                        if (billDetail != null) {
                            // read billDetail.amount
                            billDetailAmount = billDetail.getAmount();
                        }
                }
                if ((dirtyFlags & 0x111L) != 0) {
                        if (billDetail != null) {
                            // read billDetail.orderId
                            billDetailOrderId = billDetail.getOrderId();
                        }
                }
                if ((dirtyFlags & 0x109L) != 0) {
                        if (billDetail != null) {
                            // read billDetail.billId
                            billDetailBillId = billDetail.getBillId();
                        }
                }
                if ((dirtyFlags & 0x121L) != 0) {
                        if (billDetail != null) {
                            // read billDetail.desc
                            billDetailDesc = billDetail.getDesc();
                        }
                }
                // Status has no property bit of its own, so it only refreshes on a new bill, a
                // whole-object change, or invalidateAll.
                if ((dirtyFlags & 0x101L) != 0) {
                        if (billDetail != null) {
                            // read billDetail.success
                            billDetailSuccess = billDetail.getSuccess();
                        }
                    // read DataBindingMethod.getBillStatus(billDetail.success)
                    statusToStatusBillStatus = DataBindingMethod.getBillStatus(billDetailSuccess);
                }
                if ((dirtyFlags & 0x181L) != 0) {
                        if (billDetail != null) {
                            // read billDetail.createdAt
                            billDetailCreatedAt = billDetail.getCreatedAt();
                        }
                    // read DataBindingMethod.formatTime(billDetail.createdAt)
                    timestampToDateStringCreatedAt = DataBindingMethod.formatTime(billDetailCreatedAt);
                }
                // Type is read when type, description or method changed, because all three feed
                // the pay-way line.
                if ((dirtyFlags & 0x163L) != 0) {
                        if (billDetail != null) {
                            // read billDetail.type
                            billDetailType = billDetail.getType();
                        }


                        // read (billDetail.type) == (2)
                        billDetailTypeEqualTo2 = (billDetailType) == (2);
                    if((dirtyFlags & 0x163L) != 0) {
                            // Records which branch of the pay-way ternary is taken, 0x400 for type
                            // 2 and 0x200 otherwise, so only that branch's value is fetched below.
                            if(billDetailTypeEqualTo2) {
                                    dirtyFlags |= 0x400L;
                            }
                            else {
                                    dirtyFlags |= 0x200L;
                            }
                    }
                    // Icon and label depend only on type, so the narrower 0x103 mask skips them
                    // when just the description or method changed.
                    if ((dirtyFlags & 0x103L) != 0) {
                        // read DataBindingMethod.getBillTypeStr(billDetail.type)
                        billTypeStrToTypeBillDetailType = DataBindingMethod.getBillTypeStr(billDetailType);
                        // read DataBindingMethod.getBillType(billDetail.type)
                        billDetailTypeBillType = DataBindingMethod.getBillType(billDetailType);
                    }
                }



                if ((dirtyFlags & 0x200L) != 0) {
                        if (billDetail != null) {
                            // read billDetail.method
                            billDetailMethod = billDetail.getMethod();
                        }
                    // read DataBindingMethod.getPayWay(billDetail.method)
                    typeToPayWayMethod = DataBindingMethod.getPayWay(billDetailMethod);
                }
                // The 0x121 read is skipped when only type or method changed, so the type-2 branch
                // reads desc itself.
                if ((dirtyFlags & 0x400L) != 0) {
                        if (billDetail != null) {
                            // read billDetail.desc
                            billDetailDesc = billDetail.getDesc();
                        }
                }

                // Example: type 2 with desc "X" puts "X" in payWayTv; any other type puts
                // getPayWay(method) there. A null bill gives type 0, so the pay-way branch runs
                // with a null method.
                if((dirtyFlags & 0x163L) != 0){
                        // read (billDetail.type) == (2) ? billDetail.desc : DataBindingMethod.getPayWay(billDetail.method)
                        billDetailTypeEqualTo2BillDetailDescTypeToPayWayMethod = billDetailTypeEqualTo2 ? billDetailDesc : typeToPayWayMethod;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x105L) != 0) {

            // Views are written only when their mask matched; the others keep the text from an
            // earlier pass.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.listItemBusinessBillTv, billDetailAmount);
        }
        if ((dirtyFlags & 0x103L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.listItemBusinessBillTypeImg, billDetailTypeBillType);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.typeTv, billTypeStrToTypeBillDetailType);
        }
        if ((dirtyFlags & 0x101L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusTv, statusToStatusBillStatus);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.billIdTv, billDetailBillId);
        }
        if ((dirtyFlags & 0x111L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.orderIdTv, billDetailOrderId);
        }
        if ((dirtyFlags & 0x163L) != 0) {

            // Uses the combined 0x163 mask, so a change to type, desc or method rewrites this
            // line.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.payWayTv, billDetailTypeEqualTo2BillDetailDescTypeToPayWayMethod);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.createdAtTv, timestampToDateStringCreatedAt);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            // The 0x121 mask makes this view follow only the description; for type 2 the same text
            // can also appear in payWayTv.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.descValueTv, billDetailDesc);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static ActivityBillDetailBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Uses the default DataBindingComponent from DataBindingUtil.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBillDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root stays detached; bind then checks its layout tag.
        return bind(inflater.inflate(R.layout.activity_bill_detail, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityBillDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBillDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates and attaches to root according to attachToRoot.
        return android.databinding.DataBindingUtil.<ActivityBillDetailBinding>inflate(inflater, R.layout.activity_bill_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityBillDetailBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBillDetailBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The tag proves the view is the root of activity_bill_detail; any other view, including
        // one with no tag, throws.
        if (!"layout/activity_bill_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBillDetailBinding(bindingComponent, view);
    }
}
