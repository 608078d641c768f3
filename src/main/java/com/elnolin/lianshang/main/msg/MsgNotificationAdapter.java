/*
 * Binds system notification beans into list rows and tracks the user's selection for deletion.
 * Each bean's check flag holds its own state, while checkCount keeps a running total. Rows are
 * toggled by systemInfoId, select-all and clear-all set every flag and the count together, and a
 * new list resets the count to zero before it is stored. A single toggle reports to
 * onCheckImgChange whether all rows are now selected.
 */
package com.elnolin.lianshang.main.msg;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.CheckBox;

import com.elnolin.lianshang.BR;
import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.MessageBean;
import com.elnolin.lianshang.main.frame.adapter.CommonRecyclerAdapter;
import com.elnolin.lianshang.main.frame.adapter.ViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

class MsgNotificationAdapter extends CommonRecyclerAdapter<MessageBean> {
    /**
     * Must be set before check() runs, since check() calls it without a null test.
     */
    public onCheckImgChange onCheckImgChange;
    private boolean showCheckFlag = false;
    /**
     * Selected-row total, compared with the list size to derive the select-all state.
     */
    private int checkCount;

    MsgNotificationAdapter(Context context, List<MessageBean> list) {
        super(context, list);
    }

    public void setOnCheckImgChange(onCheckImgChange onCheckImgChange) {
        this.onCheckImgChange = onCheckImgChange;
    }

    boolean isShowCheckFlag() {
        return showCheckFlag;
    }

    void setShowCheckFlag(boolean showCheckFlag) {
        this.showCheckFlag = showCheckFlag;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_notification;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ViewDataBinding binding, MessageBean item, int position) {
        binding.setVariable(BR.message, item);
        // Applies the binding now, so a recycled row shows this item's data immediately.
        binding.executePendingBindings();

        CheckBox checkBox = holder.get(R.id.list_img_check_box);
        // Set in both branches because recycled rows may still carry the other mode's checkbox
        // visibility.
        if (showCheckFlag) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }

        SimpleDraweeView sdv_img = holder.get(R.id.sdv_img);
        // The bean's image path sits between a fixed host prefix and a fixed suffix.
        sdv_img.setImageURI("http://images.example" + item.getImageUrl() + "!itemGoods");
    }

    public void check(String systemInfoId) {
        for (int i = 0; i < list.size(); i++) {
            MessageBean item = list.get(i);
            // Every bean with a matching systemInfoId is toggled, so duplicates each move the
            // count by one.
            if (systemInfoId.equals(item.getSystemInfoId())) {
                item.setCheck(!item.isCheck());

                if (item.isCheck()) {
                    checkCount++;
                } else {
                    checkCount--;
                }
            }
        }

        // Example: two rows both checked give checkCount 2, equal to size 2, so true is reported;
        // unchecking one drops the count to 1 and reports false.
        if (checkCount == list.size()) {
            onCheckImgChange.changeStatus(true);
        } else {
            onCheckImgChange.changeStatus(false);
        }
        notifyDataSetChanged();
    }

    public void checkAll() {
        checkCount = list.size();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setCheck(true);
        }
        notifyDataSetChanged();
    }

    public void unCheckAll() {
        checkCount = 0;
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setCheck(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public void updateList(List<MessageBean> list) {
        checkCount = 0;

        super.updateList(list);
    }

    public interface onCheckImgChange {
        void changeStatus(boolean flag);
    }
}
