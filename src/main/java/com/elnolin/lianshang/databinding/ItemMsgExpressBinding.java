/*
 * Binds one list-row layout to a MessageBean by copying the bean's title, message text, formatted
 * creation time, check state and an express-code line into the row's views. The static inflate and
 * bind methods create an instance. The constructor collects the views and marks everything dirty,
 * so the first pass fills every view. setMessage, or setVariable with id 52, stores the bean and
 * sets a dirty bit. executeBindings later takes and clears the bits under the instance lock and
 * writes the values out. mDirtyFlags is the only state the setters and the binding pass share, and
 * it is always read or written inside synchronized(this).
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
 * The views are public final fields so callers can reach them directly, while the row root stays
 * private because only the binding pass needs it.
 */
public class ItemMsgExpressBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The table maps the image view's resource id to slot 6 of the seven-slot array that
        // mapBindings fills. sdvImg is therefore found by its id rather than by a binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sdv_img, 6);
    }
    @NonNull
    public final CheckBox listImgCheckBox;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final SimpleDraweeView sdvImg;
    @NonNull
    public final TextView tvExpressNum;
    @NonNull
    public final TextView tvMsg;
    @NonNull
    public final TextView tvMsgTitle;
    @NonNull
    public final TextView tvTime;
    /**
     * Stays null until setMessage runs, and null is accepted; a null bean binds default values
     * instead of failing.
     */
    @Nullable
    private MessageBean mMessage;

    public ItemMsgExpressBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the view tree once and fills seven slots: slot 0 is the root
        // RelativeLayout, slots 1 to 5 are the tagged views, and slot 6 is the image view found by
        // id. The casts below must match those slots, or the constructor throws
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.listImgCheckBox = (CheckBox) bindings[1];
        // Each tag is cleared once its view has been mapped. sdvImg is skipped because it was
        // located by id, not by tag.
        this.listImgCheckBox.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sdvImg = (SimpleDraweeView) bindings[6];
        this.tvExpressNum = (TextView) bindings[5];
        this.tvExpressNum.setTag(null);
        this.tvMsg = (TextView) bindings[4];
        this.tvMsg.setTag(null);
        this.tvMsgTitle = (TextView) bindings[2];
        this.tvMsgTitle.setTag(null);
        this.tvTime = (TextView) bindings[3];
        this.tvTime.setTag(null);
        // Records this binding on the root view so that it can be found from that view later.
        setRootTag(root);
        // Runs last, after every view field is assigned, because the rebind it schedules writes
        // into those views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with bit 0x2 alone, meaning rebind everything.
                // A pending 0x1 bit is dropped, but the 0x3 mask in executeBindings treats both
                // bits the same, so nothing is lost.
                mDirtyFlags = 0x2L;
        }
        // Asks the base class to run executeBindings later instead of binding inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True for any set bit, including the all-ones initial value and bits set after the
            // last pass cleared them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 52 is accepted. Any other id returns false so the caller knows the variable does
        // not belong to this layout. An object that is not a MessageBean passed with id 52 fails
        // the cast with ClassCastException.
        if (52 == variableId) {
            setMessage((MessageBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(@Nullable MessageBean Message) {
        // The field is written before the dirty bit is set, so any pass that sees the bit also
        // reads the new bean.
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding are told about property 52 first, and then the view update is
        // scheduled.
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    @Nullable
    public MessageBean getMessage() {
        return mMessage;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registered zero observed fields, so no field change can trigger a rebind
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are snapshotted and cleared under the lock. A setMessage that arrives during
            // the pass sets a fresh bit and schedules another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String messageMsgTitle = null;
        java.lang.String messageExpressCode = null;
        long messageCreatedAt = 0;
        boolean messageCheck = false;
        java.lang.String messageMsg = null;
        java.lang.String methodFormatDateMessageCreatedAt = null;
        com.elnolin.lianshang.bean.MessageBean message = mMessage;
        java.lang.String tvExpressNumAndroidStringExpressCodeMessageExpressCode = null;

        // Example: after the constructor the flags are 0x2, and after setMessage they are 0x1.
        // Both pass the 0x3 test, and either way every value is re-read, because the layout has a
        // single variable.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean the locals keep their defaults: null texts, check false and
                // createdAt 0. The express line is then the string resource followed by the text
                // "null", because Java string concatenation turns a null reference into that word.
                if (message != null) {
                    // read message.msgTitle
                    messageMsgTitle = message.getMsgTitle();
                    // read message.expressCode
                    messageExpressCode = message.getExpressCode();
                    // read message.createdAt
                    messageCreatedAt = message.getCreatedAt();
                    // read message.check
                    messageCheck = message.isCheck();
                    // read message.msg
                    messageMsg = message.getMsg();
                }


                // read @{@string/express_code}
                tvExpressNumAndroidStringExpressCodeMessageExpressCode = tvExpressNum.getResources().getString(R.string.express_code) + messageExpressCode;
                // read com.elnolin.lianshang.utils.DataBindingMethod.formatDate(message.createdAt)
                methodFormatDateMessageCreatedAt = com.elnolin.lianshang.utils.DataBindingMethod.formatDate(messageCreatedAt);
        }
        // All five views are written together: four texts and the check box. sdvImg is never set
        // by this pass.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.listImgCheckBox, messageCheck);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvExpressNum, tvExpressNumAndroidStringExpressCodeMessageExpressCode);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMsg, messageMsg);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMsgTitle, messageMsgTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, methodFormatDateMessageCreatedAt);
        }
    }

    @NonNull
    public static ItemMsgExpressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the process-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMsgExpressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the row layout under the given parent, attaches it only when
        // attachToRoot is true, and returns this binding type.
        return DataBindingUtil.<ItemMsgExpressBinding>inflate(inflater, R.layout.item_msg_express, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemMsgExpressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMsgExpressBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then sends the detached view through bind so
        // the tag check still applies.
        return bind(inflater.inflate(R.layout.item_msg_express, null, false), bindingComponent);
    }

    @NonNull
    public static ItemMsgExpressBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMsgExpressBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must carry the layout tag exactly. Calling equals on the literal means a view
        // with a null tag throws the RuntimeException below instead of a NullPointerException.
        if (!"layout/item_msg_express_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The tag matched, so the view tree has the slot layout that the constructor expects.
        return new ItemMsgExpressBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): null
    flag mapping end*/
}
