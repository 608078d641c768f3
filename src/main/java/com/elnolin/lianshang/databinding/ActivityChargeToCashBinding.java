/*
 * Binds a WalletEntity to the charge-to-cash layout, where only the status TextView depends on it.
 * That view's left and start drawable comes from DataBindingMethod.getAliImg, and its text colour
 * is black when isAliBind is true and gray otherwise. setWallet registers the wallet and marks it
 * dirty, onChangeWallet turns property changes into dirty bits, and executeBindings takes those
 * bits and updates the view. The other views have no expressions and are only exposed as fields.
 * The static inflate and bind factories build the binding.
 */
package com.elnolin.lianshang.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.WalletEntity;
import com.elnolin.lianshang.utils.DataBindingMethod;

public class ActivityChargeToCashBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2–9 hold views that have ids but no binding expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.charge_to_cash_top, 2);
        sViewsWithIds.put(R.id.charge_to_cash_back_tv, 3);
        sViewsWithIds.put(R.id.to_cash_title_tv, 4);
        sViewsWithIds.put(R.id.charge_to_cash_ali_bind_tv, 5);
        sViewsWithIds.put(R.id.charge_to_cash_amount_et, 6);
        sViewsWithIds.put(R.id.charge_to_cash_charge_tv, 7);
        sViewsWithIds.put(R.id.charge_to_cash_all_tv, 8);
        sViewsWithIds.put(R.id.charge_to_cash_submit_btn, 9);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout activityChargeToCash;
    @NonNull
    public final android.widget.TextView chargeToCashAliBindTv;
    @NonNull
    public final android.widget.TextView chargeToCashAllTv;
    @NonNull
    public final android.widget.EditText chargeToCashAmountEt;
    @NonNull
    public final android.widget.TextView chargeToCashBackTv;
    @NonNull
    public final android.widget.TextView chargeToCashChargeTv;
    @NonNull
    public final android.widget.Button chargeToCashSubmitBtn;
    @NonNull
    public final android.widget.RelativeLayout chargeToCashTop;
    @NonNull
    private final android.widget.TextView aliBindStatusTv;
    @NonNull
    public final android.widget.TextView toCashTitleTv;
    // variables
    private WalletEntity mWallet;

    public ActivityChargeToCashBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, used by the wallet at slot 0.
        super(bindingComponent, root, 1);
        // Ten slots: 0 is the root, 1 is the status view with expressions, and 2–9 come from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.activityChargeToCash = (android.widget.LinearLayout) bindings[0];
        this.activityChargeToCash.setTag(null);
        this.chargeToCashAliBindTv = (android.widget.TextView) bindings[5];
        this.chargeToCashAllTv = (android.widget.TextView) bindings[8];
        this.chargeToCashAmountEt = (android.widget.EditText) bindings[6];
        this.chargeToCashBackTv = (android.widget.TextView) bindings[3];
        this.chargeToCashChargeTv = (android.widget.TextView) bindings[7];
        this.chargeToCashSubmitBtn = (android.widget.Button) bindings[9];
        this.chargeToCashTop = (android.widget.RelativeLayout) bindings[2];
        this.aliBindStatusTv = (android.widget.TextView) bindings[1];
        // Only slots 0 and 1 were found through binding tags, so only their tags are cleared.
        this.aliBindStatusTv.setTag(null);
        this.toCashTitleTv = (android.widget.TextView) bindings[4];
        setRootTag(root);
        // Replaces the all-ones initial value with 0x4, which the 0x7 mask contains, so the first
        // pass sets the status view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Only variable id 111, the id setWallet notifies, is accepted; any other id returns
        // false.
        if (111 == variableId) {
            setWallet((WalletEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setWallet(@Nullable WalletEntity Wallet) {
        // Moves the slot-0 listener from the old wallet to the new one (none for null), so its
        // property changes reach onFieldChange.
        updateRegistration(0, Wallet);
        this.mWallet = Wallet;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(111);
        super.requestRebind();
    }
    @Nullable
    public WalletEntity getWallet() {
        return mWallet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeWallet((WalletEntity) object, fieldId);
        }
        return false;
    }
    /**
     * Id 0 (whole object) sets 0x1 and id 4 sets 0x2. Both lie inside 0x7, so either rebinds the
     * status view. Any other id returns false and triggers nothing.
     */
    private boolean onChangeWallet(WalletEntity Wallet, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy then clear under the lock so a change made during the pass is kept for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable aliImgWalletIsAliBind = null;
        int walletIsAliBindTextColor = 0;
        boolean walletIsAliBind = false;
        // A null wallet leaves walletIsAliBind false, so the view gets getAliImg(false) and the
        // gray colour.
        com.elnolin.lianshang.bean.WalletEntity wallet = mWallet;

        if ((dirtyFlags & 0x7L) != 0) {



                if (wallet != null) {
                    // read wallet.isAliBind
                    walletIsAliBind = wallet.isAliBind();
                }
                if((dirtyFlags & 0x7L) != 0) {
                        // Records the branch of the colour ternary: 0x10 when bound, 0x8 when not.
                        if(walletIsAliBind) {
                                dirtyFlags |= 0x10L;
                        }
                        else {
                                dirtyFlags |= 0x8L;
                        }
                }
                // read DataBindingMethod.getAliImg(wallet.isAliBind)
                aliImgWalletIsAliBind = DataBindingMethod.getAliImg(walletIsAliBind);




                // read wallet.isAliBind ? @color/text_black : @color/text_gray
                walletIsAliBindTextColor = ((walletIsAliBind) ? (getColorFromResource(aliBindStatusTv, R.color.text_black)) : (getColorFromResource(aliBindStatusTv, R.color.text_gray)));
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // The same getAliImg result goes to both the left and start drawable positions.
            android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.aliBindStatusTv, aliImgWalletIsAliBind);
            android.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.aliBindStatusTv, aliImgWalletIsAliBind);
            // The colour was resolved through getColorFromResource on this view: text_black when
            // bound, text_gray otherwise.
            this.aliBindStatusTv.setTextColor(walletIsAliBindTextColor);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static ActivityChargeToCashBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Uses the default DataBindingComponent from DataBindingUtil.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChargeToCashBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root stays detached before bind checks its tag.
        return bind(inflater.inflate(R.layout.activity_charge_to_cash, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityChargeToCashBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChargeToCashBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates and attaches to root according to attachToRoot.
        return android.databinding.DataBindingUtil.<ActivityChargeToCashBinding>inflate(inflater, R.layout.activity_charge_to_cash, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityChargeToCashBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChargeToCashBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The tag proves the view is the root of activity_charge_to_cash; any other view,
        // including one with no tag, throws.
        if (!"layout/activity_charge_to_cash_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChargeToCashBinding(bindingComponent, view);
    }
}
