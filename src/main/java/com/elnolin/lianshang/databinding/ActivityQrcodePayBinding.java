/*
 * Binds a scanned payee's data to the QR-code payment screen, filling a hint line and a nickname
 * line from a ScanEntity. setScan stores the entity and sets a dirty bit, then asks for a rebind.
 * executeBindings later takes a snapshot of the dirty bits, clears them, computes both strings and
 * writes them to the two bound TextViews. The other views are exposed as fields for the screen's
 * own code to use. Access to mDirtyFlags is synchronized on the binding, because setters and the
 * rebind pass can run on different threads.
 */
package com.elnolin.lianshang.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.ScanEntity;

public class ActivityQrcodePayBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids of views that carry no binding expression to their fixed slots 3–13 in the
     * array from mapBindings. Slots 0–2 are taken by the tagged views that hold expressions: the
     * root LinearLayout, payHintTv and nicknameTv.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_bar, 3);
        sViewsWithIds.put(R.id.back_img, 4);
        sViewsWithIds.put(R.id.sdv_scan_avatar, 5);
        sViewsWithIds.put(R.id.pay_tv, 6);
        sViewsWithIds.put(R.id.edit_amount_rl, 7);
        sViewsWithIds.put(R.id.scan_set_amount_yang, 8);
        sViewsWithIds.put(R.id.amount_et, 9);
        sViewsWithIds.put(R.id.amount_rl, 10);
        sViewsWithIds.put(R.id.scan_set_amount_yang2, 11);
        sViewsWithIds.put(R.id.amount_tv, 12);
        sViewsWithIds.put(R.id.submit_btn, 13);
    }
    // views
    @NonNull
    public final android.widget.EditText amountEt;
    @NonNull
    public final android.widget.RelativeLayout amountRl;
    @NonNull
    public final android.widget.TextView amountTv;
    @NonNull
    public final android.widget.ImageView backImg;
    @NonNull
    public final android.widget.RelativeLayout editAmountRl;
    @NonNull
    private final android.widget.LinearLayout scanInfoLl;
    @NonNull
    private final android.widget.TextView payHintTv;
    @NonNull
    private final android.widget.TextView nicknameTv;
    @NonNull
    public final android.widget.TextView payTv;
    @NonNull
    public final android.widget.TextView scanSetAmountYang;
    @NonNull
    public final android.widget.TextView scanSetAmountYang2;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView sdvScanAvatar;
    @NonNull
    public final android.widget.Button submitBtn;
    @NonNull
    public final android.widget.RelativeLayout titleBar;
    // variables
    @Nullable
    private ScanEntity mScan;
    /**
     * Bit 0x1 marks a new scan and bit 0x2 forces a full rebind, as listed in the flag mapping
     * below. The all-ones start value is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    /**
     * The count 14 sizes the bindings array to slots 0–13. The tags of the expression views are
     * cleared after lookup, and the constructor ends in invalidateAll so the first frame is drawn
     * with the current scan, even if that scan is null.
     */
    public ActivityQrcodePayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.amountEt = (android.widget.EditText) bindings[9];
        this.amountRl = (android.widget.RelativeLayout) bindings[10];
        this.amountTv = (android.widget.TextView) bindings[12];
        this.backImg = (android.widget.ImageView) bindings[4];
        this.editAmountRl = (android.widget.RelativeLayout) bindings[7];
        this.scanInfoLl = (android.widget.LinearLayout) bindings[0];
        this.scanInfoLl.setTag(null);
        this.payHintTv = (android.widget.TextView) bindings[1];
        this.payHintTv.setTag(null);
        this.nicknameTv = (android.widget.TextView) bindings[2];
        this.nicknameTv.setTag(null);
        this.payTv = (android.widget.TextView) bindings[6];
        this.scanSetAmountYang = (android.widget.TextView) bindings[8];
        this.scanSetAmountYang2 = (android.widget.TextView) bindings[11];
        this.sdvScanAvatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[5];
        this.submitBtn = (android.widget.Button) bindings[13];
        this.titleBar = (android.widget.RelativeLayout) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 passes the 0x3 test in executeBindings, so every expression is evaluated
                // again even when no scan was ever set.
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
        // 90 is the only variable id this binding accepts. The setter reports it with the same id
        // through notifyPropertyChanged, and any other id returns false with no effect.
        if (90 == variableId) {
            setScan((ScanEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The entity is not registered as an observable field, because the constructor passes 0
     * observed fields and onFieldChange always returns false. Changes made inside the ScanEntity
     * after this call show on screen only if setScan is called again or invalidateAll is called.
     */
    public void setScan(@Nullable ScanEntity Scan) {
        this.mScan = Scan;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }
    @Nullable
    public ScanEntity getScan() {
        return mScan;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed in a single locked step. A setScan that runs during the
        // rest of this pass sets a fresh bit, and that bit triggers the next pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ScanIsShopUserComShopUserString = null;
        int ScanIsShopUser = 0;
        com.elnolin.lianshang.bean.ScanEntity scanEntity = mScan;
        boolean scanIsShopUserBoolean0 = false;
        java.lang.String scanIsShopUserStringGetSt1 = null;
        java.lang.String scanNickName = null;

        // 0x3 covers both a new scan (0x1) and a forced rebind (0x2), so either one recomputes
        // both strings.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null scan, isShopUser stays 0 and the personal-customer hint is chosen.
                // scanNickName stays null, which string concatenation renders as the word null
                // after the label and separator.
                if (scanEntity != null) {
                    // read Scan.isShopUser
                    ScanIsShopUser = scanEntity.getIsShopUser();
                    // read Scan.nickName
                    scanNickName = scanEntity.getNickName();
                }


                // read Scan.isShopUser == 0
                scanIsShopUserBoolean0 = (ScanIsShopUser) == (0);
            if((dirtyFlags & 0x3L) != 0) {
                if(scanIsShopUserBoolean0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read @string/nickname + @string/maohao + Scan.nickName
                ScanIsShopUserComShopUserString = nicknameTv.getResources().getString(R.string.nickname) + nicknameTv.getResources().getString(R.string.maohao)
                    + scanNickName;
                // read @{Scan.isShopUser == 0 ? @string/pay_for_personal_customer : @string/pay_for_business_customer}
                scanIsShopUserStringGetSt1 = scanIsShopUserBoolean0 ? payHintTv.getResources().getString(R.string.pay_for_personal_customer) : payHintTv.getResources().getString(R.string.pay_for_business_customer);
        }
        // Both TextViews are updated under the same condition that computed their strings, so a
        // null string is never written on a pass that skipped the computation.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.payHintTv, scanIsShopUserStringGetSt1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameTv, ScanIsShopUserComShopUserString);
        }
    }
    // dirty flag values
    /* flag mapping
        flag 0 (0x1L): scan
        flag 1 (0x2L): null
        flag 2 (0x4L): scan.isShopUser == 0 ? @string/pay_for_personal_customer : @string/pay_for_business_customer
        flag 3 (0x8L): scan.isShopUser == 0 ? @string/pay_for_personal_customer : @string/pay_for_business_customer
    flag mapping end*/
    @NonNull
    public static ActivityQrcodePayBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent, which is set through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull

    public static ActivityQrcodePayBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityQrcodePayBinding)DataBindingUtil.<ActivityQrcodePayBinding>inflate(inflater, R.layout.activity_qrcode_pay, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityQrcodePayBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityQrcodePayBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then checks the view's tag through bind.
        return bind(inflater.inflate(R.layout.activity_qrcode_pay, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityQrcodePayBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityQrcodePayBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag for this layout's first variant. Binding any other view
        // throws before any cast or lookup can fail.
        if (!"layout/activity_qrcode_pay_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityQrcodePayBinding(bindingComponent, view);
    }
}
