/*
 * Binds reward bill entries to the rows of a RecyclerView, where a tapped row expands a details
 * panel and one row at most stays open. The adapter registers itself as its own item click
 * listener. onItemClick finds the previously open row through the RecyclerView it was given,
 * collapses it, then expands the tapped one, and selectedItem carries that position between
 * clicks. onBindViewHolder resets each recycled row to collapsed and rebuilds its details panel to
 * match the entry's level.
 */
package com.elnolin.lianshang.main.bill;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.BusinessBillEntity;
import com.elnolin.lianshang.chat.utils.ResourceUtil;
import com.elnolin.lianshang.custom.ExpandableLayout;
import com.elnolin.lianshang.main.frame.adapter.CommonRecyclerAdapter;
import com.elnolin.lianshang.main.frame.adapter.CommonRecyclerHolder;
import com.elnolin.lianshang.main.frame.adapter.ViewHolder;
import com.elnolin.lianshang.utils.DateUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class BenefitListAdapter extends CommonRecyclerAdapter<BusinessBillEntity> implements AdapterView.OnItemClickListener{

    /**
     * Position of the expanded row, or UNSELECTED when none is open; onItemClick sets it and
     * onBindViewHolder may clear it.
     */
    private int selectedItem = UNSELECTED;
    /**
     * Used to look up live row holders by adapter position when expanding or collapsing rows.
     */
    private RecyclerView recyclerView;
    private static final int UNSELECTED = -1;

    public BenefitListAdapter(Context context, RecyclerView recyclerView, List<BusinessBillEntity> dataList) {
        super(context, dataList);
        this.recyclerView = recyclerView;
        // The adapter handles its own row clicks so it can manage which row is expanded.
        setOnItemClickListener(this);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.list_item_bill;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ViewDataBinding viewDataBinding, BusinessBillEntity item, int position) {
        ExpandableLayout el = holder.get(R.id.expandable_layout);
        el.setInterpolator(new OvershootInterpolator());
        // Recycled holders may still show another entry's expanded state, so each bind deselects
        // the row, collapses the panel without animation and resets the arrow.
        holder.get(R.id.item_root).setSelected(false);
        el.collapse(false);
        ((ImageView) holder.get(R.id.arrow_img)).setImageResource(R.mipmap.team_arrow_up);
        // selectedItem is a list position, which counts the refresh header in front of the rows.
        if (position + 1 == selectedItem) {
            // Rebinding the open row drops it from the selection, because the bind above has just
            // collapsed it.
            selectedItem = UNSELECTED;
        }

        SimpleDraweeView headImg = holder.get(R.id.head_img);

        // The creation timestamp is shown as month, day and hour:minute.
        holder.setTextView(R.id.date_tv,DateUtil.timestampToString(item.getCreatedAt(),"MM月dd日 HH:mm"));
        TextView title = holder.get(R.id.title_tv);
        TextView amount = holder.get(R.id.amount_tv);
        // The title is the level's string resource followed by the reward suffix. An unmatched
        // level leaves whatever title text the recycled view already held.
        switch (item.getLevel()) {
            case BillContract.LEVEL_YAO_WANG:
                title.setText(ResourceUtil.getString(R.string.user_yaowang)
                        .concat("打赏"));
                break;
            case BillContract.LEVEL_LU_BIAN:
                title.setText(ResourceUtil.getString(R.string.user_lubian)
                        .concat("打赏"));
                break;
            case BillContract.LEVEL_LIAN_XIN:
                title.setText(ResourceUtil.getString(R.string.user_lianxin)
                        .concat("打赏"));
                break;
            case BillContract.LEVEL_LIAN_SHOU:
                title.setText(ResourceUtil.getString(R.string.user_lianshou)
                        .concat("打赏"));
                break;
            case BillContract.LEVEL_YUAN_DUAN:
                title.setText(ResourceUtil.getString(R.string.user_yuanduan)
                        .concat("打赏"));
                break;
            case BillContract.LEVEL_JIAN_JIE:
                title.setText(ResourceUtil.getString(R.string.user_jianjie)
                        .concat("打赏"));
                break;
            case BillContract.LEVEL_ZHI_JIE:
                title.setText(ResourceUtil.getString(R.string.user_zhijie)
                        .concat("打赏"));
                break;
            default:
                break;
        }
        // Direct-level entries get a three-row panel (description, member nickname, purchase
        // title) and a remote avatar. All other levels get a one-row description panel and the
        // local benefit icon.
        if (item.getLevel() == BillContract.LEVEL_ZHI_JIE) {
            ExpandableLayout expandableLayout = el;
            // The panel's children are cleared first because the holder is reused; without this,
            // each bind would stack another detail layout into it.
            expandableLayout.removeAllViews();
            View root = LayoutInflater.from(getContext()).inflate(R.layout.item_bill_des_3, null);
            expandableLayout.addView(root);
            ViewHolder viewHolder = ViewHolder.getViewHolder(root);

            viewHolder.setTextView(R.id.type_2_label1_tv, "说明");
            viewHolder.setTextView(R.id.type_2_label2_tv, "会员名");
            viewHolder.setTextView(R.id.type_2_label3_tv, "购物信息");
            viewHolder.setTextView(R.id.type_2_value1_tv, item.getDesc());
            viewHolder.setTextView(R.id.type_2_value2_tv, item.getNickname());
            viewHolder.setTextView(R.id.type_2_value3_tv, item.getTitle());
            // The avatar URL is built from a fixed host prefix, the entry's image path and an
            // "!avatar" suffix.
            headImg.setImageURI( "http://cdn.images.example" + item.getImageUrl() + "!avatar");
        } else {
            ExpandableLayout expandableLayout = el;
            expandableLayout.removeAllViews();
            View root = LayoutInflater.from(getContext()).inflate(R.layout.item_bill_des_2, null);
            expandableLayout.addView(root);
            ViewHolder viewHolder = ViewHolder.getViewHolder(root);

            viewHolder.setTextView(R.id.type_1_label_tv, "说明");
            viewHolder.setTextView(R.id.type_1_value_tv, item.getDesc());

            headImg.setImageResource( R.mipmap.benefit);
        }

        // Amounts always use the same opaque red with a leading plus, so an amount of "12.50"
        // shows as "+12.50".
        amount.setTextColor(0xffec4141);
        amount.setText("+".concat(item.getAmount()));
    }

    /**
     * Maps a pay-method code from BillContract to its display label. Any unmatched code, including
     * null, gives an empty string, because each check calls equals on the constant.
     */
    public String getPayMethod(String status) {
        String res = "";
        if (BillContract.PAY_ZHIFUBAO.equals(status)) {
            res = "支付宝";
        } else if (BillContract.PAY_WEI_XIN.equals(status)) {
            res = "微信";
        } else if (BillContract.PAY_BALANCE.equals(status)) {
            res = "余额";
        } else if (BillContract.PAY_BENEFIT.equals(status)) {
            res = "打赏";
        }
        return res;
    }

    /**
     * Maps a status code to its label; codes other than success, fail and audit give an empty
     * string.
     */
    public String getStatus(int status) {
        String res = "";
        switch (status) {
            case BillContract.STATUS_SUCCESS:
                res = "成功";
                break;
            case BillContract.STATUS_FAIL:
                res = "失败";
                break;
            case BillContract.STATUS_AUDIT:
                res = "中";
                break;
        }
        return res;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // First collapse the currently open row if it is still attached. The lookup returns null
        // when no attached row has that position, and this step is then skipped.
        CommonRecyclerHolder unsPosViewHolder = (CommonRecyclerHolder) recyclerView.findViewHolderForAdapterPosition(selectedItem);
        if (null != unsPosViewHolder) {
            ViewHolder unsPosHolder = unsPosViewHolder.getViewHolder();
            unsPosViewHolder.itemView.setSelected(false);
            ExpandableLayout el1 = unsPosHolder.get(R.id.expandable_layout);
            //收起
            el1.collapse();
            ImageView mark = unsPosHolder.get(R.id.arrow_img);
            mark.setImageResource(R.mipmap.team_arrow_up);
        }

        // Tapping the open row again only closes it. Tapping another row expands it, points the
        // arrow down and records its position.
        if (position == selectedItem) {
            selectedItem = UNSELECTED;
        } else {
            CommonRecyclerHolder posViewHolder = (CommonRecyclerHolder) recyclerView.findViewHolderForAdapterPosition(position);
            ViewHolder posHolder = posViewHolder.getViewHolder();
            posViewHolder.itemView.setSelected(true);
            ExpandableLayout el = posHolder.get(R.id.expandable_layout);
            //展开
            el.expand();
            ImageView mark = posHolder.get(R.id.arrow_img);
            mark.setImageResource(R.mipmap.team_arrow_down);
            selectedItem = position;
        }
    }
}
