/*
 * Connects the team screen's layout to a Team object, showing seven of its count values in text
 * views and exposing the other laid-out views as public fields. A static inflate or bind call
 * checks the root tag and builds the binding, whose constructor maps the view tree and marks
 * everything dirty. setTeam and change notices from the observed Team set bits in mDirtyFlags and
 * request a rebind. executeBindings then takes and clears those bits under the object lock and
 * rewrites only the text views whose bits are set. The flag table at the end of the class gives
 * the meaning of each bit.
 */
package com.elnolin.lianshang.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.Team;

public class ActivityTeamBinding extends ViewDataBinding {

    /**
     * Bit set of pending updates, touched only inside synchronized(this); it starts as all ones
     * and is replaced by 0x100 in invalidateAll before the constructor returns.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final android.widget.ImageView backImg;
    @Nullable
    public final View errorPage;
    @NonNull
    public final TextView loadMoreTv;
    @NonNull
    public final LinearLayout loadingLayout;
    /**
     * Null is allowed and makes every bound text view receive null on the next pass.
     */
    @Nullable
    private Team mTeam;
    /**
     * mboundView1 to mboundView8 come from array indices 1 to 8, which have no entry in
     * sViewsWithIds; views 2 to 8 each receive one Team count in executeBindings.
     */
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    public final RelativeLayout rlZhijie;
    @NonNull
    public final ScrollView teamActivity;
    @NonNull
    public final RecyclerView teamRecycleLayout;
    @NonNull
    public final LinearLayout teamRootView;
    @NonNull
    public final android.widget.ImageView teamShowList;
    @NonNull
    public final RelativeLayout titleBar;

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each id-bearing view a fixed slot from 9 to 17 in the array built by mapBindings, so
     * the constructor can pick it by index; slots 0 to 8 hold the root and the bound views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.error_page, 9);
        sViewsWithIds.put(R.id.title_bar, 10);
        sViewsWithIds.put(R.id.back_img, 11);
        sViewsWithIds.put(R.id.team_root_view, 12);
        sViewsWithIds.put(R.id.rl_zhijie, 13);
        sViewsWithIds.put(R.id.team_show_list, 14);
        sViewsWithIds.put(R.id.loading_layout, 15);
        sViewsWithIds.put(R.id.team_recycle_layout, 16);
        sViewsWithIds.put(R.id.load_more_tv, 17);
    }

    public ActivityTeamBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed-field slot, which setTeam fills through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        // 18 is the array size: indices 0 to 17 cover the root, the eight bound views and the nine
        // id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.backImg = (android.widget.ImageView) bindings[11];
        this.errorPage = (View) bindings[9];
        this.loadMoreTv = (TextView) bindings[17];
        this.loadingLayout = (LinearLayout) bindings[15];
        this.mboundView1 = (LinearLayout) bindings[1];
        // Bound views and the root have their tags cleared once found; setRootTag then records
        // this binding on the root view.
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.rlZhijie = (RelativeLayout) bindings[13];
        this.teamActivity = (ScrollView) bindings[0];
        this.teamActivity.setTag(null);
        this.teamRecycleLayout = (RecyclerView) bindings[16];
        this.teamRootView = (LinearLayout) bindings[12];
        this.teamShowList = (android.widget.ImageView) bindings[14];
        this.titleBar = (RelativeLayout) bindings[10];
        setRootTag(root);
        // Marks all views dirty so the first pass writes every text view, even before a Team is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is flag 8, and every text mask in executeBindings includes it, so the next
                // pass rewrites all seven views; assigning rather than OR-ing replaces any bits
                // already pending.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any change or invalidation until the next executeBindings clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 97 is accepted; any other id leaves the binding unchanged and returns
        // false.
        if (97 == variableId) {
            setTeam((Team) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTeam(@Nullable Team Team) {
        // Moves the change listener from the previous Team to this one under slot 0, so later
        // property notices from it arrive in onFieldChange.
        updateRegistration(0, Team);
        this.mTeam = Team;
        synchronized(this) {
            // Bit 0x1 is part of every text mask, so replacing the Team refreshes all seven
            // counts.
            mDirtyFlags |= 0x1L;
        }
        // Property 97 is the same id that setVariable accepts.
        notifyPropertyChanged(97);
        super.requestRebind();
    }
    @Nullable
    public Team getTeam() {
        return mTeam;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTeam((Team) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each Team property id to one dirty bit: 0 (the whole object) to 0x1, then 117, 47, 115,
     * 49, 50, 51 and 114 to 0x2 through 0x80 in that order; any other id marks nothing and returns
     * false.
     */
    private boolean onChangeTeam(Team object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 117) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 47) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 115) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 49) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 50) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 51) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 114) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the bits under the lock, so a change arriving during this pass sets
        // fresh bits for another pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String teamYuanduanCount = null;
        java.lang.String teamYaowangCount = null;
        java.lang.String teamZhijieCount = null;
        java.lang.String teamJianjieCount = null;
        java.lang.String teamLubianCount = null;
        java.lang.String teamLianxinCount = null;
        java.lang.String teamLianshouCount = null;
        // Read once into a local so the whole pass works from one Team reference even if setTeam
        // runs meanwhile.
        com.elnolin.lianshang.bean.Team team = mTeam;

        // 0x1ff covers all nine bits; each inner test uses the same mask as its matching setText
        // below, so a getter runs only when its view will be written.
        if ((dirtyFlags & 0x1ffL) != 0) {
                // Example: a notice for property 115 sets 0x8; 0x8 & 0x109 is nonzero so
                // yuanduanCount is read, while every other mask ANDs to zero and those getters are
                // skipped.
                if ((dirtyFlags & 0x109L) != 0) {
                        // With a null Team the local stays null and the text view is set to null.
                        if (team != null) {
                            // read team.yuanduanCount
                            teamYuanduanCount = team.getYuanduanCount();
                        }
                }
                if ((dirtyFlags & 0x181L) != 0) {
                        if (team != null) {
                            // read team.yaowangCount
                            teamYaowangCount = team.getYaowangCount();
                        }
                }
                if ((dirtyFlags & 0x103L) != 0) {
                        if (team != null) {
                            // read team.zhijieCount
                            teamZhijieCount = team.getZhijieCount();
                        }
                }
                if ((dirtyFlags & 0x105L) != 0) {
                        if (team != null) {
                            // read team.jianjieCount
                            teamJianjieCount = team.getJianjieCount();
                        }
                }
                if ((dirtyFlags & 0x141L) != 0) {
                        if (team != null) {
                            // read team.lubianCount
                            teamLubianCount = team.getLubianCount();
                        }
                }
                if ((dirtyFlags & 0x121L) != 0) {
                        if (team != null) {
                            // read team.lianxinCount
                            teamLianxinCount = team.getLianxinCount();
                        }
                }
                if ((dirtyFlags & 0x111L) != 0) {
                        if (team != null) {
                            // read team.lianshouCount
                            teamLianshouCount = team.getLianshouCount();
                        }
                }
        }
        // mboundView2 to mboundView8 take the zhijie, jianjie, yuanduan, lianshou, lianxin, lubian
        // and yaowang counts in that order; each setText runs when its own bit, 0x1 or 0x100 is
        // set.
        if ((dirtyFlags & 0x103L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, teamZhijieCount);
        }
        if ((dirtyFlags & 0x105L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, teamJianjieCount);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, teamYuanduanCount);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, teamLianshouCount);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, teamLianxinCount);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, teamLubianCount);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, teamYaowangCount);
        }
    }
    @NonNull
    public static ActivityTeamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTeamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityTeamBinding)DataBindingUtil.inflate(inflater, com.elnolin.lianshang.R.layout.activity_team, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityTeamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTeamBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes the result through bind, so the tag check below
        // applies.
        return bind(inflater.inflate(com.elnolin.lianshang.R.layout.activity_team, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityTeamBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTeamBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other tag, including null, throws before a
        // binding is built.
        if (!"layout/activity_team_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTeamBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): team
        flag 1 (0x2L): team.zhijieCount
        flag 2 (0x4L): team.jianjieCount
        flag 3 (0x8L): team.yuanduanCount
        flag 4 (0x10L): team.lianshouCount
        flag 5 (0x20L): team.lianxinCount
        flag 6 (0x40L): team.lubianCount
        flag 7 (0x80L): team.yaowangCount
        flag 8 (0x100L): null
    flag mapping end*/
}
