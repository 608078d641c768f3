/*
 * Keeps the item_rank views in step with one GoodsEntity through a bit mask of pending changes.
 * setGoods, property notifications from the registered goods (routed through onFieldChange) and
 * invalidateAll each set a bit in mDirtyFlags and ask for a rebind. executeBindings later takes
 * and clears the mask under the lock, and writes only the text views that the set bits call for.
 * The static inflate and bind methods build the binding from a view tree and refuse one whose root
 * lacks the item_rank tag.
 */
package com.elnolin.lianshang.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.GoodsEntity;

/**
 * Binds one GoodsEntity to the item_rank layout. Name and sell count are written into text views;
 * the image, rank numbers, price and cart icon are only exposed as fields, RankAdapter fills them.
 */
public class ItemRankBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views found by id take binding slots 3 to 7. Slots 0 to 2 are the root and the two
        // bound text views, which are located through their layout tags.
        sViewsWithIds.put(R.id.sdv_img, 3);
        sViewsWithIds.put(R.id.tv_top_num, 4);
        sViewsWithIds.put(R.id.tv_num, 5);
        sViewsWithIds.put(R.id.tv_price_real, 6);
        sViewsWithIds.put(R.id.iv_add_cart, 7);
    }
    // views
    @NonNull
    public final android.widget.ImageView ivAddCart;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView sdvImg;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvNum;
    @NonNull
    public final android.widget.TextView tvPayCount;
    @NonNull
    public final android.widget.TextView tvPriceReal;
    @NonNull
    public final android.widget.TextView tvTopNum;
    // variables
    @Nullable
    private GoodsEntity mGoods;

    /**
     * Every read and write of the mask happens inside synchronized(this). The all-ones start value
     * is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemRankBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot: setGoods registers the goods object in slot 0.
        super(bindingComponent, root, 1);
        // Fills an array of 8 in which each located view sits at its slot, so the casts below must
        // match the layout's view types at those indexes.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.ivAddCart = (android.widget.ImageView) bindings[7];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root and the two bound text views were located by their layout tags, which are
        // cleared once found; the views found by id keep their tags.
        this.mboundView0.setTag(null);
        this.sdvImg = (com.facebook.drawee.view.SimpleDraweeView) bindings[3];
        this.tvName = (android.widget.TextView) bindings[1];
        this.tvName.setTag(null);
        this.tvNum = (android.widget.TextView) bindings[5];
        this.tvPayCount = (android.widget.TextView) bindings[2];
        this.tvPayCount.setTag(null);
        this.tvPriceReal = (android.widget.TextView) bindings[6];
        this.tvTopNum = (android.widget.TextView) bindings[4];
        // Stores this binding on the root view so that a later lookup for that view returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is in every mask executeBindings tests.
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
        // 36 is the goods id; any other id returns false and changes nothing.
        if (36 == variableId) {
            setGoods((GoodsEntity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setGoods(@Nullable GoodsEntity Goods) {
        // Moves the slot-0 listener to the new goods, so changes on a previously set goods no
        // longer reach onFieldChange; null leaves the slot empty.
        updateRegistration(0, Goods);
        this.mGoods = Goods;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        // Only schedules the bind. Several setter calls before it runs are folded into one
        // executeBindings pass through the shared flags.
        super.requestRebind();
    }
    @Nullable
    public GoodsEntity getGoods() {
        return mGoods;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration. A true result marks the
        // binding for a rebind; false ignores the change.
        switch (localFieldId) {
            case 0 :
                return onChangeGoods((GoodsEntity) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGoods(GoodsEntity Goods, int fieldId) {
        // Field id 0 refreshes every goods view; 55 (name) refreshes only the name. Sell count is
        // not bindable, so it follows only a whole-object change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 55) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are taken and zeroed in one locked step. A change flagged while the views are
        // being written then lands in the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String goodsName = null;
        int goodsSellCount = 0;
        java.lang.String tvPayCountAndroidStringPayCount = null;
        java.lang.String tvPayCountAndroidStringPayCountGoodsSellCount = null;
        com.elnolin.lianshang.bean.GoodsEntity goods = mGoods;

        // Example: a name-only change leaves 0x2, which passes 0x7 but not 0x5, so only the name
        // is read and only tvName is written. A mask of 0x1 or 0x4 rewrites both texts.
        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x5L) != 0) {

                // With no goods, sellCount stays 0, so tvPayCount shows 0 followed by the
                // pay_count text, while tvName is set to null.
                if (goods != null) {
                    // read goods.sellCount
                    goodsSellCount = goods.getSellCount();
                }

                // sellCount 12 gives "12" followed directly by the pay_count text.
                tvPayCountAndroidStringPayCount = this.tvPayCount.getResources().getString(R.string.pay_count);
                tvPayCountAndroidStringPayCountGoodsSellCount = goodsSellCount
                + tvPayCountAndroidStringPayCount;
            }

                if (goods != null) {
                    // read goods.name
                    goodsName = goods.getName();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, goodsName);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPayCount, tvPayCountAndroidStringPayCountGoodsSellCount);
        }
    }
    /* flag mapping
        flag 0 (0x1L): goods
        flag 1 (0x2L): goods field 55 (rebinds tvName only)
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
    @NonNull
    public static com.elnolin.lianshang.databinding.ItemRankBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.elnolin.lianshang.databinding.ItemRankBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout parameters from the layout file are not
        // applied.
        return bind(inflater.inflate(R.layout.item_rank, null, false), bindingComponent);
    }
    @NonNull
    public static com.elnolin.lianshang.databinding.ItemRankBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.elnolin.lianshang.databinding.ItemRankBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemRankBinding>inflate(inflater, R.layout.item_rank, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static com.elnolin.lianshang.databinding.ItemRankBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.elnolin.lianshang.databinding.ItemRankBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a view inflated from item_rank carries this root tag. Any other view throws rather
        // than being cast into the wrong fields.
        if (!"layout/item_rank_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.elnolin.lianshang.databinding.ItemRankBinding(bindingComponent, view);
    }
}
