package com.elnolin.lianshang.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.GoodsEntity;

/**
 * Binds one GoodsEntity to the item_goods layout. Name, introduce and sell count are written into
 * text views; the image, price and cart views are only exposed as fields.
 */
public class ItemGoodsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views found by id take binding slots 4 to 6. Slots 0 to 3 are the root and the three
        // bound text views, which are located through their layout tags.
        sViewsWithIds.put(R.id.sdv_img, 4);
        sViewsWithIds.put(R.id.tv_price, 5);
        sViewsWithIds.put(R.id.iv_add_cart, 6);
    }
    // views
    @NonNull
    public final android.widget.ImageView ivAddCart;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView sdvImg;
    @NonNull
    public final android.widget.TextView tvIntroduce;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvPayCount;
    @NonNull
    public final android.widget.TextView tvPrice;
    // variables
    @Nullable
    private GoodsEntity mGoods;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemGoodsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable slots. setGoods registers the goods object in slot 0,
        // the only slot onFieldChange handles.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.ivAddCart = (android.widget.ImageView) bindings[6];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Tags used to locate bound views are cleared once the views are mapped; views located by
        // id keep their tags.
        this.mboundView0.setTag(null);
        this.sdvImg = (com.facebook.drawee.view.SimpleDraweeView) bindings[4];
        this.tvIntroduce = (android.widget.TextView) bindings[2];
        this.tvIntroduce.setTag(null);
        this.tvName = (android.widget.TextView) bindings[1];
        this.tvName.setTag(null);
        this.tvPayCount = (android.widget.TextView) bindings[3];
        this.tvPayCount.setTag(null);
        this.tvPrice = (android.widget.TextView) bindings[5];
        setRootTag(root);
        // Forces a first full bind, so hasPendingBindings reports true until executeBindings has
        // run once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so earlier bits are dropped. Nothing is lost,
                // because 0x4 is in every mask executeBindings tests.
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
        // 36 is the id this binding uses for goods; any other id returns false and changes
        // nothing. A value for 36 that is not a GoodsEntity throws ClassCastException, while null
        // is accepted.
        if (36 == variableId) {
            setGoods((GoodsEntity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setGoods(@Nullable GoodsEntity Goods) {
        // Slot 0 must match the case in onFieldChange. Re-registering moves change listening to
        // the newly set object.
        updateRegistration(0, Goods);
        this.mGoods = Goods;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Nullable
    public GoodsEntity getGoods() {
        return mGoods;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeGoods((GoodsEntity) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGoods(GoodsEntity Goods, int fieldId) {
        // Field id 0 means the whole object changed and refreshes every goods view; 55 refreshes
        // only the name. Any other field id returns false and sets no flag. Introduce or
        // sell-count changes reported on their own therefore stay unshown until one of these fires
        // or setGoods is called again.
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
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock. A change that arrives while views are
        // being written sets fresh bits and schedules another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String goodsName = null;
        java.lang.String goodsIntroduce = null;
        int goodsSellCount = 0;
        java.lang.String tvPayCountAndroidStringPayCount = null;
        java.lang.String tvPayCountAndroidStringPayCountGoodsSellCount = null;
        com.elnolin.lianshang.bean.GoodsEntity goods = mGoods;

        if ((dirtyFlags & 0x7L) != 0) {

            // Introduce and pay count depend only on 0x1 or 0x4. A change that sets only 0x2
            // (field 55) skips this block and leaves those views as they are.
            if ((dirtyFlags & 0x5L) != 0) {

                if (goods != null) {
                    // read goods.introduce
                    goodsIntroduce = goods.getIntroduce();
                    // read goods.sellCount
                    goodsSellCount = goods.getSellCount();
                }

                // With null goods, sellCount stays 0, so the view still shows a count. For
                // example, sellCount 12 gives "12" followed directly by the pay_count text, with
                // no separator added here.
                tvPayCountAndroidStringPayCount = this.tvPayCount.getResources().getString(R.string.pay_count);
                tvPayCountAndroidStringPayCountGoodsSellCount = goodsSellCount
                + tvPayCountAndroidStringPayCount;
            }

                if (goods != null) {
                    // read goods.name
                    goodsName = goods.getName();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvIntroduce, goodsIntroduce);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPayCount, tvPayCountAndroidStringPayCountGoodsSellCount);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, goodsName);
        }
    }
    /* flag mapping
        flag 0 (0x1L): goods
        flag 1 (0x2L): goods field 55 (rebinds tvName only)
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
    /**
     * Inflates the layout binding from layout inflater.
     * @param inflater The LayoutInflater used to inflate the View.
     * @return The Binding object representing the layout.
     * @throws `NullPointerException` if the inflater is null
     */
    @NonNull
    public static com.elnolin.lianshang.databinding.ItemGoodsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the layout binding from layout inflater.
     * @param inflater The LayoutInflater used to inflate the View.
     * @param bindingComponent The DataBindingComponent to use.
     * @return The Binding object representing the layout.
     * @throws `NullPointerException` if the inflater is null
     */
    @NonNull
    public static com.elnolin.lianshang.databinding.ItemGoodsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflating without a parent means the layout's root layout params are not applied. bind
        // then checks the root tag.
        return bind(inflater.inflate(R.layout.item_goods, null, false), bindingComponent);
    }
    /**
     * Inflates the layout binding from layout inflater.
     * @param inflater The LayoutInflater used to inflate the View.
     * @param root An optional parent view to be the parent of the generated hierarchy or to be attached to by the AttachToRoot parameter.
     * @param attachToRoot A boolean value determining whether the view hierarchy should be attached to the parent view specified by <code>root</code>.
     * @return The Binding object representing the layout.
     * @throws `NullPointerException` if the inflater is null
     */
    @NonNull
    public static com.elnolin.lianshang.databinding.ItemGoodsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the layout binding from layout inflater.
     * @param inflater The LayoutInflater used to inflate the View.
     * @param root An optional parent view to be the parent of the generated hierarchy or to be attached to by the AttachToRoot parameter.
     * @param attachToRoot A boolean value determining whether the view hierarchy should be attached to the parent view specified by `root`.
     * @param bindingComponent The DataBindingComponent to use.
     * @return The Binding object representing the layout.
     * @throws `NullPointerException` if the inflater is null
     */
    @NonNull
    public static com.elnolin.lianshang.databinding.ItemGoodsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemGoodsBinding>inflate(inflater, R.layout.item_goods, root, attachToRoot, bindingComponent);
    }
    /**
     * Binds the viewgroup.
     * @param view The view which contains the viewgroup.
     * @return The Binding object representing the viewgroup.
     * @throws `RuntimeException` if the view's tag doesn't belong to this layout
     */
    @NonNull
    public static com.elnolin.lianshang.databinding.ItemGoodsBinding bind (@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds the viewgroup.
     * @param view The view which contains the viewgroup.
     * @param bindingComponent The DataBindingComponent to use.
     * @return The Binding object representing the viewgroup.
     * @throws `RuntimeException` if the view's tag doesn't belong to this layout
     */
    @NonNull
    public static com.elnolin.lianshang.databinding.ItemGoodsBinding bind (@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag for variant 0 of item_goods. A view from any other layout
        // fails here, before any binding is created.
        if (!"layout/item_goods_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.elnolin.lianshang.databinding.ItemGoodsBinding(bindingComponent, view);
    }
}
