/*
 * Binds bill rows of types 11 and 12 into an expandable list item and keeps at most one row
 * expanded at a time. onBindViewHolder fills the title, time, icon and signed amount, plus a
 * four-row detail view inside the row's ExpandableLayout, and draws every bound row collapsed.
 * onItemClick, registered in the constructor, collapses the row in selectedItem if it is on
 * screen, then either clears the selection or expands the tapped row and records its position. A
 * rebound row whose position matches selectedItem drops the selection, so a recycled row does not
 * stay marked as expanded.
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
import com.elnolin.lianshang.custom.ExpandableLayout;
import com.elnolin.lianshang.main.frame.adapter.CommonRecyclerAdapter;
import com.elnolin.lianshang.main.frame.adapter.CommonRecyclerHolder;
import com.elnolin.lianshang.main.frame.adapter.ViewHolder;
import com.elnolin.lianshang.utils.DateUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class GatheringPaymentListAdapter extends CommonRecyclerAdapter<BusinessBillEntity> implements AdapterView.OnItemClickListener {

    /**
     * Marks that no row is expanded.
     */
    private static final int UNSELECTED = -1;

    private RecyclerView recyclerView;

    /**
     * List position of the expanded row, or UNSELECTED.
     */
    private int selectedItem = UNSELECTED;

    public GatheringPaymentListAdapter(Context context, RecyclerView recyclerView, List<BusinessBillEntity> data) {
        super(context, data);
        this.recyclerView = recyclerView;
        // The adapter handles its own row taps so it can keep selectedItem up to date.
        setOnItemClickListener(this);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.list_item_bill;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ViewDataBinding binding, BusinessBillEntity data, int position) {
        ExpandableLayout expand = holder.get(R.id.expandable_layout);
        expand.setInterpolator(new OvershootInterpolator());
        // Each bind starts the row unselected and collapsed with the arrow up, so a recycled view
        // never shows another row's expanded state.
        holder.get(R.id.item_root).setSelected(false);
        expand.collapse(false);
        ((ImageView) holder.get(R.id.arrow_img)).setImageResource(R.mipmap.team_arrow_up);
        // selectedItem is a list position, which counts the refresh header in front of the rows.
        if (position + 1 == selectedItem) {
            selectedItem = UNSELECTED;
        }

        // isPayOut defaults to true, so a type other than 11 or 12 is shown as a payout.
        int type = data.getType();
        boolean isPayOut = true;
        SimpleDraweeView headImg = holder.get(R.id.head_img);

        String dateStr = DateUtil.timestampToString(data.getCreatedAt(), "MM月dd日 HH:mm");

        holder.setTextView(R.id.date_tv, dateStr);
        TextView titleTv = holder.get(R.id.title_tv);
        TextView amountTv = holder.get(R.id.amount_tv);
        View type2;
        ViewHolder viewHolder;
        switch (type) {
            case 11:
                isPayOut = true;
                titleTv.setText("二维码付款-给".concat(data.getTransferUserName()));
                // The detail area is rebuilt on each bind: old views are removed before a fresh
                // four-row layout is inflated and added, so details never pile up in a recycled
                // row.
                expand.removeAllViews();
                type2 = LayoutInflater.from(getContext()).inflate(R.layout.item_bill_des_4, null);
                expand.addView(type2);
                viewHolder = ViewHolder.getViewHolder(type2);
                viewHolder.setTextView(R.id.type_2_label1_tv, "说明");
                viewHolder.setTextView(R.id.type_2_label2_tv, "收款方");
                viewHolder.setTextView(R.id.type_2_label3_tv, "支付方式");
                viewHolder.setTextView(R.id.type_2_label4_tv, "转账单号");
                viewHolder.setTextView(R.id.type_2_value1_tv, data.getDesc());
                // The counterpart is shown as the shop-user label from BusinessBillAdapter, a
                // dash, and the transfer user's name.
                viewHolder.setTextView(R.id.type_2_value2_tv, BusinessBillAdapter.getIsShopUserStr(data.getIsShopUser()) + "-" + data.getTransferUserName());
                viewHolder.setTextView(R.id.type_2_value3_tv, getPayMethod(data.getMethod()));
                viewHolder.setTextView(R.id.type_2_value4_tv, data.getPayId());
                headImg.setImageResource(R.mipmap.bill_qr_code);
                break;
            case 12:
                // Type 12 is money received, so the amount gets a plus sign and red text.
                isPayOut = false;
                // Uses the same detail layout as type 11, but the counterpart is labelled as the
                // payer instead of the payee.
                titleTv.setText("向".concat(data.getTransferUserName()).concat("-收款"));
                expand.removeAllViews();
                type2 = LayoutInflater.from(getContext()).inflate(R.layout.item_bill_des_4, null);
                expand.addView(type2);
                viewHolder = ViewHolder.getViewHolder(type2);
                viewHolder.setTextView(R.id.type_2_label1_tv, "说明");
                viewHolder.setTextView(R.id.type_2_label2_tv, "付款方");
                viewHolder.setTextView(R.id.type_2_label3_tv, "支付方式");
                viewHolder.setTextView(R.id.type_2_label4_tv, "转账单号");
                viewHolder.setTextView(R.id.type_2_value1_tv, data.getDesc());
                viewHolder.setTextView(R.id.type_2_value2_tv, BusinessBillAdapter.getIsShopUserStr(data.getIsShopUser()) + "-" + data.getTransferUserName());
                viewHolder.setTextView(R.id.type_2_value3_tv, getPayMethod(data.getMethod()));
                viewHolder.setTextView(R.id.type_2_value4_tv, data.getPayId());
                headImg.setImageResource(R.mipmap.bill_qr_code);
                break;
        }


        if (isPayOut) {
            amountTv.setTextColor(0xFF000000);
        } else {
            amountTv.setTextColor(0xFFEC4141);
        }

        // getAmount returns a string, so the sign is prefixed by concatenation; "12.50" becomes
        // "-12.50" for a payout.
        amountTv.setText((isPayOut ? "-" : "+").concat(data.getAmount()));

    }


    public String getPayMethod(String payMethod) {
        // Maps codes "1" to "4" to payment method labels; equals is called on the literal, so null
        // or an unknown code yields an empty string.
        return "1".equals(payMethod)
                ? "支付宝"
                : "2".equals(payMethod)
                ? "微信"
                : "3".equals(payMethod)
                ? "余额"
                : "4".equals(payMethod)
                ? "打赏"
                : "";
    }

    public String getStatus(int status) {
        // Maps status codes 0, 1 and 2 to labels; any other code yields an empty string.
        switch (status) {
            case 0:
                return "成功";
            case 1:
                return "失败";
            case 2:
                return "中";
            default:
                return "";
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // findViewHolderForAdapterPosition returns null when nothing is selected or the expanded
        // row is off screen, and collapsing is skipped in those cases.
        CommonRecyclerHolder oldHolder = (CommonRecyclerHolder) recyclerView.findViewHolderForAdapterPosition(selectedItem);
        if (oldHolder != null) {
            ViewHolder viewHolder = oldHolder.getViewHolder();
            oldHolder.itemView.setSelected(false);
            ((ExpandableLayout) viewHolder.get(R.id.expandable_layout)).collapse();
            ((ImageView) viewHolder.get(R.id.arrow_img)).setImageResource(R.mipmap.team_arrow_up);
        }

        // Tapping the expanded row again only collapses it; tapping another row collapses the old
        // one above and expands this one.
        if (pos == selectedItem) {
            //折叠
            selectedItem = UNSELECTED;
        } else {
            //展开当前点击项
            CommonRecyclerHolder holder = (CommonRecyclerHolder) recyclerView.findViewHolderForAdapterPosition(pos);
            // The tapped row's holder is looked up by the same position that the click reported,
            // so its detail area can be expanded.
            ViewHolder viewHolder = holder.getViewHolder();
            holder.itemView.setSelected(true);
            ((ExpandableLayout) viewHolder.get(R.id.expandable_layout)).expand();
            ((ImageView) viewHolder.get(R.id.arrow_img)).setImageResource(R.mipmap.team_arrow_down);
            // Stored so that the next tap, or a rebind of this position, can find and clear it.
            selectedItem = pos;
        }
    }
}
