/*
 * Binds one list row to a CollectEntity, keeping references to the row's views and writing the
 * entity's check state, title, pay count, formatted date and page-view count into them. setCollect
 * and the change callbacks from the observed entity set bits in the shared mDirtyFlags mask and
 * then ask for a rebind. executeBindings later takes and clears that mask under the lock and
 * updates only the views whose bits are set. Instances come from the static inflate and bind
 * factories, which check the root view's tag before constructing.
 */
package com.elnolin.lianshang.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.utils.DataBindingMethod;

public class ListItemCollectBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no bound expression are listed here, so mapBindings puts them at
     * slots 6 to 9 of the array the constructor reads; slots 0 to 5 hold the tagged, bound views.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.list_item_collect_img, 6);
        sViewsWithIds.put(R.id.collect_goods_rl, 7);
        sViewsWithIds.put(R.id.list_item_collect_price_tv, 8);
        sViewsWithIds.put(R.id.collect_recommend_rl, 9);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout collectGoodsRl;
    @NonNull
    public final android.widget.RelativeLayout collectRecommendRl;
    @NonNull
    public final android.widget.CheckBox listImgCheckBox;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView listItemCollectImg;
    @NonNull
    public final android.widget.TextView listItemCollectPriceTv;
    @NonNull
    public final android.widget.TextView listItemCollectTimeTv;
    @NonNull
    public final android.widget.TextView listItemShopCartGoodsNameTv;
    // variables
    @Nullable
    private com.elnolin.lianshang.bean.CollectEntity mCollect;
    @NonNull
    private final android.widget.LinearLayout itemLayout;
    @NonNull
    private final android.widget.TextView collectPayCountTv;
    @NonNull
    private final android.widget.TextView collectPageViewTv;

    public ListItemCollectBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed-object slot, the one setCollect registers as local field 0.
        super(bindingComponent, root, 1);
        // The array has 10 slots, indices 0 to 9, covering both the tagged views and the ones
        // listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.collectGoodsRl = (android.widget.RelativeLayout) bindings[7];
        this.collectRecommendRl = (android.widget.RelativeLayout) bindings[9];
        this.listImgCheckBox = (android.widget.CheckBox) bindings[1];
        // Clears the tag that mapBindings used to find this view, so the tag is free again for
        // other uses.
        this.listImgCheckBox.setTag(null);
        this.listItemCollectImg = (com.facebook.drawee.view.SimpleDraweeView) bindings[6];
        this.listItemCollectPriceTv = (android.widget.TextView) bindings[8];
        this.listItemCollectTimeTv = (android.widget.TextView) bindings[4];
        this.listItemCollectTimeTv.setTag(null);
        this.listItemShopCartGoodsNameTv = (android.widget.TextView) bindings[2];
        this.listItemShopCartGoodsNameTv.setTag(null);
        this.itemLayout = (android.widget.LinearLayout) bindings[0];
        this.itemLayout.setTag(null);
        this.collectPayCountTv = (android.widget.TextView) bindings[3];
        this.collectPayCountTv.setTag(null);
        this.collectPageViewTv = (android.widget.TextView) bindings[5];
        this.collectPageViewTv.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Schedules a first pass so every bound view is filled before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 5 (0x20) is part of every mask tested in executeBindings (0x21, 0x23, 0x25,
                // 0x29, 0x31), so this single bit makes all five view updates run; it replaces the
                // mask rather than adding to it.
                mDirtyFlags = 0x20L;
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
        // 15 is the collect variable's id; any other id leaves the binding unchanged and returns
        // false.
        if (15 == variableId) {
            setCollect((com.elnolin.lianshang.bean.CollectEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCollect(@Nullable com.elnolin.lianshang.bean.CollectEntity Collect) {
        // Moves the observer in local slot 0 to the new entity, so its property changes reach
        // onFieldChange.
        updateRegistration(0, Collect);
        this.mCollect = Collect;
        synchronized(this) {
            // Flag 0 is in every mask, so a new entity refreshes all five views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Nullable
    public com.elnolin.lianshang.bean.CollectEntity getCollect() {
        return mCollect;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCollect((com.elnolin.lianshang.bean.CollectEntity) object, fieldId);
        }
        return false;
    }
    /**
     * A fieldId of 0 sets flag 0 and refreshes everything; ids 99, 67, 56 and 66 each set one bit,
     * which the flag table at the end maps to title, payCount, newsDate and pageView. Any other id
     * returns false and schedules nothing.
     */
    private boolean onChangeCollect(com.elnolin.lianshang.bean.CollectEntity Collect, int fieldId) {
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
        else if (fieldId == 67) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 56) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 66) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the mask under the lock means a change that arrives during this
            // pass sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean collectCheck = false;
        java.lang.String collectPageView = null;
        long collectNewsDate = 0;
        com.elnolin.lianshang.bean.CollectEntity collect = mCollect;
        java.lang.String collectTitle = null;
        java.lang.String collectPayCount = null;
        java.lang.String collectPayCountTvAndroidStringPersonToPayCollectPayCount = null;
        java.lang.String dataBindingUtilFormatDateCollectNewsDate = null;

        // 0x3f covers all six flags, so reads are skipped only when nothing is dirty.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Example: after only a title change the mask is 0x2; 0x2 & 0x23 is nonzero, so the
            // title is read, while 0x2 & 0x21 is 0, so the check state is not read.
            if ((dirtyFlags & 0x21L) != 0) {
                    if (collect != null) {
                        // read collect.check
                        collectCheck = collect.isCheck();
                    }
            }
            if ((dirtyFlags & 0x31L) != 0) {
                    if (collect != null) {
                        // read collect.pageView
                        collectPageView = collect.getPageView();
                    }
            }
            if ((dirtyFlags & 0x29L) != 0) {
                    if (collect != null) {
                        // read collect.newsDate
                        collectNewsDate = collect.getNewsDate();
                    }


                    // read DataBindingMethod.formatDate(collect.newsDate)
                    dataBindingUtilFormatDateCollectNewsDate = DataBindingMethod.formatDate(collectNewsDate);
            }
            if ((dirtyFlags & 0x23L) != 0) {
                    if (collect != null) {
                        // read collect.title
                        collectTitle = collect.getTitle();
                    }
            }
            if ((dirtyFlags & 0x25L) != 0) {
                    if (collect != null) {
                        // read collect.payCount
                        collectPayCount = collect.getPayCount();
                    }


                    // read (collect.payCount + @string/person_to_pay)
                    collectPayCountTvAndroidStringPersonToPayCollectPayCount = (collectPayCount)
                        + (collectPayCountTv.getResources().getString(R.string.person_to_pay));
            }
        }
        // Each view write uses the same mask as its read above, so a view is written only when its
        // value was recomputed.
        if ((dirtyFlags & 0x21L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.listImgCheckBox, collectCheck);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.listItemCollectTimeTv, dataBindingUtilFormatDateCollectNewsDate);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.listItemShopCartGoodsNameTv, collectTitle);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.collectPayCountTv, collectPayCountTvAndroidStringPersonToPayCollectPayCount);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.collectPageViewTv, collectPageView);
        }
    }

    @NonNull
    public static ListItemCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Passing the parent lets the inflated row take layout params from it, and it is attached
        // only if attachToRoot is true.
        return (ListItemCollectBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_collect, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemCollectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind, which checks the tag.
        return bind(inflater.inflate(R.layout.list_item_collect, null, false), bindingComponent);
    }
    @NonNull
    public static ListItemCollectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemCollectBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The tag marks a view inflated from list_item_collect; a null or different tag throws
        // before any cast or lookup happens.
        if (!"layout/list_item_collect_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemCollectBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): collect
        flag 1 (0x2L): collect.title
        flag 2 (0x4L): collect.payCount
        flag 3 (0x8L): collect.newsDate
        flag 4 (0x10L): collect.pageView
        flag 5 (0x20L): null
    flag mapping end*/
}
