/*
 * Drives a notification-row layout from a MessageBean, filling in its title, message text,
 * formatted creation time and check-box state. Instances come from the static inflate and bind
 * methods. The constructor maps six views and schedules a full first bind. Setting the bean flips
 * a dirty bit and requests a rebind. executeBindings then reads and clears the bits while holding
 * the instance lock and copies the bean's values into the views. mDirtyFlags is the single piece
 * of shared state, and each read or write of it happens inside synchronized(this).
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
 * The check box, image and text views are public final fields, while the row's root layout is kept
 * private.
 */
public class ItemNotificationBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The image is the only view mapped by resource id, into slot 5 of the six slots
        // mapBindings fills.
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
     * No bean is set until setMessage runs, and a null bean binds default values.
     */
    @Nullable
    private MessageBean mMessage;

    public ItemNotificationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 holds the root RelativeLayout, slots 1 to 4 hold the tagged check box and texts,
        // and slot 5 holds the image. Each cast below relies on that order.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.listImgCheckBox = (CheckBox) bindings[1];
        // Tags are removed after mapping. The image view is left alone because it was found by id.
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
        // Runs after every view field is assigned, because the pass it schedules writes into those
        // fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets just bit 0x2, the rebind-everything flag. Losing a pending 0x1 is harmless,
                // since executeBindings tests both bits with one mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag word counts, including the all-ones value before the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // setMessage is reached only through id 52. Any other id gives false, and a wrong object
        // type under id 52 fails the cast.
        if (52 == variableId) {
            setMessage((MessageBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(@Nullable MessageBean Message) {
        // The bean is written before the bit, so any pass that sees 0x1 also sees this bean.
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners for property 52 are notified, and then the view refresh is scheduled.
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    @Nullable
    public MessageBean getMessage() {
        return mMessage;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observed fields were registered in the constructor, so this never requests a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and zeroing the flags under the lock lets a concurrent setMessage set a
            // new bit and trigger another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String messageMsgTitle = null;
        long messageCreatedAt = 0;
        boolean messageCheck = false;
        java.lang.String messageMsg = null;
        java.lang.String methodFormatDateMessageCreatedAt = null;
        com.elnolin.lianshang.bean.MessageBean message = mMessage;

        // Example: flags of 0x1, 0x2 or 0x3 all pass, and each leads to reading every bean value
        // again.
        if ((dirtyFlags & 0x3L) != 0) {



                // When the bean is null, the texts stay null, the box stays unchecked and
                // createdAt stays 0.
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
        // The check box and three text views are refreshed together. sdvImg gets no value here.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.listImgCheckBox, messageCheck);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMsg, messageMsg);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMsgTitle, messageMsgTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, methodFormatDateMessageCreatedAt);
        }
    }

    @NonNull
    public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the notification row and attaches it to root only if
        // attachToRoot is set.
        return DataBindingUtil.<ItemNotificationBinding>inflate(inflater, R.layout.item_notification, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The row is inflated without a parent and then passed through bind's tag check.
        return bind(inflater.inflate(R.layout.item_notification, null, false), bindingComponent);
    }

    @NonNull
    public static ItemNotificationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemNotificationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Anything but the exact layout tag, including a null tag, throws a RuntimeException that
        // reports the tag it saw.
        if (!"layout/item_notification_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // A matching tag means the view tree has the six-slot structure that the constructor
        // expects.
        return new ItemNotificationBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): null
    flag mapping end*/
}
