/*
 * Binds message beans into rebate-style list rows and tracks which rows the user has selected.
 * Each bean's check flag holds its own selection, and checkCount keeps a running total. Single
 * toggles, select-all and clear-all adjust that total, and loading a new list resets it to zero.
 * After a single toggle the adapter tells its onCheckImgChange listener whether every row is now
 * selected, and each change ends with notifyDataSetChanged so the rows rebind.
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
import com.elnolin.lianshang.utils.LogUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

class MsgBackMoneyAdapter extends CommonRecyclerAdapter<MessageBean> {
    /**
     * Must be set before check() runs, since check() calls it without a null test.
     */
    public onCheckImgChange onCheckImgChange;
    private boolean showCheckFlag = false;
    /**
     * Number of beans whose check flag is set; it is compared with the list size to decide the
     * select-all state.
     */
    private int checkCount;

    MsgBackMoneyAdapter(Context context, List<MessageBean> list) {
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
        return R.layout.item_msg_rebate;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ViewDataBinding binding, MessageBean item, int position) {
        binding.setVariable(BR.message, item);
        // Applies the binding now rather than on the next frame, so a recycled row never briefly
        // shows the previous item's data.
        binding.executePendingBindings();

        CheckBox checkBox = holder.get(R.id.list_img_check_box);
        // Both branches set visibility because rows are recycled and may still carry the other
        // mode's checkbox state.
        if (showCheckFlag) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }

        SimpleDraweeView sdv_img = holder.get(R.id.sdv_img);
        LogUtil.i("=====", "http://images.example" + item.getImageUrl());
        sdv_img.setImageURI("http://images.example" + item.getImageUrl());
    }

    public void check(Long id) {
        // Every bean whose id matches is toggled, so duplicate ids each move the count by one.
        for (int i = 0; i < list.size(); i++) {
            MessageBean item = list.get(i);
            if (id.equals(item.getId())) {
                item.setCheck(!item.isCheck());

                if (item.isCheck()) {
                    checkCount++;
                } else {
                    checkCount--;
                }
            }
        }

        // Example: with three rows and two selected, toggling the third makes checkCount 3, equal
        // to the size 3, so the listener receives true.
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
