/*
 * Binds one team-list row to a User: setUser stores the user and marks it stale, and
 * executeBindings writes its telephone and nickname into two text views. A two-bit mask under the
 * instance lock records whether the user was replaced or reported a whole-object change (0x1), or
 * everything was invalidated (0x2). The avatar view is located and exposed but never filled here.
 * Instances come from inflate or bind, which require this layout's root view tag.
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
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.User;
import com.facebook.drawee.view.SimpleDraweeView;

public class ListItemTeamBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the avatar is found by id, in slot 3; slots 0–2 are located through their tags.
        ListItemTeamBinding.sViewsWithIds.put(R.id.team_user_img, 3);
    }
    
    /**
     * Bit 0x1 means the user was replaced or sent a field-id 0 change; bit 0x2 means full
     * invalidation. The value starts as -1 until the constructor's invalidateAll sets it to 2.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView mineTelephone;
    @NonNull
    public final SimpleDraweeView teamUserImg;
    @NonNull
    public final TextView tvNick;
    @Nullable
    private User mUser;
    
    public ListItemTeamBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 1 reserves a single listener slot, slot 0, for the user.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, ListItemTeamBinding.sIncludes, ListItemTeamBinding.sViewsWithIds);
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.mineTelephone = (TextView)bindings[2];
        this.mineTelephone.setTag(null);
        this.teamUserImg = (SimpleDraweeView)bindings[3];
        this.tvNick = (TextView)bindings[1];
        this.tvNick.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
    
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        if (108 == variableId) {
            this.setUser((User)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    
    public void setUser(@Nullable final User User) {
        // Re-registers listener slot 0 on the new user, so property changes of the old one no
        // longer reach this row.
        this.updateRegistration(0, User);
        this.mUser = User;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // Uses the same id, 108, that setVariable accepts.
        this.notifyPropertyChanged(108);
        super.requestRebind();
    }
    
    @Nullable
    public User getUser() {
        return this.mUser;
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        boolean onChangeUser = false;
        switch (localFieldId) {
            case 0: {
                onChangeUser = this.onChangeUser((User)object, fieldId);
                break;
            }
        }
        return onChangeUser;
    }
    
    private boolean onChangeUser(final User User, final int fieldId) {
        // Only field id 0 marks the row stale; every other property id returns false, so a rebind
        // happens only after a field-id 0 notification, setUser or invalidateAll.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            // Reads and clears the flags under the lock, so changes arriving during binding leave
            // bits for the next pass.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String telephone = null;
        final User mUser = this.mUser;
        String nickname = null;
        // Both masks test 0x3, so either bit rewrites both texts; with a null user both strings
        // stay null and both views are set to null.
        if ((mDirtyFlags & 0x3L) != 0x0L && mUser != null) {
            telephone = mUser.getTelephone();
            nickname = mUser.getNickname();
        }
        if ((mDirtyFlags & 0x3L) != 0x0L) {
            TextViewBindingAdapter.setText(this.mineTelephone, telephone);
            TextViewBindingAdapter.setText(this.tvNick, nickname);
        }
    }
    
    @NonNull
    public static ListItemTeamBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ListItemTeamBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return (ListItemTeamBinding)DataBindingUtil.inflate(inflater, R.layout.list_item_team, root, attachToRoot, bindingComponent);
    }
    
    @NonNull
    public static ListItemTeamBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ListItemTeamBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_item_team, null, false), bindingComponent);
    }
    
    @NonNull
    public static ListItemTeamBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ListItemTeamBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // The root tag must match this layout's marker string; otherwise a RuntimeException
        // reports the actual tag.
        if ("layout/list_item_team_0".equals(view.getTag())) {
            return new ListItemTeamBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
