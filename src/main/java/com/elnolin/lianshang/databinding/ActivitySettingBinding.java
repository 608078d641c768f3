/*
 * Binds the settings screen layout to a User and keeps three status labels in step with it: pay
 * password, login password and Alipay account. Each label shows a "set" or "not set" string and a
 * matching color. Changes arrive through setUser, invalidateAll or change callbacks from the
 * registered User. Each of these ORs a bit into mDirtyFlags and asks for a rebind. executeBindings
 * later takes and clears those bits and rewrites only the labels whose inputs changed, while the
 * static inflate and bind factories create instances after checking the root view's layout tag.
 */
package com.elnolin.lianshang.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.User;

public class ActivitySettingBinding extends ViewDataBinding {

    /**
     * Null because the layout pulls in no included layouts, so mapBindings has nothing to expand.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; slots 4 to 18 are filled this way,
     * while slots 0 to 3 are found by their binding tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout activitySetting;
    @NonNull
    public final TextView logOutBtn;
    /**
     * The three label views at slots 1 to 3 have no ids, which is why they are private and reached
     * only from executeBindings.
     */
    @NonNull
    private final TextView alipayAccountView;
    @NonNull
    private final TextView loginPasswordView;
    @NonNull
    private final TextView payPasswordView;
    @NonNull
    public final RelativeLayout settingAboutUsRl;
    @NonNull
    public final ImageView settingAlipayImg;
    @NonNull
    public final RelativeLayout settingAlipayRl;
    @NonNull
    public final ImageView settingBackImg;
    @NonNull
    public final TextView settingCacheTv;
    @NonNull
    public final RelativeLayout settingClearCacheRl;
    @NonNull
    public final RelativeLayout settingFeedBackRl;
    @NonNull
    public final ImageView settingLoginPwdImg;
    @NonNull
    public final RelativeLayout settingLoginPwdRl;
    @NonNull
    public final ImageView settingPayPwdImg;
    @NonNull
    public final RelativeLayout settingPayPwdRl;
    @NonNull
    public final RelativeLayout settingPushManage;
    @NonNull
    public final RelativeLayout settingTop;
    @NonNull
    public final RelativeLayout settingUserInfoRl;
    @Nullable
    private User mUser;
    /**
     * Bit 0x1 marks a new User, 0x2 and 0x4 mark the two watched User properties and 0x8 means
     * rebind everything; it starts at all ones so a binding is pending before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.setting_top, 4);
        sViewsWithIds.put(R.id.setting_back_img, 5);
        sViewsWithIds.put(R.id.setting_user_info_rl, 6);
        sViewsWithIds.put(R.id.setting_pay_pwd_rl, 7);
        sViewsWithIds.put(R.id.setting_pay_pwd_img, 8);
        sViewsWithIds.put(R.id.setting_login_pwd_rl, 9);
        sViewsWithIds.put(R.id.setting_login_pwd_img, 10);
        sViewsWithIds.put(R.id.setting_alipay_rl, 11);
        sViewsWithIds.put(R.id.setting_alipay_img, 12);
        sViewsWithIds.put(R.id.setting_clear_cache_rl, 13);
        sViewsWithIds.put(R.id.setting_cache_tv, 14);
        sViewsWithIds.put(R.id.setting_feed_back_rl, 15);
        sViewsWithIds.put(R.id.setting_about_us_rl, 16);
        sViewsWithIds.put(R.id.setting_push_manage, 17);
        sViewsWithIds.put(R.id.log_out_btn, 18);
    }

    public ActivitySettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable slots; slot 0 is the User registered in setUser.
        super(bindingComponent, root, 1);
        // 19 is one more than the highest slot index (18), so every mapped view gets an array
        // entry.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.activitySetting = (LinearLayout) bindings[0];
        // Clearing the binding tags on slots 0 to 3 stops them being matched as binding targets
        // again once they are resolved.
        this.activitySetting.setTag(null);
        this.logOutBtn = (TextView) bindings[18];
        this.payPasswordView = (TextView) bindings[1];
        this.payPasswordView.setTag(null);
        this.loginPasswordView = (TextView) bindings[2];
        this.loginPasswordView.setTag(null);
        this.alipayAccountView = (TextView) bindings[3];
        this.alipayAccountView.setTag(null);
        this.settingAboutUsRl = (RelativeLayout) bindings[16];
        this.settingAlipayImg = (ImageView) bindings[12];
        this.settingAlipayRl = (RelativeLayout) bindings[11];
        this.settingBackImg = (ImageView) bindings[5];
        this.settingCacheTv = (TextView) bindings[14];
        this.settingClearCacheRl = (RelativeLayout) bindings[13];
        this.settingFeedBackRl = (RelativeLayout) bindings[15];
        this.settingLoginPwdImg = (ImageView) bindings[10];
        this.settingLoginPwdRl = (RelativeLayout) bindings[9];
        this.settingPayPwdImg = (ImageView) bindings[8];
        this.settingPayPwdRl = (RelativeLayout) bindings[7];
        this.settingPushManage = (RelativeLayout) bindings[17];
        this.settingTop = (RelativeLayout) bindings[4];
        this.settingUserInfoRl = (RelativeLayout) bindings[6];
        setRootTag(root);
        // Schedules the first executeBindings with every label marked dirty, so the labels show
        // "not set" even before a User is supplied.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR is enough because 0x8 falls inside every mask
            // executeBindings tests (0xd, 0x9, 0xb).
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit still set means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 108: generated id of the "user" variable
        if (108 == variableId) {
            setUser((User) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setUser(@Nullable User User) {
        // Moves the change listener from the old User to the new one in slot 0, so later property
        // changes reach onFieldChange.
        updateRegistration(0, User);
        this.mUser = User;
        synchronized (this) {
            // Bit 0x1 is in all three masks, so replacing the User refreshes every label.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(108);
        super.requestRebind();
    }

    @Nullable
    public User getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local slot 0 is observed, so any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeUser((User) object, fieldId);
        }
        return false;
    }

    /**
     * Returns true only for field ids it maps to a dirty bit, and that return value tells the
     * caller whether a rebind is needed.
     */
    private boolean onChangeUser(User User, int fieldId) {
        // 0: whole object changed; 46 and 5: generated property ids
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 46) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 5) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a change that lands during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int loginPasswordColor = 0;
        int alipayAccountColor = 0;
        String alipayAccountText = null;
        String payPasswordText = null;
        String userAlipayAccount = null;
        String userLoginPassword = null;
        // Read once into a local so one pass uses one User even if setUser runs concurrently.
        User user = mUser;
        String loginPasswordText = null;
        int userIsPayPassword = 0;
        int payPasswordColor = 0;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x1, 0x4 and 0x8; for example, flags of 0x4 pass this test but fail 0x9 and
            // 0xb, so only the Alipay label is recomputed.
            if ((dirtyFlags & 0xdL) != 0) {
                // With a null User the account stays null, which isEmpty treats as empty, so the
                // label reads "not set".
                if (user != null) {
                    // read user.alipayAccount
                    userAlipayAccount = user.getAlipayAccount();
                }
                // read TextUtils.isEmpty(user.alipayAccount)
                boolean alipayAccountEmpty = TextUtils.isEmpty(userAlipayAccount);
                if ((dirtyFlags & 0xdL) != 0) {
                    if (alipayAccountEmpty) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }

                // read TextUtils.isEmpty(user.alipayAccount) ? @string/pwd_has_not_set : @string/pwd_has_set
                alipayAccountColor = ((alipayAccountEmpty) ? (getColorFromResource(alipayAccountView, R.color.text_little_black)) : (getColorFromResource(alipayAccountView, R.color.colorPrimary)));
                alipayAccountText = ((alipayAccountEmpty) ? (alipayAccountView.getResources().getString(R.string.pwd_has_not_set)) : (alipayAccountView.getResources().getString(R.string.pwd_has_set)));
            }
            // 0x9 is only 0x1 and 0x8, so no property callback updates this label; it changes only
            // when the User is replaced or everything is invalidated.
            if ((dirtyFlags & 0x9L) != 0) {
                // A null User leaves the password null, which counts as not set; an empty string
                // would still count as set, since only null is tested.
                if (user != null) {
                    // read user.loginPassword
                    userLoginPassword = user.getLoginPassword();
                }
                // read !(user.loginPassword == null)
                boolean loginPasswordSet = !((userLoginPassword) == (null));
                if ((dirtyFlags & 0x9L) != 0) {
                    if (loginPasswordSet) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x1000L;
                    }
                }

                // read !(user.loginPassword == null) ? @string/pwd_has_set : @string/pwd_has_not_set
                loginPasswordColor = ((loginPasswordSet) ? (getColorFromResource(loginPasswordView, R.color.colorPrimary)) : (getColorFromResource(loginPasswordView, R.color.text_little_black)));
                loginPasswordText = ((loginPasswordSet) ? (loginPasswordView.getResources().getString(R.string.pwd_has_set)) : (loginPasswordView.getResources().getString(R.string.pwd_has_not_set)));
            }
            // 0xb is 0x1, 0x2 and 0x8; the flag counts as set only when it equals exactly 1, so 0,
            // 2 or a null User (which leaves 0) all show "not set".
            if ((dirtyFlags & 0xbL) != 0) {
                if (user != null) {
                    // read user.isPayPassword
                    userIsPayPassword = user.getIsPayPassword();
                }
                // read user.isPayPassword == 1
                boolean payPasswordSet = (userIsPayPassword) == (1);
                if ((dirtyFlags & 0xbL) != 0) {
                    if (payPasswordSet) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x4000L;
                    }
                }

                // read user.isPayPassword == 1 ? @string/pwd_has_set : @string/pwd_has_not_set
                payPasswordText = ((payPasswordSet) ? (payPasswordView.getResources().getString(R.string.pwd_has_set)) : (payPasswordView.getResources().getString(R.string.pwd_has_not_set)));
                payPasswordColor = ((payPasswordSet) ? (getColorFromResource(payPasswordView, R.color.colorPrimary)) : (getColorFromResource(payPasswordView, R.color.text_little_black)));
            }
        }
        // The setters reuse the same masks as the computations above, so a label is written only
        // in a pass where its text and color were just computed.
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.payPasswordView, payPasswordText);
            this.payPasswordView.setTextColor(payPasswordColor);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.loginPasswordView, loginPasswordText);
            this.loginPasswordView.setTextColor(loginPasswordColor);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.alipayAccountView, alipayAccountText);
            this.alipayAccountView.setTextColor(alipayAccountColor);
        }
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the application-wide default component for any custom binding adapters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates the binding, optionally attaching it to
        // root.
        return DataBindingUtil.<ActivitySettingBinding>inflate(inflater, R.layout.activity_setting, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the caller must add the returned root view to a hierarchy
        // itself.
        return bind(inflater.inflate(R.layout.activity_setting, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySettingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag; a view inflated from any other layout, or with
        // no tag, throws here instead of failing on a later cast.
        if (!"layout/activity_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySettingBinding(bindingComponent, view);
    }
}
