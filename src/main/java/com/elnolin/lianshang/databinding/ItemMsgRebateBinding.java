/*
 * Connects a message-row layout to a MessageBean, showing the bean's title, message text,
 * formatted creation time and check state. The static inflate and bind factories build the
 * binding. The constructor gathers the six mapped views and requests a full first bind. setMessage
 * records the bean and flags it dirty. executeBindings then consumes the flags under the instance
 * lock and pushes all four values into the views. The dirty-flag word is the only shared mutable
 * state, and every access to it is synchronized on the instance.
 */
package com.elnolin.lianshang.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.MessageBean;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The row root is private, while the remaining views are exposed as public final fields for
 * callers.
 */
public class ItemMsgRebateBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the image view is resolved by resource id. It fills slot 5 of the six-slot array,
        // and every other slot comes from a binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sdv_img, 5);
    }
    @NonNull
    public final CheckBox listImgCheckBox;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final SimpleDraweeView sdvImg;
    @NonNull
    public final TextView tvMsg;
    @NonNull
    public final TextView tvMsgTitle;
    @NonNull
    public final TextView tvTime;
    /**
     * Null until setMessage; a null bean is allowed and yields default texts.
     */
    @Nullable
    private MessageBean mMessage;

    public ItemMsgRebateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One tree walk fills six slots: 0 is the root, 1 to 4 are the tagged check box and texts,
        // and 5 is the image. The casts depend on this slot order matching the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.listImgCheckBox = (CheckBox) bindings[1];
        // Binding tags are cleared after mapping. The image keeps its tag because it was matched
        // by id.
        this.listImgCheckBox.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sdvImg = (SimpleDraweeView) bindings[5];
        this.tvMsg = (TextView) bindings[4];
        this.tvMsg.setTag(null);
        this.tvMsgTitle = (TextView) bindings[2];
        this.tvMsgTitle.setTag(null);
        this.tvTime = (TextView) bindings[3];
        this.tvTime.setTag(null);
        setRootTag(root);
        // Called only after all view fields are set, since the scheduled pass writes into them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means rebind everything. Overwriting rather than OR-ing is harmless,
                // because both bits fall under the same 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Also true before the first pass, when the flags still hold all ones.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 52 is handled, and it is routed to setMessage. Other ids report false. A
        // non-MessageBean value under id 52 fails the cast.
        if (52 == variableId) {
            setMessage((MessageBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(@Nullable MessageBean Message) {
        // The bean is stored before the bit is set, so a pass that observes the bit reads this
        // bean.
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property-change listeners hear about id 52 before the rebind is scheduled.
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    @Nullable
    public MessageBean getMessage() {
        return mMessage;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means a setMessage that lands mid-pass
            // schedules a further pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String messageMsgTitle = null;
        long messageCreatedAt = 0;
        boolean messageCheck = false;
        java.lang.String messageMsg = null;
        java.lang.String methodFormatDateMessageCreatedAt = null;
        com.elnolin.lianshang.bean.MessageBean message = mMessage;

        // The flags pass this test for either bit, so 0x1 from setMessage and 0x2 from
        // invalidateAll both give a full re-read.
        if ((dirtyFlags & 0x3L) != 0) {



                // If the bean is null, the views get null texts, an unchecked box, and whatever
                // formatDate returns for 0.
                if (message != null) {
                    // read message.msgTitle
                    messageMsgTitle = message.getMsgTitle();
                    // read message.createdAt
                    messageCreatedAt = message.getCreatedAt();
                    // read message.check
                    messageCheck = message.isCheck();
                    // read message.msg
                    messageMsg = message.getMsg();
                }


                // read com.elnolin.lianshang.utils.DataBindingMethod.formatDate(message.createdAt)
                methodFormatDateMessageCreatedAt = com.elnolin.lianshang.utils.DataBindingMethod.formatDate(messageCreatedAt);
        }
        // Four views are written: the check box and three texts. sdvImg is untouched by the pass.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.listImgCheckBox, messageCheck);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMsg, messageMsg);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMsgTitle, messageMsgTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, methodFormatDateMessageCreatedAt);
        }
    }

    @NonNull
    public static ItemMsgRebateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default binding component and delegates.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMsgRebateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the rebate row and attaches it to root only when attachToRoot
        // is true.
        return DataBindingUtil.<ItemMsgRebateBinding>inflate(inflater, R.layout.item_msg_rebate, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemMsgRebateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMsgRebateBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated detached and then validated by bind.
        return bind(inflater.inflate(R.layout.item_msg_rebate, null, false), bindingComponent);
    }

    @NonNull
    public static ItemMsgRebateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMsgRebateBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without the exact layout tag, including one with a null tag, is rejected with a
        // RuntimeException naming the tag it found.
        if (!"layout/item_msg_rebate_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The tag guarantees that the view tree matches the six-slot layout the constructor casts
        // against.
        return new ItemMsgRebateBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): null
    flag mapping end*/
}
