/*
 * Binds one recommendation row layout to a RecommendEntity, writing its title, formatted creation
 * date and page-view text into three text views. The constructor maps the view tree into fields.
 * setRecGoods stores the entity and listens to it, and executeBindings writes all three texts
 * together whenever anything is stale. Dirty state is a bit set shared under the instance lock.
 * The image view is public for callers to fill.
 */
package com.elnolin.lianshang.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnolin.lianshang.R;

public class ListItemRecommendBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the image is found by id, at slot 4. Slots 0 to 3 hold the root and the three text
        // views that are bound by expression.
        sViewsWithIds.put(R.id.list_item_recommend_img, 4);
    }

    // views
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView listItemRecommendImg;
    @NonNull
    private final android.widget.LinearLayout recommendRootLayout;
    // variables
    @Nullable
    private com.elnolin.lianshang.bean.RecommendEntity mRecGoods;
    @NonNull
    private final android.widget.TextView recommendTitleTv;
    @NonNull
    private final android.widget.TextView recommendDateTv;
    @NonNull
    private final android.widget.TextView recommendPageViewTv;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it. The bits are:
     * 0x1 for a replaced entity or a change on field 0, and 0x2 for a full invalidation.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemRecommendBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // The array size of 5 covers slots 0 to 4, and the 1 passed to super is the single
        // observed slot for the entity.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.listItemRecommendImg = (com.facebook.drawee.view.SimpleDraweeView) bindings[4];
        this.recommendRootLayout = (android.widget.LinearLayout) bindings[0];
        this.recommendRootLayout.setTag(null);
        this.recommendTitleTv = (android.widget.TextView) bindings[1];
        this.recommendTitleTv.setTag(null);
        this.recommendDateTv = (android.widget.TextView) bindings[2];
        this.recommendDateTv.setTag(null);
        this.recommendPageViewTv = (android.widget.TextView) bindings[3];
        this.recommendPageViewTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 falls inside the 0x3 mask, so every text is rebuilt on the first pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 80 is accepted, and other ids return false. If the value passed with id
        // 80 is not a RecommendEntity, the cast throws a ClassCastException.
        if (80 == variableId) {
            setRecGoods((com.elnolin.lianshang.bean.RecommendEntity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setRecGoods(@Nullable com.elnolin.lianshang.bean.RecommendEntity RecGoods) {
        // Moves observer slot 0 onto the new entity, so its change notices arrive as localFieldId
        // 0.
        updateRegistration(0, RecGoods);
        this.mRecGoods = RecGoods;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding object itself, then schedules executeBindings.
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Nullable
    public com.elnolin.lianshang.bean.RecommendEntity getRecGoods() {
        return mRecGoods;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeRecGoods((com.elnolin.lianshang.bean.RecommendEntity) object, fieldId);
        }
        return false;
    }

    private boolean onChangeRecGoods(com.elnolin.lianshang.bean.RecommendEntity RecGoods, int fieldId) {
        // Only field id 0 is handled. A notice about a single property returns false and sets no
        // bit, so the row keeps its old texts until a field-0 notice arrives or setRecGoods is
        // called again.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the bits in one locked step, so a change that arrives while binding
        // runs asks for another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String recGoodsTitle = null;
        java.lang.String recGoodsPageView = null;
        com.elnolin.lianshang.bean.RecommendEntity recGoods = mRecGoods;
        java.lang.String recGoodsCreatedAtFormatDateRecGoodsCreatedAtRecGoodsCreatedAt = null;
        long recGoodsCreatedAtLong = 0;

        // 0x3 covers both bits, so the three texts are always recomputed together.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null entity leaves the title and page view null and passes a timestamp of 0 to
                // formatDate.
                if (recGoods != null) {
                    // read recGoods.title
                    recGoodsTitle = recGoods.getTitle();
                    // read recGoods.pageView
                    recGoodsPageView = recGoods.getPageView();
                    // read recGoods.createdAt
                    recGoodsCreatedAtLong = recGoods.getCreatedAt();
                }


                // read DataBindingMethod.formatDate(recGoods.createdAt)
                recGoodsCreatedAtFormatDateRecGoodsCreatedAtRecGoodsCreatedAt = com.elnolin.lianshang.utils.DataBindingMethod.formatDate(recGoodsCreatedAtLong);
        }
        // Writes all three texts on every pass that has any bit set, because no field has its own
        // bit.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.recommendTitleTv, recGoodsTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.recommendDateTv, recGoodsCreatedAtFormatDateRecGoodsCreatedAtRecGoodsCreatedAt);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.recommendPageViewTv, recGoodsPageView);
        }
    }

    @NonNull
    public static ListItemRecommendBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemRecommendBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ListItemRecommendBinding)android.databinding.DataBindingUtil.<ListItemRecommendBinding>inflate(inflater, com.elnolin.lianshang.R.layout.list_item_recommend, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListItemRecommendBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemRecommendBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and goes through bind, so the layout tag check still applies.
        return bind(inflater.inflate(com.elnolin.lianshang.R.layout.list_item_recommend, null, false), bindingComponent);
    }

    @NonNull
    public static ListItemRecommendBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemRecommendBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root view's tag must equal this layout's marker. Any other tag, including none,
        // throws a RuntimeException.
        if (!"layout/list_item_recommend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemRecommendBinding(bindingComponent, view);
    }
}
