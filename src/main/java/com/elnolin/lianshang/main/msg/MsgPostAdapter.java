/*
 * Binds MessageBean rows into the express item layout, shows a check box per row only while
 * selection mode is on, and loads each row's image from a fixed host followed by the item's image
 * path. Check state lives on each MessageBean, while checkCount tracks how many are checked so
 * check can tell the listener whether every row is selected.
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

class MsgPostAdapter extends CommonRecyclerAdapter<MessageBean>{

    /**
     * Number of checked rows; checkAll sets it to the list size, unCheckAll and updateList set it
     * to zero, and check moves it by one.
     */
    private int checkCount;
    private boolean showCheckFlag = false;

    public MsgBackMoneyAdapter.onCheckImgChange onCheckImgChange;
    public void setOnCheckImgChange(MsgBackMoneyAdapter.onCheckImgChange onCheckImgChange){
        this.onCheckImgChange = onCheckImgChange;
    }

    MsgPostAdapter(Context context, List<MessageBean> list) {
        super(context, list);
    }

    boolean isShowCheckFlag() {
        return showCheckFlag;
    }

    void setShowCheckFlag(boolean showCheckFlag) {
        this.showCheckFlag = showCheckFlag;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_msg_express;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ViewDataBinding binding, MessageBean item, int position) {

        binding.setVariable(BR.message,item);
        binding.executePendingBindings();

        CheckBox checkBox = holder.get(R.id.list_img_check_box);
        if (showCheckFlag) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        SimpleDraweeView sdv_img = holder.get(R.id.sdv_img);
        sdv_img.setImageURI("http://cdn.shop.example" + item.getImageUrl() + "!itemGoods");
    }

    /**
     * Toggles every row whose id matches and adjusts checkCount to suit. With 5 rows and 4
     * checked, checking the fifth makes checkCount 5 and reports true. The listener is called
     * without a null check, so it must be set before this runs.
     */
    public void check(Long id) {
        for(int i = 0; i < list.size(); i ++){
            MessageBean item = list.get(i);
            if (id.equals(item.getId())) {
                item.setCheck(!item.isCheck());
                if(item.isCheck()){
                    checkCount++;
                }else{
                    checkCount--;
                }
            }
        }

        if (checkCount == list.size()) {
            onCheckImgChange.changeStatus(true);
        } else {
            onCheckImgChange.changeStatus(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Does not call the check listener; the select-all box that triggers this already shows the
     * new state.
     */
    public void checkAll(){
        checkCount = list.size();
        for(int i = 0; i < list.size(); i ++){
            MessageBean item = list.get(i);
            item.setCheck(true);
        }
        notifyDataSetChanged();
    }

    public void unCheckAll(){
        checkCount = 0;
        for(int i = 0; i < list.size(); i ++){
            MessageBean item = list.get(i);
            item.setCheck(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public void updateList(List<MessageBean> list) {
        checkCount = 0;
        super.updateList(list);
    }

    public interface onCheckImgChange{
        void changeStatus(boolean checkFlag);
    }
}
