/*
 * Binds collection entries to list rows and tracks which of them the user has checked. Each row
 * binds the entity through data binding, loads its image from a fixed host, formats its price and
 * shows either the goods layout or the article layout by type. Check mode only toggles checkbox
 * visibility. check, checkAll and unCheckAll flip each entity's check field and keep checkCount up
 * to date, and check compares that count with the list size to tell the activity whether
 * everything is selected.
 */
package com.elnolin.lianshang.main.collect;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.lianshang.BR;
import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.CollectEntity;
import com.elnolin.lianshang.main.frame.adapter.CommonRecyclerAdapter;
import com.elnolin.lianshang.main.frame.adapter.ViewHolder;
import com.elnolin.lianshang.utils.UIUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

class CollectAdapter extends CommonRecyclerAdapter<CollectEntity> {

    private boolean showCheckFlag = false;
    /**
     * Number of checked entities: reset to zero by updateList and unCheckAll, and set to the list
     * size by checkAll.
     */
    private int checkCount;
    /**
     * Must be set before check is called, because check invokes it without a null test.
     */
    public onCheckImgChange onCheckImgChange;

    public interface onCheckImgChange {
        void changeStatus(boolean flag);
    }
    public void setOnCheckImgChange(CollectAdapter.onCheckImgChange onCheckImgChange) {
        this.onCheckImgChange = onCheckImgChange;
    }

    CollectAdapter(Context context, List<CollectEntity> list) {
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
        return R.layout.list_item_collect;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ViewDataBinding binding, CollectEntity item, int position) {
        binding.setVariable(BR.collect, item);
        binding.executePendingBindings();

        SimpleDraweeView img = holder.get(R.id.list_item_collect_img);
        // The stored image path sits between a fixed host prefix and a fixed suffix; a path /a.jpg
        // becomes the host, then /a.jpg, then !itemGoods.
        img.setImageURI("http://img.shop.example" + item.getImageUrl() + "!itemGoods");

        TextView priceTv = holder.get(R.id.list_item_collect_price_tv);
        priceTv.setText(UIUtil.getSpannablePriceText(item.getCurrentPrice(), 12));

        RelativeLayout goodsRl = holder.get(R.id.collect_goods_rl);
        RelativeLayout newsRl = holder.get(R.id.collect_recommend_rl);
        // For types other than "1" and "2", both layouts keep whatever visibility the recycled row
        // last had.
        if ("1".equals(item.getType())) {
            goodsRl.setVisibility(View.VISIBLE);
            newsRl.setVisibility(View.GONE);
        } else if ("2".equals(item.getType())) {
            goodsRl.setVisibility(View.GONE);
            newsRl.setVisibility(View.VISIBLE);
        }

        CheckBox checkBox = holder.get(R.id.list_img_check_box);
        if (showCheckFlag){
            checkBox.setVisibility(View.VISIBLE);
        }else {
            checkBox.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles each entity whose id matches and moves checkCount by one per toggle. When the count
     * equals the list size (for example 3 of 3), the listener gets true; otherwise it gets false.
     */
    public void check(String collectId){
        for (int i=0;i<list.size();i++){
            CollectEntity collectEntity = list.get(i);
            if (collectId.equals(collectEntity.getCollectId())){
                collectEntity.setCheck(!collectEntity.isCheck());
                if (collectEntity.isCheck()){
                    checkCount++;
                }else {
                    checkCount--;
                }
            }
        }
        if (checkCount == list.size()){
            onCheckImgChange.changeStatus(true);
        }else {
            onCheckImgChange.changeStatus(false);
        }
        notifyDataSetChanged();
    }

    public void checkAll(){
        // Sets the count directly instead of counting, since every item becomes checked.
        checkCount = list.size();
        for (int i=0;i<list.size();i++){
            list.get(i).setCheck(true);
        }
        notifyDataSetChanged();
    }

    public void unCheckAll(){
        checkCount = 0;
        for (int i=0;i<list.size();i++){
            list.get(i).setCheck(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public void updateList(List<CollectEntity> list) {
        // A new list starts with nothing counted as checked.
        checkCount = 0;
        super.updateList(list);
    }
}
